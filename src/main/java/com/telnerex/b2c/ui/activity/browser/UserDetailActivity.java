/*
 * Shows a user's profile page in a pull-to-refresh web view with one share button. A loading view
 * covers the web content from onPageLoadStart until the page posts an onDocReady action or
 * onPageFinished runs. Sharing needs the user's description: when the intent's user has none,
 * queryUser fetches the profile, copies the description, avatar and nick onto that same object and
 * then shares. Otherwise shareUser runs at once. The share platform callbacks have empty bodies.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ShareHelper;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.UserCommQueryAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UserDetailRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshWebView;

import java.util.HashMap;
import java.util.List;

public class UserDetailActivity extends AbstractBrowser implements OnClickListener, PlatformActionListener{
	
	private PullToRefreshWebView webContainer;
	private View loadingView;
	private View shareButton;
	/**
	 * User from the "user" extra; when it is null the share button does nothing, and queryUser
	 * changes this object in place.
	 */
	User user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initBrowser();
		super.initWebView();

		setContentView(R.layout.act_user_detail);
		webContainer =(PullToRefreshWebView) findViewById(R.id.web_container);
		loadingView = findViewById(R.id.iv_loading);
		
		// super.onCreate runs only after the layout, the web container and the loading view are
		// set, and before the title bar is made transparent.
		super.onCreate(savedInstanceState);
		super.setTitleBarColor(R.color.transparent);
		
		user = (User)getIntent().getSerializableExtra("user");
		shareButton = findViewById(R.id.iv_user_share);
		shareButton.setOnClickListener(this);
		loadPage();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}
	

	protected WebView getWebView() {
		return (WebView) webContainer.getRefreshableView();
	};
	@Override
	protected void onPageLoadStart(String url) {
		// INVISIBLE keeps the web view laid out behind the loading view.
		loadingView.setVisibility(View.VISIBLE);
		webContainer.setVisibility(View.INVISIBLE);
		super.onPageLoadStart(url);
	}

	public void onPageFinished(WebView view, String url) {
		hideLoading();
		webContainer.onRefreshComplete();
	}

	private void hideLoading() {
		// Called by both onDocReady and onPageFinished; the visibility check makes the second call
		// do nothing.
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
			webContainer.setVisibility(View.VISIBLE);
		}
	}

	
	protected boolean handleUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// Only onDocReady is handled here; every other link falls through to the base handler.
		if ("com.example.shopapp".equals(uri.getScheme())
				&& "action".equals(uri.getHost())) {
			String action = uri.getQueryParameter("method");
			if ("onDocReady".equals(action)) {
				hideLoading();
				return true;
			}
		}
		return super.handleUrlLoading(view, url);
	}
	/**
	 * Titles reported by the page are ignored.
	 */
	protected void setTitleText(String title) {
	}

	@Override
	public void onProgressUpdate(WebView view, int newProgress) {
		
		
	}
	@Override
	public void goBack() {
		finish();
	}
	
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.iv_user_share:
			if(user==null){
				Log.i("", "kkkk    user is nul");
				break;
			}

			// An empty description triggers a profile query before sharing, so a user whose
			// profile really has no description is queried again on every tap.
			if(user.getDescription() ==null || user.getDescription().length() ==0){
				queryUser(String.valueOf(user.getUid()));
			}else{
				shareUser();
			}
			break;

		default:
			break;
		}
	}

	final void shareUser(){
		   if(user!=null){
			   // Uses the avatar as the share image, or the app's default share icon when the
			   // avatar is empty or null.
			   String url=user.getAvatar()!=null&&user.getAvatar().length() !=0?user.getAvatar():ApiUrls.shareIconUrl;
			   String title = getString(R.string.share_title_find_goog_shop)+"\""+user.getNick()+"\"";
			   // For nick "Ann" and description "shoes", the text ends in "\"Ann，shoes\""; with no
			   // description it ends in "\"Ann\"".
			   String description = getString(R.string.share_title_find_goog_shop)+"\""+user.getNick()+(user.getDescription() !=null&&user.getDescription().length() !=0?"，"+user.getDescription(): "")+"\"";
			   String targetUrl =AppUtil.buildUserUrl(user.getUid());
			   ShareHelper.getInstance().shareLink(this, url, title, description, targetUrl, false, 0);
		   }
	   }
	
	@Override
	public void onCancel(Platform platform, int action) {
		
		
	}
	
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
	
	}
	
	private void queryUser(String uid){
		final UserDetailRequestParams params = new UserDetailRequestParams();
		// The same uid is sent both as the single id to look up and as the uid field.
		params.setIds(uid);
		params.setUid(uid);
		MaimaiHttpResponseHandler mResponseHandler = new MaimaiHttpResponseHandler() {

			@Override
			public void onSuccess(BaseApiResult response) {
				onSuccessResult((CommonApiResult<List<User>>)response);
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult response) {
				onFailureResult(statusCode, (CommonApiResult<List<User>>)response);
			}
			
			public void onSuccessResult(
					CommonApiResult<List<User>> response) {
				// Only the first returned user is used; null or empty data leaves the user
				// unchanged and shares nothing.
				if(response.getData()!=null&&response.getData().size()>0){
					User u = response.getData().get(0);
					user.setDescription(u.getDescription());
					user.setAvatar(u.getAvatar());
					user.setNick(u.getNick());
					shareUser();
				}
				
			}

			// Failures are silent: no message is shown and no share happens.
			public void onFailureResult(int statusCode,
					CommonApiResult<List<User>> response) {
			}

		};
		UserCommQueryAcc acc = new UserCommQueryAcc(params,
				mResponseHandler);
		acc.access();		
		
	}

	
}
