package com.telnerex.b2c.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.activity.BaseActivity;
import com.telnerex.b2c.util.InputUtil;
import com.telnerex.b2c.util.ToastUtil;

/**
 * Entry of a courier (tracking) number. It stands where a barcode scanner would: no camera scanning
 * is available, so the number is typed. Confirm returns it as the extra "content" with RESULT_OK;
 * cancel returns nothing.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_singleline_textedit);
		initCommon();
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_name)).setText("快递单号");
		((TextView) findViewById(R.id.feedback_submit)).setText(R.string.confirm);
		contentEdit = (EditText) findViewById(R.id.single_content);
		contentEdit.setHint(R.string.prompt_reciever_num_null);
		// Courier numbers are letters and digits; the visible-password type avoids suggestions.
		contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		findViewById(R.id.feedback_cancel).setOnClickListener(this);
		findViewById(R.id.feedback_submit).setOnClickListener(this);
		findViewById(R.id.singleedit_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_cancel:
			InputUtil.hideSoftInput(this, contentEdit);
			finish();
			break;
		case R.id.singleedit_delete:
			contentEdit.setText("");
			break;
		case R.id.feedback_submit:
			String content = contentEdit.getText().toString().trim();
			if (content.length() == 0) {
				ToastUtil.showToast(this, getString(R.string.prompt_reciever_num_null));
				break;
			}
			InputUtil.hideSoftInput(this, contentEdit);
			setResult(RESULT_OK, new Intent().putExtra("content", content));
			finish();
			break;
		default:
			break;
		}
	}
}
