/*
 * Serves three flows from one form, recovering a forgotten password, setting a password and
 * binding a mobile number, chosen by the op_type extra. Modes other than recovery first ask
 * GetWbBindMobileAcc for a mobile number already on file, and WeiboMobileResponseHandler fills it
 * in. The passcode button calls checkPhoneExists, and a PhoneExistsListener stored in
 * phoneExistsHandler maps each result to a passcode request or a warning for the current mode.
 * Submitting validates the form, then sends PhoneResetAcc in recovery mode or PhoneBindAcc
 * otherwise, each with its own response handler.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.net.acc.GetWbBindMobileAcc;
import com.telnerex.b2c.net.acc.PhoneBindAcc;
import com.telnerex.b2c.net.acc.PhoneResetAcc;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.requestparams.PhoneRegistParams;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.StorageUtils;
import com.telnerex.b2c.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class ResetPassActivity extends BasePassCodeActivity implements View.OnClickListener {
	/**
	 * Mode values for the OP_TYPE_EXTRA intent extra; when the extra is absent the mode is
	 * TYPE_FORGET.
	 */
	public static int TYPE_FORGET = 0;
	public static int TYPE_SET = 1;
	public static int TYPE_BIND = 2;
	public static String OP_TYPE_EXTRA = "op_type";
	/**
	 * Package-private so PhoneExistsListener can branch on the mode.
	 */
	int opType;

	private EditText passwordInput;
	private TextView registerButton;
	private ImageView showPwdButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_resetpass);
		opType = getIntent().getIntExtra(OP_TYPE_EXTRA, TYPE_FORGET);
		// mobileEdit, passcodeEdit and getPasscodeButton are inherited fields;
		// PhoneBindResponseHandler and WeiboMobileResponseHandler read mobileEdit, so it is
		// assigned before fetchBoundMobile starts a request.
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		passcodeEdit = (EditText) findViewById(R.id.et_passcode);
		passwordInput = (EditText) findViewById(R.id.et_password);
		getPasscodeButton = (TextView) findViewById(R.id.tv_get_passcode);
		registerButton = (TextView) findViewById(R.id.tv_regist);

		TextView titleText = ((TextView) findViewById(R.id.title_text));

		if (opType == TYPE_FORGET) {
			titleText.setText(R.string.get_back_password);
		} else if (opType == TYPE_SET) {
			titleText.setText(R.string.to_set_password);
		} else if (opType == TYPE_BIND) {
			titleText.setText(R.string.to_bind_mobile);
		}

		// Every opType other than TYPE_FORGET fetches the bound mobile, including unknown values,
		// which also get no title.
		if (opType != TYPE_FORGET) {
			fetchBoundMobile();
		}

		findViewById(R.id.left_button).setOnClickListener(this);
		getPasscodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		showPwdButton = (ImageView) findViewById(R.id.iv_show_pwd_rest);
		showPwdButton.setOnClickListener(this);
		// The listener keeps this activity and reads opType, which is already set above.
		phoneExistsHandler = new PhoneExistsListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.tv_regist:
			submitForm();
			break;

		case R.id.tv_get_passcode:
			checkPhoneExists(0);
			break;

		case R.id.iv_show_pwd_rest:
			CommonUtils.togglePasswordVisibility(passwordInput, showPwdButton);
			break;
		default:
			break;
		}
	}

	private void submitForm() {
		// Only TYPE_FORGET resets; TYPE_SET and TYPE_BIND both go through the bind request, which
		// also carries a password.
		if (opType == TYPE_FORGET) {
			resetPassword();
		} else {
			bindMobile();
		}
	}

	/**
	 * 获取微博绑定手机号
	 */
	private void fetchBoundMobile() {
		FairyRequestParams requestParams = new FairyRequestParams();

		new GetWbBindMobileAcc(requestParams, new WeiboMobileResponseHandler(this)).access();
	}

	private void bindMobile() {
		if (validateInput()) {
			String mobile = mobileEdit.getText().toString();
			String passcode = passcodeEdit.getText().toString();
			PhoneRegistParams requestParams = new PhoneRegistParams();
			requestParams.setMobileNum(mobile);
			requestParams.setPasscode(passcode);
			requestParams.setPassword(passwordInput.getText().toString());
			new PhoneBindAcc(requestParams, new PhoneBindResponseHandler(this)).access();
		}
	}

	/**
	 * Checks in order and stops at the first failure, each with its own toast: a valid phone, a
	 * non-empty passcode of exactly 6 characters, then a non-empty alphanumeric password of 6 to
	 * 30 characters; "abc12" fails on length, and "abc123" passes if CommonUtils.isAlphanumeric
	 * accepts it.
	 */
	private boolean validateInput() {
		String mobile = mobileEdit.getText().toString();
		if (!StorageUtils.isValidPhone(mobile)) {
			ToastUtil.showToast(getApplication(), getString(R.string.promt_illegal_mobile_num));
			return false;
		}

		String passcode = passcodeEdit.getText().toString();
		if (StringUtils.isEmpty(passcode)) {
			ToastUtil.showToast(getApplication(), getString(R.string.promt_emtpy_passcode));
			return false;
		}

		if (passcode.length() != 6) {
			ToastUtil.showToast(getApplication(), getString(R.string.promt_valcode_err));
			return false;
		}

		String pwd = passwordInput.getText().toString();
		if (StringUtils.isEmpty(pwd)) {
			ToastUtil.showToast(getApplication(), getString(R.string.promt_emtpy_password));
			return false;
		} else if (!CommonUtils.isAlphanumeric(pwd) || pwd.length() < 6 || pwd.length() > 30) {
			ToastUtil.showToast(getApplication(), getString(R.string.promt_invalid_password));
			return false;
		}

		return true;
	}

	/**
	 * Fills the same three fields as bindMobile but sends them to PhoneResetAcc, whose handler
	 * redirects to login instead of returning a result to the caller.
	 */
	private void resetPassword() {
		if (validateInput()) {
			String mobile = mobileEdit.getText().toString();
			String passcode = passcodeEdit.getText().toString();
			String password = passwordInput.getText().toString();
			PhoneRegistParams requestParams = new PhoneRegistParams();
			requestParams.setMobileNum(mobile);
			requestParams.setPasscode(passcode);
			requestParams.setPassword(password);

			new PhoneResetAcc(requestParams, new PhoneResetResponseHandler(this)).access();
		}
	}
}
