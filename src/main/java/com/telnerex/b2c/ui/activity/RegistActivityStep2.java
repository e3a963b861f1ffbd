/*
 * Second registration step: takes a password, a nickname and an optional avatar, then either
 * creates the account or, for op type 2, binds the phone from step 1 to a third-party account.
 * Registration sends everything in one PhoneRegistAcc request and logs in with the returned token.
 * Binding chains three requests: a nickname check, then PhoneBindAcc, which saves the token, then
 * UpdateUserAcc for nickname and avatar. Both paths end in finishLogin, which returns RESULT_OK to
 * step 1 and opens RegisterRecommendActivity.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Image;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.acc.NickExistsAcc;
import com.telnerex.b2c.net.acc.PhoneBindAcc;
import com.telnerex.b2c.net.acc.PhoneRegistAcc;
import com.telnerex.b2c.net.acc.UpdateUserAcc;
import com.telnerex.b2c.net.acc.UploadImageAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NickExistParams;
import com.telnerex.b2c.net.requestparams.PhoneRegistParams;
import com.telnerex.b2c.net.requestparams.UpdateUserParams;
import com.telnerex.b2c.net.requestparams.UploadImageParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.commons.lang3.StringUtils;

//注册步奏二（完善信息页面）
public class RegistActivityStep2 extends BaseActivity implements OnClickListener {

	private EditText passwordInput;
	private EditText nickInput;
	private ImageView avatarView;
	private TextView registButton;
	private ImageView showPwdButton;
	private String mobile;
	private String passcode;
	/**
	 * Set when an avatar upload succeeds. Its small picture is preferred over the third-party icon
	 * when registering or updating the profile.
	 */
	Image avatarImage;
	/**
	 * Copied from step 1. 0 registers by phone and 2 binds the phone to a third-party account.
	 * Other values register by phone and pass the third-party binding with the request.
	 */
	private int opType;
	private String opToken;
	private String opId;
	private String opNick;
	private String opIcon;
	LoadingDialog loadingDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_regist2);

		// 获取第一步传过来数据（手机号、验证码。）
		mobile = getIntent().getStringExtra("mobile");
		// The key "vdcode" matches the extra RegistActivity puts.
		passcode = getIntent().getStringExtra("vdcode");
		// 注册方式
		opType = getIntent().getIntExtra("op_type", 0);
		opToken = getIntent().getStringExtra("op_token");
		opId = getIntent().getStringExtra("op_id");
		opNick = getIntent().getStringExtra("op_nick");
		opIcon = getIntent().getStringExtra("op_icon");

		loadingDialog = new LoadingDialog(this, false, null);

		((TextView) findViewById(R.id.title_text))
				.setText(R.string.title_input_detail);

		passwordInput = (EditText) findViewById(R.id.et_password);
		nickInput = (EditText) findViewById(R.id.et_nick);
		registButton = (TextView) findViewById(R.id.tv_regist);
		avatarView = (ImageView) findViewById(R.id.id_login_top);
		// Any third-party type pre-fills the nickname and shows the third-party icon, which stays
		// the avatar until the user uploads one.
		if (opType != 0) {
			nickInput.setText(opNick);
			// A missing or empty icon leaves the avatar view as laid out.
			if (opIcon != null && opIcon.length() != 0) {
				ImageLoader
						.getInstance()
						.displayImage(
								opIcon,
								avatarView,
								ImageLoaderHelper
										.getUserCenterAvatarRounded());
			}
		}

		findViewById(R.id.left_button).setOnClickListener(this);
		registButton.setOnClickListener(this);
		showPwdButton = (ImageView) findViewById(R.id.iv_show_pwd);
		showPwdButton.setOnClickListener(this);

		avatarView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;

		case R.id.id_login_top:
			openAlbum();
			break;

		case R.id.tv_regist:
			onRegistClick();

			break;

		case R.id.iv_show_pwd:
			CommonUtils.togglePasswordVisibility(passwordInput, showPwdButton);
			break;

		default:
			break;
		}
	}

	private void openAlbum() {
		Intent intent = new Intent(this, PhotoAlbumSingleActivity.class);
		// Request code 100 routes the album result back to onActivityResult.
		startActivityForResult(intent, 100);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK && data != null) {
				String path = data.getStringExtra("pics");
				ImageLoader
						.getInstance()
						.displayImage("file://" + path,
								avatarView,
								ImageLoaderHelper.getUserCenterAvatarRounded());
				uploadAvatar(path);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Entry point for the register button; it only delegates to the input check.
	 */
	private void onRegistClick() {
		checkInputAndRegist();
	}

	/**
	 * Checks, in order: a non-empty password, a non-empty nickname that
	 * CommonUtils.isValidUsername accepts, and a password that CommonUtils.isAlphanumeric accepts
	 * with 6 to 30 characters inclusive. The first failure shows a toast and stops. For example,
	 * "abc12" is rejected for having 5 characters, while "abc123" passes.
	 */
	private void checkInputAndRegist() {
		String pwd = passwordInput.getText().toString();
		
		if (StringUtils.isEmpty(pwd)) {
			ToastUtil.showToast(getApplication(),
					getString(R.string.promt_emtpy_password));
			return;
		} 
		
		if (StringUtils.isEmpty(nickInput.getText().toString())) {
			ToastUtil.showToast(getApplication(),
					getString(R.string.promt_emtpy_nick));
			return;
		} else {
			if (!CommonUtils.isValidUsername(nickInput.getText().toString())) {
				ToastUtil.showToast(getApplication(),
						getString(R.string.promt_invalid_nick));
				return;
			}
		}

		if (CommonUtils.isAlphanumeric(pwd) && pwd.length() >= 6
				&& pwd.length() <= 30) {
			// A request goes out only after all local checks pass. Binding first verifies the
			// nickname on the server.
			if (opType==2){
				checkNickExists();
			}else{
				registByPhone();
			}
		} else {
			ToastUtil.showToast(getApplication(),
					getString(R.string.promt_invalid_password));
		}
	}

	/**
	 * Shows the loading dialog until the upload either succeeds or fails. A success with data
	 * replaces avatarImage with the returned Image, and a failure keeps the previous value.
	 * Registering does not wait for this, so a request sent mid-upload carries the fallback
	 * avatar.
	 */
	private void uploadAvatar(String imgPath) {
		loadingDialog.show();
		UploadImageParams params = new UploadImageParams();
		params.setImgPath(imgPath);
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int resultType, BaseApiResult result) {
				handleAvatarFailure(resultType, (CommonApiResult<Image>) result);
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				handleAvatarResult((CommonApiResult<Image>) result);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleAvatarResult(CommonApiResult<Image> result) {
				if (result.getData() != null) {
					avatarImage = result.getData();
				}
				loadingDialog.dismiss();
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleAvatarFailure(int code,
					CommonApiResult<Image> result) {
				loadingDialog.dismiss();
			}
		};
		UploadImageAcc acc = new UploadImageAcc(params, handler);
		acc.access();
	}

	// 手机号注册
	private void registByPhone() {
		PhoneRegistParams params = new PhoneRegistParams();
		params.setMobileNum(mobile);
		params.setPasscode(passcode);
		params.setNickName(nickInput.getText().toString());
		params.setPassword(passwordInput.getText().toString());
		if (opType != 0){
			params.setBindType(opType);
			params.setBindToken(opToken);
			params.setBindId(opId);
		}
		// Avatar order: the uploaded image's small picture, else the third-party icon when
		// non-empty, else none.
		if (avatarImage != null) {
			params.setAvatar(avatarImage.getSmallPic());
		}else if (opIcon != null && opIcon.length() != 0){
			params.setAvatar(opIcon);
		}
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int resultType, BaseApiResult result) {
				handleRegistFailure(resultType, (CommonApiResult<Token>) result);
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				handleRegistSuccess((CommonApiResult<Token>) result);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleRegistSuccess(CommonApiResult<Token> result) {
				// The token from the registration response is handed to finishLogin, which saves
				// it and marks the user logged in.
				Token token = result.getData();
				finishLogin(token);
			}
			
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleRegistFailure(int code,
					CommonApiResult<Token> result) {
				// codeD gets the reused-nickname prompt, and other failures show the server's
				// error message.
				if (code == ApiUrls.codeD) {
					ToastUtil.showToast(getApplication(),
							getString(R.string.promt_resused_nick));
				} else {
					ToastUtil.showToast(getApplication(),
							AppUtil.getResultErrorMessage(result));
				}
			}
		};
		PhoneRegistAcc acc = new PhoneRegistAcc(params, handler);
		acc.access();
	}

	/**
	 * Stores the id and token only when a token is given. The bind path passes null because
	 * handleBindSuccess already saved them. It then returns RESULT_OK so step 1 closes, resets the
	 * app state, and opens RegisterRecommendActivity before finishing.
	 */
	private void finishLogin(Token token) {
		if (token != null) {
			UserPrefs.saveUserIdAndToken(token.getId(), token.getToken());
			UserPrefs.setLoggedIn(true);
		}
		setResult(RESULT_OK, new Intent());
		AppUtil.resetAppState();
		startActivity(new Intent(RegistActivityStep2.this, RegisterRecommendActivity.class));
		this.finish();
	}

	// 绑定手机号
	final void bindPhone() {
		final PhoneRegistParams params = new PhoneRegistParams();
		// The current session token, when present, is sent as the uid.
		if (AppState.sessionToken != null) {
			params.setUid(AppState.sessionToken);
		}
		params.setMobileNum(mobile);
		params.setPasscode(passcode);
		params.setPassword(passwordInput.getText().toString());

		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int resultType, BaseApiResult result) {
				handleBindFailure(resultType, (CommonApiResult<Token>) result);
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				handleBindSuccess((CommonApiResult<Token>) result);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleBindSuccess(CommonApiResult<Token> result) {
				Token token = result.getData();
				UserPrefs.saveUserIdAndToken(token.getId(), token.getToken());
				UserPrefs.setLoggedIn(true);
				// Nickname and avatar go in a separate request after binding, because the bind
				// parameters carry only uid, phone, passcode and password.
				updateUserInfo();
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleBindFailure(int code, CommonApiResult<Token> result) {
				// codeA gets the user-not-found prompt, and other codes show the server's message.
				if (code == ApiUrls.codeA) {
					ToastUtil.showToast(getApplication(),
							getString(R.string.promt_user_noexist));
				} else {
					ToastUtil.showToast(getApplication(),
							AppUtil.getResultErrorMessage(result));
				}
			}
		};

		PhoneBindAcc acc = new PhoneBindAcc(params, handler);
		acc.access();
	}

	final void updateUserInfo() {
		final UpdateUserParams updateParams = new UpdateUserParams();
		updateParams.setNick(nickInput.getText().toString());
		// Same avatar choice as in registByPhone.
		if (avatarImage != null) {
			updateParams.setAvatar(avatarImage.getSmallPic());
		}else if (opIcon != null && opIcon.length() != 0){
			updateParams.setAvatar(opIcon);
		}

		MaimaiHttpResponseHandler updateResultHandler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int resultType, BaseApiResult result) {
				handleUpdateFailure(resultType, (FairyApiResult) result);

			}

			@Override
			public void onSuccess(BaseApiResult result) {
				handleUpdateSuccess((FairyApiResult) result);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleUpdateSuccess(FairyApiResult result) {
				finishLogin(null);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleUpdateFailure(int code, FairyApiResult result) {
				// A nickname taken during the update gets the same prompt as in registration.
				if (code == ApiUrls.codeD) {
					ToastUtil.showToast(getApplication(),
							getString(R.string.promt_resused_nick));
				} else {
					ToastUtil.showToast(RegistActivityStep2.this,
							AppUtil.getResultErrorMessage(result));
				}
			}

		};
		// On success finishLogin(null) runs. On failure the user stays on this screen with a
		// toast.
		UpdateUserAcc acc = new UpdateUserAcc(updateParams, updateResultHandler);
		acc.access();
	}

	// 针对绑定使用
	protected void checkNickExists() {
		final String nickname = nickInput.getText().toString();
		NickExistParams params = new NickExistParams();
		params.setNick(nickname);

		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int resultType, BaseApiResult result) {
				handleNickCheckFailure(resultType, (CommonApiResult<Integer>) result);
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				handleNickCheckResult((CommonApiResult<Integer>) result);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleNickCheckResult(
					CommonApiResult<Integer> result) {
				if (result.getData() != null) {
					int data = result.getData();
					if (data == 1) {
						ToastUtil.showToast(
								getApplicationContext(),
								getString(R.string.promt_nick_exist));
					} else {
						bindPhone();
					}
				}
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleNickCheckFailure(
					int code,
					CommonApiResult<Integer> result) {
				// A failed check shows the server's message and does not bind.
				ToastUtil.showToast(getApplicationContext(),
						AppUtil.getResultErrorMessage(result));
			}
		};
		NickExistsAcc acc = new NickExistsAcc(params, handler);
		acc.access();
	}
}
