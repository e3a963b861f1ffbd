/*
 * First step of registering or binding a phone: collects a phone number and a six-digit passcode,
 * then opens RegistActivityStep2 with them plus any third-party login data from the starting
 * intent. Getting a passcode and registering both call the inherited checkPhoneExists, with 0 and
 * 1, and its outcome arrives in phoneExistsHandler. onPasscodeVerified leads on to step 2, and a
 * successful step 2 closes this screen as well.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.StorageUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

import org.apache.commons.lang3.StringUtils;

/**
 * 注册或绑定
 */
public class RegistActivity extends BasePassCodeActivity implements
		OnClickListener {

	private TextView tvRegist;

	private TextView tvAgreeAgreements;
	private int opType;
	private String opId;
	private String opToken;
	private String opNick;
	private String opIcon;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_regist);

		// 注册方式
		opType = getIntent().getIntExtra("op_type", 0);
		// 0 means a plain phone registration. Any other type reads the third-party extras, which
		// otherwise stay null.
		if (opType != 0) {
			// 第三方用户token
			opToken = getIntent().getStringExtra("op_token");
			// 第三方用户id
			opId = getIntent().getStringExtra("op_id");
			// 第三方用户昵称
			opNick = getIntent().getStringExtra("op_nick");
			// 第三方用户头像
			opIcon = getIntent().getStringExtra("op_icon");
		}
		
		mobileEdit = (EditText) findViewById(R.id.et_mobile_num);
		passcodeEdit = (EditText) findViewById(R.id.et_passcode);
		getPasscodeButton = (TextView) findViewById(R.id.tv_get_passcode);
		tvRegist = (TextView) findViewById(R.id.tv_regist);

		tvAgreeAgreements = (TextView) findViewById(R.id.tv_agree_agreements);
		tvAgreeAgreements.getPaint().setFlags(
				android.graphics.Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvAgreeAgreements.getPaint().setAntiAlias(true);// 抗锯齿

		TextView title = (TextView) findViewById(R.id.title_text);
		// Type 2 binds a phone to a third-party account, so it gets its own title.
		if (opType==2){
			title.setText(R.string.title_bind_mobile);
		}else{
			title.setText(R.string.regist_title);
		}
		findViewById(R.id.left_button).setOnClickListener(this);
		getPasscodeButton.setOnClickListener(this);
		tvRegist.setOnClickListener(this);
		tvAgreeAgreements.setOnClickListener(this);
		phoneExistsHandler = new OnSizeChangeListener(){
			@Override
			public void onSizeChanged(int w, int h) {
				// w 0 continues the flow: h 0 requests a passcode and any other h verifies the
				// entered one. w 1 shows the phone-exists prompt, and other values do nothing.
				if (w == 0){
					if (h == 0)
					{
						requestPasscode();
					}
					else
					{
						verifyPasscode();
					}
				}
				else if (w == 1){
					 ToastUtil.showToast(getApplicationContext(), getString(R.string.prompt_phone_exists));
				}
			}

		};
	}
	@Override
	protected void onPasscodeVerified() {
		goToStep2();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.tv_regist:
			// Input is checked locally first, so a bad number or passcode never reaches the phone
			// check.
			if (validateInput()) {
				checkPhoneExists(1);

			}
			break;
		case R.id.tv_get_passcode:
			checkPhoneExists(0);
			break;

		case R.id.tv_agree_agreements:
			UrlRouter.openBrowser(this, ApiUrls.rulesUrl);
			break;

		default:
			break;
		}
	}

	// 注册的第二步（完善信息）
	private void goToStep2() {
		String mobileNum = mobileEdit.getText().toString();
		String vcode = passcodeEdit.getText().toString();
		// The fields are checked again here, since they can be edited after the earlier check.
		if (validateInput()) {
			Intent intent = new Intent(RegistActivity.this,RegistActivityStep2.class);
			intent.putExtra("mobile", mobileNum);
			intent.putExtra("vdcode", vcode);
			intent.putExtra("op_type", opType);
			intent.putExtra("op_token", opToken);
			intent.putExtra("op_id", opId);
			intent.putExtra("op_nick", opNick);
			intent.putExtra("op_icon", opIcon);
			
			// Request code 1 lets onActivityResult close this screen once step 2 returns
			// RESULT_OK.
			startActivityForResult(intent,1);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case 1:
				//关闭注册页面
				this.finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Accepts a number that StorageUtils.isValidPhone approves and a passcode of exactly six
	 * characters, showing the first failing rule as a toast. "12345" fails on length, and an empty
	 * passcode gets its own message.
	 */
	private boolean validateInput() {
		String mobileNum = mobileEdit.getText().toString();
		String vcode = passcodeEdit.getText().toString();

		if (!StorageUtils.isValidPhone(mobileNum)) {
			ToastUtil.showToast(
					getApplication(),
					getString(R.string.promt_illegal_mobile_num));
			return false;
		}
		if (StringUtils.isEmpty(vcode)) {
			ToastUtil.showToast(getApplication(),
					getString(R.string.promt_emtpy_passcode));
			return false;
		} else {
			if (vcode.length() != 6) {
				ToastUtil.showToast(getApplication(),
						getString(R.string.promt_valcode_err));
				return false;
			}
		}

		return true;
	}
}
