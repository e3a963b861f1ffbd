package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.net.acc.BindAlipayAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.BindAlipayParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.util.InputUtil;
import com.telnerex.b2c.util.ToastUtil;

/**
 * Identity check before the first withdrawal: real name, ID card number and Alipay account are
 * bound on the server; the account goes back as "alinum" with RESULT_OK.
 */
public class IdentifyCheckInfoActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameEdit;
	private EditText idNumberEdit;
	private EditText alipayEdit;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_identify_check_info);
		initCommon();
		loadingDialog = new LoadingDialog(this, false, null);
		((TextView) findViewById(R.id.title_text)).setText("身份验证");
		nameEdit = (EditText) findViewById(R.id.identify_name);
		idNumberEdit = (EditText) findViewById(R.id.identify_idnumber);
		alipayEdit = (EditText) findViewById(R.id.identify_alipay);
		findViewById(R.id.left_button).setOnClickListener(this);
		findViewById(R.id.identify_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.identify_confirm:
			if (validateInput()) {
				InputUtil.hideSoftInput(this, alipayEdit);
				submitBind();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stops at the first empty or malformed field with a toast. An ID card number has 15 digits, or
	 * 17 digits and a digit or X.
	 */
	private boolean validateInput() {
		if (nameEdit.getText().toString().trim().length() == 0) {
			ToastUtil.showToast(this, "请输入真实姓名");
			return false;
		}
		String idNumber = idNumberEdit.getText().toString().trim();
		if (!idNumber.matches("\\d{15}|\\d{17}[\\dxX]")) {
			ToastUtil.showToast(this, "请输入正确的身份证号码");
			return false;
		}
		if (alipayEdit.getText().toString().trim().length() == 0) {
			ToastUtil.showToast(this, "请输入支付宝账号");
			return false;
		}
		return true;
	}

	private void submitBind() {
		final String alipay = alipayEdit.getText().toString().trim();
		BindAlipayParams params = new BindAlipayParams();
		params.setUsername(nameEdit.getText().toString().trim());
		params.setIdnumber(idNumberEdit.getText().toString().trim().toUpperCase());
		params.setAlipayid(alipay);
		loadingDialog.show();
		new BindAlipayAcc(params, new MaimaiHttpResponseHandler() {

			@Override
			public void onSuccess(BaseApiResult result) {
				setResult(RESULT_OK, new Intent().putExtra("alinum", alipay));
				finish();
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				MaimaiHttpResponseHandler.handleCommonFailure(IdentifyCheckInfoActivity.this, statusCode, result);
			}

			@Override
			public void onFinish() {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}).access();
	}
}
