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
 * Changes the Alipay account withdrawals go to. The new account is bound on the server (the
 * withdrawal request itself names no account) and returned as "alinum" with RESULT_OK.
 */
public class DepositeAccountModifyActivity extends BaseActivity implements View.OnClickListener {

	private EditText accountEdit;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_singleline_textedit);
		initCommon();
		loadingDialog = new LoadingDialog(this, false, null);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_name)).setText("修改支付宝账号");
		((TextView) findViewById(R.id.feedback_submit)).setText(R.string.save);
		accountEdit = (EditText) findViewById(R.id.single_content);
		accountEdit.setHint("请输入新的支付宝账号");
		findViewById(R.id.feedback_cancel).setOnClickListener(this);
		findViewById(R.id.feedback_submit).setOnClickListener(this);
		findViewById(R.id.singleedit_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_cancel:
			InputUtil.hideSoftInput(this, accountEdit);
			finish();
			break;
		case R.id.singleedit_delete:
			accountEdit.setText("");
			break;
		case R.id.feedback_submit:
			String account = accountEdit.getText().toString().trim();
			if (account.length() == 0) {
				ToastUtil.showToast(this, "请输入新的支付宝账号");
				break;
			}
			InputUtil.hideSoftInput(this, accountEdit);
			submitAccount(account);
			break;
		default:
			break;
		}
	}

	private void submitAccount(final String account) {
		BindAlipayParams params = new BindAlipayParams();
		params.setAlipayid(account);
		loadingDialog.show();
		new BindAlipayAcc(params, new MaimaiHttpResponseHandler() {

			@Override
			public void onSuccess(BaseApiResult result) {
				setResult(RESULT_OK, new Intent().putExtra("alinum", account));
				finish();
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				MaimaiHttpResponseHandler.handleCommonFailure(DepositeAccountModifyActivity.this, statusCode, result);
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
