/*
 * Signs a user in, either with a phone number and password or through a third-party account, and
 * closes once a login is stored. Phone login checks the input here, then sends a PhoneVerifyAcc
 * request; its success passes through onLoginResult, which saves the id and token in UserPrefs and
 * finishes. For Weibo, WeiboLoginManager is tried first, and ShareSDK web authorization is the
 * fallback. The ShareSDK callbacks fill the shared weiboUid, accessToken, nickName and avatarUrl
 * fields, which the verify, profile and register requests and the registration intent extras then
 * read. A failed verification leads either to the profile fetch and registration or to
 * RegistActivity, and a successful registration opens RegisterRecommendActivity.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.model.WbDetailInfo;
import com.telnerex.b2c.net.acc.PhoneVerifyAcc;
import com.telnerex.b2c.net.acc.WeiboRegistAcc;
import com.telnerex.b2c.net.acc.WeiboUserInfoAcc;
import com.telnerex.b2c.net.acc.WeiboVerifyAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PhoneVerifyParams;
import com.telnerex.b2c.net.requestparams.WbUserInfoParams;
import com.telnerex.b2c.net.requestparams.WeiboRegistParams;
import com.telnerex.b2c.net.requestparams.WeiboVerifyParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.BaichuanHelper;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;
import com.telnerex.b2c.util.WeiboLoginManager;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener {

	/**
	 * Read from the "redirctHome" extra and cleared the first time it is used, so MainTabActivity
	 * is started at most once from here.
	 */
	private boolean redirectToHome;

	private EditText loginIdInput;
	private EditText pwdInput;
	
	/**
	 * Created lazily by the Taobao click and by authorizeSinaWeibo, so it exists before any
	 * callback that dismisses it.
	 */
	LoadingDialog loadingDialog;//第三方登录中时显示

	ImageView clearButton;
	private ImageView pwdToggle;

	Oauth2AccessToken weiboToken;
	/**
	 * Third-party identity set in onComplete; nickName and avatarUrl can be replaced later by the
	 * profile fetch, and all four become the openRegister extras.
	 */
	String weiboUid;
	String accessToken;
	String nickName;
	String avatarUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.login);

		// The key must match the sender's extra exactly; when the extra is absent the value is
		// false.
		redirectToHome = getIntent().getBooleanExtra("redirctHome", false);

		loginIdInput = (EditText)findViewById(R.id.et_login_id);
		pwdInput = (EditText)findViewById(R.id.et_login_pwd);
		clearButton = (ImageView) findViewById(R.id.iv_clear_old);
		// The watcher is attached before the saved account is filled in, so that setText fires
		// afterTextChanged and shows the clear button for a prefilled id.
		watchTextChanges(loginIdInput);
		loginIdInput.setText(UserPrefs.getLastAccountSave());

		findViewById(R.id.left_button).setOnClickListener(this);
		TextView right = (TextView) findViewById(R.id.right_button);
		right.setVisibility(View.VISIBLE);
		right.setText(getString(R.string.regist));

		findViewById(R.id.login).setOnClickListener(this);		
		right.setOnClickListener(this);
		findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
		findViewById(R.id.iv_login_by_weibo).setOnClickListener(this);
		findViewById(R.id.iv_login_by_weixin).setOnClickListener(this);
		findViewById(R.id.iv_login_by_taobao).setOnClickListener(this);
		clearButton.setOnClickListener(this);
		
		pwdToggle=(ImageView) findViewById(R.id.iv_pwd_canshow);
		pwdToggle.setOnClickListener(this);
	}
	
	public void watchTextChanges(EditText edit) {
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s!=null){
				// INVISIBLE keeps the button's layout space, so the input does not shift as text
				// appears or disappears. An empty field hides it, and "1" shows it.
				clearButton.setVisibility(s.length()==0?View.INVISIBLE:View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// If a login was stored while this screen was paused, returning to the screen closes it.
		if (UserPrefs.isLoggedIn()) {    	
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The slide-down animation applies to every close, including those from onLoginResult,
		// onTokenLogin and openRegister.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
	}

	@Override
	public void onBackPressed() {
		// With the flag set, the first back press only opens MainTabActivity and leaves this
		// screen in place; later presses fall through to the default back behaviour.
		if (redirectToHome) {   	
			redirectToHome = false;

			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear_old:
			loginIdInput.setText("");
			break;
		case R.id.left_button:
			// Unlike back, the left button finishes in both branches, after opening
			// MainTabActivity when the flag is set.
			if (redirectToHome) {   	
				redirectToHome = false;

				Intent intent = new Intent(this, MainTabActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.iv_pwd_canshow:
			CommonUtils.togglePasswordVisibility(pwdInput, pwdToggle);
			break;
		case R.id.login:
			// The checks run in order: empty id, phone format, empty password, then the password
			// rules. The login id is used untrimmed, while the password is trimmed.
			String loginId = loginIdInput.getText().toString();

			//check for login id
			if (StringUtils.isEmpty(loginId)) {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.err_emtpy_name));
				return;
			}
			if (!CommonUtils.isValidPhone(loginIdInput.getText().toString())) {
				ToastUtil.showToast(getApplicationContext(), R.string.promt_illegal_mobile_num);
				return;
			}
			//check for password
			String password = pwdInput.getText().toString().trim();
			if (StringUtils.isEmpty(password)) {
				ToastUtil.showToast(getApplication(), getString(R.string.err_emtpy_pwd));
				return;
			}
			// The password must be alphanumeric and 6 to 30 characters after trimming. For
			// example, "abc12" (5 characters) is rejected and "abc123" is sent.
			if (CommonUtils.isAlphanumeric(password)&&password.length()>=6&&password.length()<=30) {
				//execute login
				loginWithPhone(loginId, password);
			}else {
				ToastUtil.showToast(getApplication(), R.string.promt_invalid_password);
			}

			break;
		case R.id.tv_forget_pwd:
			startActivity(new Intent(this, ResetPassActivity.class));
			break;
		case R.id.iv_login_by_weibo:
			startThirdPartyLogin(SinaWeibo.NAME);
			break;
		case R.id.iv_login_by_weixin:
			startThirdPartyLogin(Wechat.NAME);
			break;
		case R.id.iv_login_by_taobao:
			// The dialog shown here is dismissed by taobaoCallback on both success and failure.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			BaichuanHelper.showLogin2(this, taobaoCallback);
			break;
		case R.id.right_button://注册按钮
			Intent intent = new Intent(this, RegistActivity.class);
			intent.putExtra("op_type", 0);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded so WeiboLoginManager can finish an SSO flow that it started
		// from this activity.
		WeiboLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requests the Weibo profile with weiboUid and accessToken. A failure answer that still
	 * carries a nick stores the nick and avatar and continues to registWeiboUser. A null answer or
	 * null nick stops the flow without a message.
	 */
	final void fetchWeiboUserInfo() {
		WbUserInfoParams p = new WbUserInfoParams();
		p.setUid(weiboUid);
		p.setAccessToken(accessToken);
		p.setSource("YOUR_WEIBO_APP_KEY");
		new WeiboUserInfoAcc(p, new MaimaiHttpResponseHandler() {
			@Override
			public void onFailure(int errorCode, BaseApiResult response) {
				handleFailure(errorCode, (WbDetailInfo)response);
			}

			@Override
			public void onSuccess(BaseApiResult response) {
				handleSuccess((WbDetailInfo)response);
			}

			public void handleFailure(int errorCode, WbDetailInfo result) {
				if (result != null && result.getNick() != null) {
					nickName = result.getNick();
					avatarUrl = result.getAvatar();
					registWeiboUser();
				}
			}

			public void handleSuccess(WbDetailInfo result) {
			}
		}).access();
	}
	
	/**
	 * A null session skips onTaobaoLoginComplete, but the dialog is still dismissed. A failure
	 * shows the SDK message only when it is non-null.
	 */
	private LoginCallback taobaoCallback = new LoginCallback(){
		@Override
		public void onSuccess(Session session) {
			if (session != null) {
				onTaobaoLoginComplete(session.getUserId(), session.getUser().nick, session.getUser().avatarUrl);
			}
			loadingDialog.dismiss();
		}
		
		@Override
		public void onFailure(int code, String msg) {
			if (msg != null) {
				ToastUtil.showToast(getApplicationContext(), msg);
			}
			loadingDialog.dismiss();
		}
	};
	
	
	private void startThirdPartyLogin(String plat){
		// fall back to ShareSDK authorization when the SSO login does not start
		if(!WeiboLoginManager.getInstance().loginWithWeibo(this,new LoginAuthListener(this))){
			authorizeSinaWeibo();
		}
	}
	
	/**
	 * Runs non-SSO authorization, since SSOSetting(false) is set. initSDK must precede
	 * getPlatform. The result arrives on this activity through onComplete, onCancel or onError,
	 * and each of them dismisses the dialog shown here.
	 */
	final void authorizeSinaWeibo() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		ShareSDK.initSDK(LoginActivity.this);
		Platform weibo = ShareSDK.getPlatform(LoginActivity.this, SinaWeibo.NAME);
		weibo.setPlatformActionListener(this);
		weibo.SSOSetting(false);
		weibo.authorize();
	}

	/**
	 * Success goes to onLoginResult. Failure shows a fixed message for codeA and the server's
	 * message for any other code.
	 */
	private void loginWithPhone(String phoneNum, String password) {
		PhoneVerifyParams p = new PhoneVerifyParams();
		p.setMobileNum(phoneNum);
		p.setPassword(password);
		new PhoneVerifyAcc(p, new MaimaiHttpResponseHandler() {
			@Override
			public void onFailure(int errorCode, BaseApiResult response) {
				handleFailure(errorCode, (CommonApiResult<Token>)response);
			}

			@Override
			public void onSuccess(BaseApiResult response) {
				handleSuccess((CommonApiResult<Token>)response);
			}

			public void handleFailure(int errorCode, CommonApiResult<Token> result) {
				if(errorCode == ApiUrls.codeA)
					ToastUtil.showToast(getApplicationContext(), R.string.prompt_phone_not_exist);	
				else
					ToastUtil.showToast(getApplicationContext(), AppUtil.getResultErrorMessage(result));
			}

			public void handleSuccess(CommonApiResult<Token> result) {
				onLoginResult(result);
			}
		}).access();
	}

	/**
	 * Asks the server whether this Weibo uid and token map to an account. A success with an empty
	 * token is treated like an unknown user and leads to the profile fetch; a non-empty token logs
	 * in.
	 */
	final void verifyWeiboToken(String uid, String token) {
		WeiboVerifyParams p = new WeiboVerifyParams();
		p.setWbToken(token);
		p.setWeiboUid(uid);
		new WeiboVerifyAcc(p, new MaimaiHttpResponseHandler() {
			@Override
			public void onFailure(int errorCode, BaseApiResult response) {
				handleFailure(errorCode, (CommonApiResult<Token>)response);
			}

			@Override
			public void onSuccess(BaseApiResult response) {
				handleSuccess((CommonApiResult<Token>)response);
			}

			public void handleFailure(int errorCode, CommonApiResult<Token> result) {
				// codeUserNotExist leads to fetching the profile and registering; codeNeedRegist
				// keeps the answer's session token for the bind step (sent as uid) and opens
				// RegistActivity with op_type 2.
				if (errorCode == ApiUrls.codeA)
					fetchWeiboUserInfo();
				else if (errorCode == ApiUrls.codeB) {
					AppState.sessionToken = result.getData().getToken();
					goToRegistFromWeibo();
				}
			}

			public void handleSuccess(CommonApiResult<Token> result) {
				// For example, a token of "" calls fetchWeiboUserInfo, and a token of "abc" calls
				// onLoginResult.
				if (result.getData().getToken() == null || result.getData().getToken().length() == 0) {
					fetchWeiboUserInfo();
				} else {
					onLoginResult(result);
				}
			}
		}).access();
	}

	/**
	 * The id falls back to uid when empty. For example, id "" with uid "42" saves "42" together
	 * with the token. The phone field's current text is saved as the last account whenever it is
	 * non-empty, whatever the login method.
	 */
	private void onLoginResult(CommonApiResult<Token> result) {
		Token token = result.getData();
		String id = token.getId();
		if (id == null || id.length() == 0) {
			id = token.getUid();
		}
		UserPrefs.saveUserIdAndToken(id, token.getToken());
		UserPrefs.setLoggedIn(true);
		String account = loginIdInput.getText().toString();
		if (account != null && account.length() != 0)
			UserPrefs.setLastAccountSave(account);
		AppUtil.resetAppState();
		finish();
	}

	//sharesdk 调用,用统一回调接口
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The platform's stored user id, token, name and icon are copied for any platform, but
		// only a SinaWeibo result is persisted to UserPrefs.
		final String name = platform.getName();
		
		weiboUid = platform.getDb().getUserId();
		accessToken = platform.getDb().getToken();
		nickName = platform.getDb().getUserName();
		avatarUrl = platform.getDb().getUserIcon();
		Log.d("", "Weibo auth onComplete uid:" + weiboUid
				+ " nick:" + nickName + "  icon:" + avatarUrl);
		if (name.equals(SinaWeibo.NAME)) {
			UserPrefs.setWeiboId(weiboUid);
			UserPrefs.setWeiboToken(accessToken);
		}
		// The follow-up request is posted to getHandler() instead of being run inside this
		// callback, and it reads the fields set above.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (name.equals(SinaWeibo.NAME)) {
					verifyWeiboToken(weiboUid, accessToken);
				} else if (name.equals(Wechat.NAME)) {
					onWechatAuthResult(weiboUid, accessToken, nickName, avatarUrl);
				}
			}
		});
		// The dialog closes here, before the posted verification runs, so no dialog is shown
		// during that request.
		loadingDialog.dismiss();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// A cancelled authorization shows a toast and dismisses the dialog; nothing else changes.
		ToastUtil.showToast(LoginActivity.this, R.string.sso_cancel);
		loadingDialog.dismiss();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The throwable's message is appended to the sso_failed text.
		ToastUtil.showToast(LoginActivity.this, getString(R.string.sso_failed) + throwable.getMessage());
		loadingDialog.dismiss();
	}
	
	final void onWechatAuthResult(String weiboUid, String accessToken,
			String nickName, String avatarUrl) {
		
	}
	
	final void onTaobaoLoginComplete(String userId, String userNick,
			String avatarUrl) {
		Log.d("", "Weibo auth taobao onComplete uid:");
		Log.d("", "Weibo auth taobao onComplete uid:" + userId + " nick:" + userNick
				+ "  icon:" + avatarUrl);
	}

	/**
	 * Registers a new account from the stored Weibo fields. The codeD failure shows the
	 * promt_resused_nick text, and other failures show the server message.
	 */
	final void registWeiboUser() {
		WeiboRegistParams p = new WeiboRegistParams();
		p.setNickName(nickName);
		p.setWbToken(accessToken);
		p.setWeiboUid(weiboUid);
		p.setAvatar(avatarUrl);
		new WeiboRegistAcc(p, new MaimaiHttpResponseHandler() {
			@Override
			public void onFailure(int errorCode, BaseApiResult response) {
				handleFailure(errorCode, (CommonApiResult<Token>)response);
			}

			@Override
			public void onSuccess(BaseApiResult response) {
				handleSuccess((CommonApiResult<Token>) response);
			}

			public void handleFailure(int errorCode, CommonApiResult<Token> result) {
				if(errorCode == ApiUrls.codeD)
					ToastUtil.showToast(getApplication(), getString(R.string.promt_resused_nick));
				else
					ToastUtil.showToast(getApplication(), AppUtil.getResultErrorMessage(result));
			}

			public void handleSuccess(CommonApiResult<Token> result) {
				Token token = result.getData();
				String uid = token.getUid();
				// A non-empty uid overwrites the token's id, so that uid is what gets saved. For
				// example, uid "42" becomes id "42", and an empty uid keeps the existing id.
				if (uid != null && uid.length() != 0) {
					token.setId(uid);
				}
				onTokenLogin(token);
			}
		}).access();
	}

	/**
	 * A null token skips saving the login, but the app state is still reset and
	 * RegisterRecommendActivity still opens.
	 */
	private void onTokenLogin(Token token) {
		if (token != null) {
			UserPrefs.saveUserIdAndToken(token.getId(), token.getToken());
			UserPrefs.setLoggedIn(true);
		}

		AppUtil.resetAppState();
		Intent intent = new Intent(this, RegisterRecommendActivity.class);
		startActivity(intent);
		finish();
	}

	final void goToRegistFromWeibo() {
		// Type 2 marks the Weibo path; the register button passes type 0 with no third-party
		// extras.
		openRegister(2);
	}

	private void openRegister(int type) {
		// The extras come from the shared fields, so they hold whatever the last onComplete or
		// profile fetch stored. This screen finishes after starting RegistActivity.
		Intent intent = new Intent(this, RegistActivity.class);
		intent.putExtra("op_type", type);
		intent.putExtra("op_token", accessToken);
		intent.putExtra("op_id", weiboUid);
		intent.putExtra("op_nick", nickName);
		intent.putExtra("op_icon", avatarUrl);
		startActivity(intent);
		finish();
	}
}
