/*
 * Screen with a title and a confirm button whose click is routed through onClick. The type extra
 * read at start is kept in checkType and defaults to 1 when the caller sends none.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnerex.b2c.R;

public class PasswordCheckActivity extends BaseActivity implements View.OnClickListener
		{

	private Button confirmButton;
	private int checkType;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_password_check);
		initCommon();
		Intent intent = getIntent();
		// Defaults to 1 when the starting intent has no type extra.
		checkType = intent.getIntExtra("type",1);
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.title_pass_check);
		initViews();
	}

	private void initViews() {
		// The button is wired to this activity, so its clicks go to onClick.
		confirmButton = (Button) findViewById(R.id.pass_check_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pass_check_confirm:

			break;
		}
	}

}
