/*
 * Lets the user change their password through three fields and a confirm button, then sends them
 * to the login screen. Each field has a clear icon that is shown only while that field holds text.
 * Confirm checks the input on the device, sends the old and new password to the server, and on
 * success clears the login flag and opens the login screen. The confirm button is disabled on each
 * tap and enabled again on every failed check and on every server reply, so taps while it is
 * disabled send nothing.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.acc.ChangePassWordAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ChangePassWordParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.ErrorCode;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

public class ChangePassWordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Text fields read in onClick and in submitChangePassword; the clear icons below are paired
	 * with them by the index given to bindClearWatcher.
	 */
	private EditText oldPassEdit, newPassEdit, confirmPassEdit;
	TextView confirmButton;
	ImageView clearOldButton, clearNewButton, clearConfirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_password);
		initCommon();
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.person_changepass);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		oldPassEdit = (EditText) findViewById(R.id.changepass_old);
		newPassEdit = (EditText) findViewById(R.id.changepass_new);
		confirmPassEdit = (EditText) findViewById(R.id.changepass_new_re);
		clearConfirmButton = (ImageView) findViewById(R.id.iv_clear_new_re_t);
		clearNewButton = (ImageView) findViewById(R.id.iv_clear_new);
		clearOldButton = (ImageView) findViewById(R.id.iv_clear_old);

		// Index 0, 1 and 2 choose which clear icon the watcher toggles, and must match the
		// branches in afterTextChanged.
		bindClearWatcher(oldPassEdit, 0);
		bindClearWatcher(newPassEdit, 1);
		bindClearWatcher(confirmPassEdit, 2);

		confirmButton = (TextView) findViewById(R.id.changepass_confirm);
		confirmButton.setOnClickListener(this);
		clearConfirmButton.setOnClickListener(this);
		clearNewButton.setOnClickListener(this);
		clearOldButton.setOnClickListener(this);
	}

	public void bindClearWatcher(final EditText editText, final int index) {
		editText.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					public void afterTextChanged(Editable arg0) {
						// 有内容时显示清除按钮
						if (null != arg0) {
							// Example: typing "a" gives length 1 and shows the icon; a clear tap
							// sets "" and the length of 0 hides it again. INVISIBLE keeps the
							// icon's space in the layout.
							if (index == 0) {
								clearOldButton
										.setVisibility(arg0.length() != 0 ? View.VISIBLE
												: View.INVISIBLE);
							} else if (index == 1) {
								clearNewButton
										.setVisibility(arg0.length() != 0 ? View.VISIBLE
												: View.INVISIBLE);
							} else if (index == 2) {
								clearConfirmButton
										.setVisibility(arg0.length() != 0 ? View.VISIBLE
												: View.INVISIBLE);
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear_old:
			// Setting empty text fires the watcher, which hides this field's clear icon.
			oldPassEdit.setText("");
			break;
		case R.id.iv_clear_new:
			newPassEdit.setText("");
			break;
		case R.id.iv_clear_new_re_t:
			confirmPassEdit.setText("");
			break;
		case R.id.changepass_confirm:
			// Every early exit below enables the button again; only the submit path leaves it
			// disabled until the server answers.
			confirmButton.setEnabled(false);
			if (oldPassEdit.getText().toString().equals("")
					|| newPassEdit.getText().toString().equals("")
					|| confirmPassEdit.getText().toString().equals("")) {
				confirmButton.setEnabled(true);
				ToastUtil.showToast(this, getString(R.string.change_password_empty));
				break;
			}

			String oldTxt = oldPassEdit.getText().toString();
			// Both passwords must be alphanumeric and 6 to 30 characters long, ends included:
			// "abc12" (5) fails, 30 characters pass, 31 fail.
			if(!CommonUtils.isAlphanumeric(oldTxt) || oldTxt.length()<6 || oldTxt.length()>30){
				confirmButton.setEnabled(true);
				ToastUtil.showToast(getApplication(), getString(R.string.change_org_password_invalid));
				break;
			}
			String newTxt = newPassEdit.getText().toString();
			if(!CommonUtils.isAlphanumeric(newTxt) || newTxt.length()<6 || newTxt.length()>30){
				confirmButton.setEnabled(true);
				ToastUtil.showToast(getApplication(), getString(R.string.change_new_password_invalid));
				break;
			}
			// The match check runs last, after each field has passed its own check.
			if (!confirmPassEdit.getText().toString()
					.equals(newPassEdit.getText().toString())) {
				ToastUtil.showToast(this, getString(R.string.change_comfirm_pass_diff));
				confirmButton.setEnabled(true);
			} else {
				submitChangePassword();
			}
			break;
		default:
			break;
		}
	}

	private void submitChangePassword(){
		ChangePassWordParams params = new ChangePassWordParams();
		params.setOldPass(oldPassEdit.getText().toString());
		params.setNewPass(newPassEdit.getText().toString());
		MaimaiHttpResponseHandler changeReqHandler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int i, BaseApiResult baseApiResult) {
				// The result is cast to CommonApiResult for both callbacks.
				onPasswordChangeFailed(i, (CommonApiResult)baseApiResult);
			}

			@Override
			public void onSuccess(BaseApiResult baseApiResult) {
				onPasswordChanged((CommonApiResult)baseApiResult);
			}

			public void onPasswordChanged(CommonApiResult<Token> token){
				confirmButton.setEnabled(true);
				ToastUtil.showToast(ChangePassWordActivity.this,R.drawable.pp_succeed, getString(R.string.change_password_sucess));
				logoutAndRedirect();
			}

			public void onPasswordChangeFailed(int code, CommonApiResult<Token> token){
				confirmButton.setEnabled(true);
				// INVALID_PASSWORD shows a fixed message; any other code shows the server's
				// message only when there is one, and otherwise shows nothing.
				if (code == ErrorCode.INVALID_PASSWORD.getCode()) {
					ToastUtil.showToast(ChangePassWordActivity.this,
							getString(R.string.prompt_passcode_invalid));
				} else {
					if(token != null && token.getMsg() != null) {
						ToastUtil.showToast(ChangePassWordActivity.this,
								token.getMsg());
					}
				}
			}

		};

		new ChangePassWordAcc(params,changeReqHandler).access();
	}

	public void logoutAndRedirect() {
		// The switch to login runs 500 ms later, after the success toast has been shown.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				UserPrefs.setLoggedIn(false);
				HomeFragment.setNeedRefresh(true);
				Intent intent = new Intent(ChangePassWordActivity.this,
						LoginActivity.class);
				// The key is spelled "redirctHome"; the login screen has to read this exact
				// spelling.
				intent.putExtra("redirctHome", true);
				startActivity(intent);
				finish();
			}
		}, 500);

	}
}
