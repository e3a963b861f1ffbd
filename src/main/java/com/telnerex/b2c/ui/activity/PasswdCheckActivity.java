/*
 * Screen with a password field and a confirm button; pressing confirm reads the field and opens
 * ChangeBindMobileActivity. initCommon runs after setContentView so the base setup can find the
 * title bar views, and initViews then wires the button to onClick.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnerex.b2c.R;

public class PasswdCheckActivity extends BaseActivity implements View.OnClickListener{

	private EditText passwordInput;
	private Button confirmButton;
	private String password;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.passwd_check_confirm:
			// The entered text is read only when confirm is pressed.
			password = passwordInput.getText().toString();
			goToChangeBind(password);
			break;
		default:
			break;
		
		}
		
	}

	private void goToChangeBind(String pwd){
		startActivity(new Intent(this,ChangeBindMobileActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_passwd_check);
		initCommon();
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(R.string.title_passwd_check);
		initViews();
			
	}

	private void initViews(){
		passwordInput = (EditText)findViewById(R.id.passwd_check_content);
		confirmButton = (Button)findViewById(R.id.passwd_check_confirm);
		confirmButton.setOnClickListener(this);
		
	}
	
	
}
