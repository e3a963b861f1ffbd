/*
 * Shows the signed-in user's profile header and settings list, and lets the user edit sign, sex,
 * nickname and avatar, bind a mobile number, and bind or unbind Weibo. Taps go through
 * clickListener, which opens editor activities under request codes that onActivityResult sends
 * back into handleEditResult, the mobile branch or the photo chain. updateUser sends one changed
 * field and, on success, copies the list items' current values into both the intent's user and
 * AppState.currentUser. The avatar path runs camera (1000) or gallery (1001), then crop (1003),
 * then decode, save, upload and updateUser(5), with loadingDialog held up across all of it. Weibo
 * binding runs ShareSDK authorization, the onComplete callback and a posted bindWeibo call.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Image;
import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.net.acc.UpdateUserAcc;
import com.telnerex.b2c.net.acc.UploadImageAcc;
import com.telnerex.b2c.net.acc.WeiboBindAcc;
import com.telnerex.b2c.net.acc.WeiboUnBindAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UpdateUserParams;
import com.telnerex.b2c.net.requestparams.UploadImageParams;
import com.telnerex.b2c.net.requestparams.WeiboVerifyParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.popup.ImagePickPopup;
import com.telnerex.b2c.popup.ToastPopup;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.view.FuncRelative;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.PhotoUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

import java.io.File;
import java.util.HashMap;

/**
 * Implementing PlatformActionListener routes the ShareSDK authorization started in authorizeWeibo
 * back to onComplete, onCancel or onError.
 */
public class SelfInfoCenterActivityV2 extends BaseActivity implements PlatformActionListener {

	private LinearLayout rootLayout;
	/**
	 * The window's own attribute object; showPhotoPopup sets its alpha to 0.5 to dim the screen
	 * behind the popup, and the same object is handed to ImagePickPopup.
	 */
	private WindowManager.LayoutParams windowParams;
	private RelativeLayout infoPanel;
	private ImageView avatarView, certImage;
	private TextView nickView, certName, fansView, followView;
	FuncRelative nickItem, sexItem, signItem, weiboItem;
	private FuncRelative mobileItem, friendItem, weixinItem, taobaoItem, changePassItem, adviceItem, settingItem;
	
	private ImagePickPopup photoPopup;
	/**
	 * Set when the take-photo button is tapped; the 1000 result branch crops it only if it is
	 * non-null.
	 */
	File photoFile;
	private File cropFile;
	/**
	 * Holds the crop target returned by PhotoUtils.cropImage; the 1003 branch and handleCrop act
	 * only when it is non-null.
	 */
	private Uri cropUri=null;
	
	/**
	 * Comes from the "person" intent extra; initViews and the edit methods dereference it without
	 * a null check, so the activity must be started with that extra.
	 */
	UserDetail user;
	/**
	 * Set by a successful upload in uploadAvatar and read only by updateUser(5).
	 */
	Image uploadedImage;
	/**
	 * Filled from the ShareSDK platform database in onComplete and read later by the posted bind
	 * Runnable.
	 */
	String userId, token;
	private String nickname;
	private String userIcon;
	ToastPopup unbindDialog;
	
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_self_info_center_v2);
		
		initCommon();
		
		// Created before anything can show it, so uploadAvatar and every callback that dismisses
		// it find a dialog.
		loadingDialog = new LoadingDialog(this,false,null);

		windowParams = getWindow().getAttributes();
		user = (UserDetail)getIntent().getSerializableExtra("person");
		
		initViews();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// The header is refreshed from AppState.currentUser, which updateUser changes, so
		// returning from an editor shows the saved values; the list items are not touched here.
		if(AppState.currentUser != null)
		{
			showUserInfo(AppState.currentUser);
		}
	}
	
	final void editSign()
	{
		Intent intent = new Intent(SelfInfoCenterActivityV2.this, TextEditActivity.class);
		intent.putExtra("title", getString(R.string.title_person_sign));
		// The extras go to TextEditActivity as they stand; the existing description is passed only
		// when non-empty, and request code 2 sends the result to signItem and updateUser(2).
		intent.putExtra("type", 2);
		intent.putExtra("count", 70);
		if(user.getDescription() != null && user.getDescription().length() != 0)
			intent.putExtra("desc", user.getDescription());
		
		startActivityForResult(intent, 2);
	}
	
	final void editSex()
	{
		Intent intent = new Intent(SelfInfoCenterActivityV2.this, SexSelectActivity.class);
		intent.putExtra("title", getString(R.string.title_select_sex));
		// The sex value is passed as a String; request code 3 routes the choice into sexItem and
		// updateUser(3).
		intent.putExtra("type", String.valueOf(user.getSex()));
		startActivityForResult(intent, 3);
	}
	
	final void editNick()
	{
		Intent intent = new Intent(SelfInfoCenterActivityV2.this, TextEditSingleActivity.class);
		intent.putExtra("title", getString(R.string.title_select_nick));
		// Starts from the item's shown text rather than user's nickname; a code-4 result updates
		// nickItem and nickView but handleEditResult does not call updateUser for it.
		intent.putExtra("content", nickItem.getTip());
		startActivityForResult(intent, 4);
	}
	
	final void showPhotoPopup()
	{
		// The popup gets clickListener, so its take-photo and from-local buttons land in that
		// listener's pop_takephoto and pop_fromlocal cases.
		photoPopup = new ImagePickPopup(this, clickListener, windowParams,getString(R.string.title_mod_tou));
		windowParams.alpha = 0.5f;
		getWindow().setAttributes(windowParams);
		photoPopup.showAtLocation((View) findViewById(R.id.maiview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	// updateType: 2 sign, 3 sex, 4 nick, 5 avatar
	private void updateUser(final int updateType)
	{
		// Only the field that matches updateType is set; any other type, such as the 0 sent for
		// request code 0, sends params with no field set.
		UpdateUserParams params = new UpdateUserParams();
		if(updateType == 5)
		{
			 // The new avatar is stored in AppState.currentUser and shown before the server
			 // answers, and onFailure does not change it back.
			 params.setAvatar(uploadedImage.getSmallPic());
			 AppState.currentUser.setAvatar(uploadedImage.getSmallPic());
			 CommonUtils.displaySecretImage(uploadedImage.getSmallPic(), avatarView, 0);
		}
		else if(updateType == 4)
		{
			params.setNick(nickItem.getTip());
		}
		else if(updateType == 2)
		{
			// The placeholder text stands for "no description", so a sign equal to it is not sent
			// and the stored description stays as it was.
			if(!signItem.getTip().equals(getString(R.string.share_desc_default)))
				params.setDescription(signItem.getTip());
		}
		else if(updateType == 3) 
		{
			params.setSex(CommonUtils.getSexValue(this, sexItem.getTip()));
		}
		UpdateUserAcc acc = new UpdateUserAcc(params,new MaimaiHttpResponseHandler<FairyApiResult>() {

			@Override
			public void onSuccess(FairyApiResult result) {
				//apply main user
				user.setSex(CommonUtils.getSexValue(SelfInfoCenterActivityV2.this,sexItem.getTip()));
				AppState.currentUser.setSex(user.getSex());
				user.setNickname(nickItem.getTip());
				
				// onSuccess copies sex, nickname and sign from the items whatever updateType was,
				// so the items act as the source of truth; for example, a sex label in sexItem
				// goes through getSexValue before it is stored.
				if(!signItem.getTip().equals(getString(R.string.share_desc_default)))
				{
					AppState.currentUser.setDescription(signItem.getTip());
					user.setDescription(signItem.getTip());
				}
				AppState.currentUser.setNickname(nickItem.getTip());
				
				ToastUtil.showToast(SelfInfoCenterActivityV2.this, R.drawable.pp_succeed, getString(R.string.prompt_update_succeed));
			}

			@Override
			public void onFailure(int statusCode, FairyApiResult result) {
				ToastUtil.showToast(SelfInfoCenterActivityV2.this, getString(R.string.prompt_update_fail));
			}
			
			@Override
			public void onFinish()
			{
				// Only the avatar path shows loadingDialog, so only type 5 dismisses it here,
				// closing the dialog that uploadAvatar opened.
				if(updateType == 5)
					loadingDialog.dismiss();
			}
			
		});
		
		acc.access();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  

	    // The editor and mobile branches ignore resultCode and act only on non-null data; only the
	    // camera and crop branches require RESULT_OK.
	    switch (requestCode) {  
	    	case 0:
	    	{
	    		updateUser(0);
	    	}
	    	break;
	    	case 2:
	    	{
	    		handleEditResult(signItem,data,2);
	    	}
	    	break;
	    	
	    	case 4:
    		{
    			handleEditResult(nickItem,data,4);
    		}
    		break;
	    	
	    	case 3:
	    	{
	    		handleEditResult(sexItem,data,3);

	    	}
	    	break;
	    	case 400:
	    	{
		    	// A non-null result sets the number on both user objects and shows it through
		    	// maskPhone; the item then switches to right-aligned tip text, as initViews does
		    	// for a bound number.
		    	if(data != null)
		    	{
		    		String content  = data.getStringExtra("content");
		    		AppState.currentUser.setMobilenum(content);
		    		user.setMobilenum(content);
		    		mobileItem.setWidgetInfo(R.drawable.ic_menu_mobile, getString(R.string.person_title_mobile),CommonUtils.maskPhone(AppState.currentUser.getMobilenum()));
		    		mobileItem.alignTipRight();
		    	}
	    	}
	    	break;
	    	// photo taken with the camera
	    	case 1000:
			{
	            // The crop of the camera file is started with 150 passed through, and the returned
	            // Uri is kept so the 1003 branch can find the cropped image.
	            if (resultCode == RESULT_OK && photoFile != null) 
	            	cropUri = PhotoUtils.cropImage(this, Uri.fromFile(photoFile), 150);
			}
			break;
        
	       // photo picked from the gallery
	       case 1001:
	       {
	           if (data != null) {
	               // A gallery pick returns the image location as the intent's data Uri, which is
	               // cropped the same way as a camera photo.
	               cropUri = PhotoUtils.cropImage(this, data.getData(),150);
	           }
	       }
	       break;
	    	
	         // cropped photo
	         case 1003:
	         {
		    	 // cropUri is set only by the 1000 and 1001 branches; a crop result with no crop
		    	 // started is ignored, as is a cancelled crop.
		    	 if(resultCode == RESULT_OK && cropUri != null)
		    		 handleCrop(data);
	         }
	         break;
	         default:
	         	break;
	    }
	}
	
	/**
	 * Null data or content that is blank after trimming returns before anything changes; for
	 * example, "   " trims to length 0, so the item keeps its old text and nothing is sent.
	 */
	private void handleEditResult(FuncRelative item,Intent data,int updateType)
	{
		if(data != null)
		{
    		String content  = data.getStringExtra("content");
			
    		if(content == null || content.trim().length() == 0)
    			return;

			item.setTip(content);
			// Sign (2) and sex (3) are sent at once; nickname (4) only updates the header text.
			if(updateType != 4)
				updateUser(updateType);
			else
				nickView.setText(content);
		}
	}
	
	 /**
	  * The image is read from cropUri rather than from data; if decoding gives null nothing is
	  * uploaded, but an open photo popup is still dismissed.
	  */
	 private void handleCrop(Intent data)
	 {
        if(cropUri != null)
        {
	        Bitmap photo=PhotoUtils.decodeBitmap(this,cropUri);
	        if(photo != null)
	        {
	        	// The decoded bitmap is written to a file because the upload params take a file
	        	// path.
	        	cropFile = PhotoUtils.saveBitmap(photo);
	        	uploadAvatar(cropFile);
	        }
	        if(photoPopup != null && photoPopup.isShowing())
	        	photoPopup.dismiss();
        }
        
	 }
	
	 private void uploadAvatar(File file)
	 {
		// Every outcome dismisses this dialog: null data, a null pic, onFailure, or
		// updateUser(5)'s onFinish on the success path.
		loadingDialog.show();
		UploadImageParams params = new UploadImageParams();
		params.setImgPath(file.getAbsolutePath());
		UploadImageAcc acc = new UploadImageAcc(params,new MaimaiHttpResponseHandler<CommonApiResult<Image>>(){

			@Override
			public void onSuccess(CommonApiResult<Image> result) {
				
				// loadingDialog stays up when updateUser(5) runs, so that it can dismiss it in its
				// onFinish.
				if(result.getData() != null)
				{
					uploadedImage = result.getData();
					// A result with no pic counts as a failed upload, even though updateUser reads
					// the small picture.
					if(uploadedImage.getPic() == null)
					{
						ToastUtil.showToast(SelfInfoCenterActivityV2.this, getString(R.string.prompt_img_upload_failed));
						loadingDialog.dismiss();
					}
					else
					{
						updateUser(5);
					}
				}
				else
					loadingDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode,CommonApiResult<Image> result) {
				
				ToastUtil.showToast(SelfInfoCenterActivityV2.this, getString(R.string.prompt_img_upload_failed));
				loadingDialog.dismiss();
			}
			
		});
		acc.access();
	 }
     
	 /**
	  * Three outcomes: no Weibo id starts authorization, a bound id without a mobile number asks
	  * to bind a mobile first, and a bound id with a mobile number asks to confirm unbinding. It
	  * always returns null, so the caller starts no activity; the weixin item also comes here with
	  * user's Weibo id.
	  */
	 private Intent openWeiboItem(String weiboId,int type)
	 {
		 if(weiboId == null || weiboId.length() == 0)
		 {	
			authorizeWeibo(SinaWeibo.NAME);
		 }
		 else
		 {
			if(AppState.currentUser.getMobilenum() == null || AppState.currentUser.getMobilenum().length() == 0)
			{
				showUnbindDialog(getString(R.string.prompt_title_continue_tobind_mobile),"TOBIND");
			}
			else
			{
				showUnbindDialog(getString(R.string.prompt_title_continue_unbind),"UNBIND");
			}
		 }
		 
		 return null;
	 }
	 
	 private void authorizeWeibo(String platform)
	 {
		 // The dialog is shown before authorize() so that onComplete, onCancel and onError each
		 // have one to dismiss.
		 if(loadingDialog == null)
			 loadingDialog = new LoadingDialog(this);
		 loadingDialog.show();

	     ShareSDK.initSDK(this);
	     Platform plat = ShareSDK.getPlatform(this,platform);
	     plat.setPlatformActionListener(this);
	     plat.SSOSetting(false);

	     plat.authorize();
	 }
	 

	@Override
	public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
	
		// The id, token, name and icon come from the platform's stored database after
		// authorization.
		userId = plat.getDb().getUserId();
		token = plat.getDb().getToken();
		nickname = plat.getDb().getUserName();
		userIcon = plat.getDb().getUserIcon();
		Log.d("","Weibo auth onComplete uid:"+userId + " nick:"+nickname + "  icon:"+userIcon);
		
		final String name = plat.getName();
		if(name.equals(SinaWeibo.NAME))
		{
			// The Weibo id and token are saved to UserPrefs before the server bind runs, and they
			// stay saved if the bind fails.
			UserPrefs.setWeiboId(userId);
			UserPrefs.setWeiboToken(token);
		}
		
		// Binding is posted to the activity's handler; the Runnable reads the userId and token
		// fields when it runs, not when it is posted.
		getHandler().post(new Runnable(){

			@Override
			public void run() {
				
				if(name.equals(SinaWeibo.NAME))
					bindWeibo(userId,token);
			}
			
		});

		loadingDialog.dismiss();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		
		ToastUtil.showToast(this, R.string.sso_cancel);
		loadingDialog.dismiss();
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		
		// The failure text is followed by the Throwable's message.
		ToastUtil.showToast(this, getString(R.string.sso_failed)+t.getMessage());
		loadingDialog.dismiss();
	}
	
	final void unbindWeibo()
	{
		// The unbind request carries no Weibo fields.
		WeiboVerifyParams params = new WeiboVerifyParams();
		WeiboUnBindAcc acc = new WeiboUnBindAcc(params,new MaimaiHttpResponseHandler<FairyApiResult>(){

			@Override
			public void onSuccess(FairyApiResult result) {
				
				// An empty id marks the account as unbound, so the item shows unbound and the next
				// tap goes to authorizeWeibo because the length is 0.
				user.setWeiboid("");
				if(AppState.currentUser != null)
					AppState.currentUser.setWeiboid("");
				weiboItem.setBindStatus(user.getWeiboid());
				ToastUtil.showToast(getApplicationContext(), R.drawable.pp_succeed, getString(R.string.prompt_unbind_sucess));
			}

			@Override
			public void onFailure(int statusCode,FairyApiResult result) {
				
				ToastUtil.showToast(getApplicationContext(), AppUtil.getResultErrorMessage(result));
			}
		});
		
		acc.access();
	}

	private void bindWeibo(final String weiboUid,final String token)
	{
		WeiboVerifyParams params = new WeiboVerifyParams();
		params.setWbToken(token);
		params.setWeiboUid(weiboUid);
		
		WeiboBindAcc acc = new WeiboBindAcc(params,new MaimaiHttpResponseHandler<FairyApiResult>(){

			@Override
			public void onSuccess(FairyApiResult result) {
				
				// Only the intent's user gets the new id here, not AppState.currentUser.
				user.setWeiboid(weiboUid);
				weiboItem.setBindStatus(user.getWeiboid());
				ToastUtil.showToast(getApplicationContext(), R.drawable.pp_succeed, getString(R.string.prompt_bind_sucess));
			}

			@Override
			public void onFailure(int statusCode,FairyApiResult result) {
				
				// ApiUrls.codeC gets its own message about the account being bound by another
				// user; every other failure shows the server's error text.
				if(statusCode == ApiUrls.codeC)
				{
					ToastUtil.showToast(getApplicationContext(), getString(R.string.prompt_title_bindbyother));
				}
				else
					ToastUtil.showToast(getApplicationContext(), AppUtil.getResultErrorMessage(result));
			}
		});
		
		acc.access();
	}
	
	private void showUserInfo(UserDetail user)
	{
		
		// A null user leaves the header as it is.
		if(user != null)
		{
			// A null or empty sex counts as 0; parseInt throws NumberFormatException on other
			// non-numeric values.
			CommonUtils.displaySecretImage(user.getAvatar(), avatarView, CommonUtils.parseSex(user.getSex()));
			nickView.setText(CommonUtils.getDisplayName(user));
			
			// The certification icon and name appear only when a name exists; INVISIBLE keeps
			// their layout space when hidden.
			if(user.getCerfityName() != null)
			{
				certImage.setVisibility(View.VISIBLE);
				certName.setVisibility(View.VISIBLE);
				certName.setText(user.getCerfityName());
			}
			else
			{
				certImage.setVisibility(View.INVISIBLE);
				certName.setVisibility(View.INVISIBLE);
			}
			// Fan and follow counts are shown through abbreviateNumberText rather than as raw
			// numbers.
			fansView.setText(CommonUtils.abbreviateNumberText(user.getFansNum()));
			followView.setText(CommonUtils.abbreviateNumberText(user.getFollowNum()));
		}

	}
	
	/**
	 * The header views must be found before showUserInfo(user) runs, and the items before their
	 * setWidgetInfo calls; the sign falls back to the placeholder and the mobile row to the
	 * not-bound text.
	 */
	private void initViews()
	{
		((TextView)findViewById(R.id.title_text)).setText(R.string.title_centerinfo);

		rootLayout = (LinearLayout)findViewById(R.id.maiview);
		infoPanel  = (RelativeLayout)findViewById(R.id.person_comminfo_panal);

		avatarView = (ImageView)findViewById(R.id.person_avatar);
		nickView = (TextView)findViewById(R.id.person_nick);
		certImage = (ImageView)findViewById(R.id.person_certv);
		certName = (TextView)findViewById(R.id.person_certname);
		fansView = (TextView)findViewById(R.id.person_fancenum);
		followView = (TextView)findViewById(R.id.person_follownum);

		showUserInfo(user);
		
		nickItem = (FuncRelative)findViewById(R.id.func_nick);
		sexItem = (FuncRelative)findViewById(R.id.func_sex);
		signItem = (FuncRelative)findViewById(R.id.func_sign);
		mobileItem = (FuncRelative)findViewById(R.id.func_mobile);
		friendItem = (FuncRelative)findViewById(R.id.func_myfriend);
		weiboItem = (FuncRelative)findViewById(R.id.func_weibo);
		weixinItem = (FuncRelative)findViewById(R.id.func_weixin);
		taobaoItem = (FuncRelative)findViewById(R.id.func_taobao);
		changePassItem= (FuncRelative)findViewById(R.id.func_changepass);
		adviceItem = (FuncRelative)findViewById(R.id.func_advice);
		settingItem = (FuncRelative)findViewById(R.id.func_setting);
		
		nickItem.setWidgetInfo(R.drawable.ic_menu_nick,getString(R.string.person_title_nick),CommonUtils.getDisplayName(user));
		sexItem.setWidgetInfo(R.drawable.ic_menu_sex,getString(R.string.person_title_sex),CommonUtils.getSexLabel(this,user.getSex()));
		signItem.setWidgetInfo(R.drawable.ic_menu_sign,getString(R.string.person_title_sign),
				user.getDescription() == null || user.getDescription().equals("") ? getString(R.string.share_desc_default):user.getDescription());
		if(user.getMobilenum() == null || user.getMobilenum().equals(""))
		{
			mobileItem.setWidgetInfo(R.drawable.ic_menu_mobile,getString(R.string.person_title_mobile),getString(R.string.shopincome_alipaynum_nobind));
		}
		else
		{
			mobileItem.setWidgetInfo(R.drawable.ic_menu_mobile,getString(R.string.person_title_mobile),CommonUtils.maskPhone(user.getMobilenum()));
			mobileItem.alignTipRight();
		}
		friendItem.setWidgetInfo(R.drawable.ic_selfcenter_friend,R.string.person_myfriend,0);
		weiboItem.setWidgetInfo(R.drawable.ic_selfcenter_weibo,R.string.person_weibo,0);
		weixinItem.setWidgetInfo(R.drawable.ic_selfcenter_wechat,R.string.person_wechat,0);
		taobaoItem.setWidgetInfo(R.drawable.ic_selfcenter_taobao,R.string.person_taobao,0);
		changePassItem.setWidgetInfo(R.drawable.ic_selfcenter_changepass,R.string.person_changepass,0);
		adviceItem.setWidgetInfo(R.drawable.ic_advice,R.string.person_advice_feedback,0);
		settingItem.setWidgetInfo(R.drawable.ic_setting,R.string.person_setting,0);

		// The Weibo row's bound or unbound status is set from the user's Weibo id.
		weiboItem.setBindStatus(user.getWeiboid());

		weiboItem.alignTipRight();
		weixinItem.alignTipRight();
		taobaoItem.alignTipRight();
		
		nickItem.setOnClickListener(clickListener);
		sexItem.setOnClickListener(clickListener);
		signItem.setOnClickListener(clickListener);
		mobileItem.setOnClickListener(clickListener);
		infoPanel.setOnClickListener(clickListener);
		avatarView.setOnClickListener(clickListener);
		friendItem.setOnClickListener(clickListener);
		weiboItem.setOnClickListener(clickListener);
		weixinItem.setOnClickListener(clickListener);
		taobaoItem.setOnClickListener(clickListener);
		changePassItem.setOnClickListener(clickListener);

		adviceItem.setOnClickListener(clickListener);
		settingItem.setOnClickListener(clickListener);
	}
	
	/**
	 * One listener serves the list items, the header panel, the avatar and the photo popup's
	 * buttons. Cases that only set intent fall through to a plain startActivity with no result,
	 * and ids with no case do nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {		
			Intent intent = null;
			switch(v.getId())
			{
				case R.id.person_comminfo_panal:
					showPhotoPopup();
					break;
				case R.id.func_nick:
					editNick();
					break;
				case R.id.func_sex:
					editSex();
					break;
				case R.id.func_sign:
					editSign();
					break;
				case R.id.func_mobile:
					{
						// A tap is acted on only while no number is bound; ResetPassActivity opens
						// in bind mode under request code 400, whose result updates the mobile
						// row.
						if((user.getMobilenum() == null || user.getMobilenum().equals("")))
						{
							intent = new Intent(SelfInfoCenterActivityV2.this, ResetPassActivity.class);
							intent.putExtra(ResetPassActivity.OP_TYPE_EXTRA, ResetPassActivity.TYPE_BIND);
							startActivityForResult(intent, 400);
							
							return;
						}
					}
					break;
				case R.id.func_changepass:
				{
					// With no mobile number the password is set through ResetPassActivity;
					// otherwise ChangePassWordActivity opens, and neither is started for a result.
					if((user.getMobilenum() == null || user.getMobilenum().length() == 0))
					{
						intent = new Intent(SelfInfoCenterActivityV2.this, ResetPassActivity.class);
						intent.putExtra(ResetPassActivity.OP_TYPE_EXTRA, ResetPassActivity.TYPE_SET);
					}
					else
						intent = new Intent(SelfInfoCenterActivityV2.this,ChangePassWordActivity.class);
				}
				break;
				case R.id.func_myfriend:
					intent = new Intent(SelfInfoCenterActivityV2.this, AddFriendActivity.class);
					intent.putExtra("title", getString(R.string.my_friend));
					break;
				case R.id.func_weibo:
					intent = openWeiboItem(user.getWeiboid(),1);
					break;
				case R.id.func_weixin:
					intent = openWeiboItem(user.getWeiboid(),2);
					break;
				case R.id.func_setting:
					intent = new Intent(SelfInfoCenterActivityV2.this, SettingActivity.class);
					break;
				case R.id.func_advice:
					intent = new Intent(SelfInfoCenterActivityV2.this,TextEditActivity.class);
					intent.putExtra("title", getString(R.string.title_feedback));
					intent.putExtra("type", 0);
					break;
				case R.id.pop_takephoto:
				{
					// The returned file is kept so the 1000 branch can crop it.
					photoFile = PhotoUtils.takePhoto(SelfInfoCenterActivityV2.this);
				}
				return;
				case R.id.pop_fromlocal:
				{
					PhotoUtils.pickFromGallery(SelfInfoCenterActivityV2.this);
				}
				return;
			}
			if(intent != null)
				startActivity(intent);
		
		}
	};
	
	private View.OnClickListener dialogClickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The dialog is dismissed first; its tag then decides the action, "UNBIND" for
			// unbinding and anything else, such as "TOBIND", for binding a mobile number.
			if(unbindDialog != null)
				unbindDialog.dismiss();
			if(v.getTag() != null && v.getTag().toString().equals("UNBIND"))
				unbindWeibo();
			else
			{
				getHandler().post(new Runnable(){

					@Override
					public void run() {
						// This is the same bind-mobile launch as the mobile item, so its result
						// goes through the 400 branch.
						Intent intent = new Intent(SelfInfoCenterActivityV2.this, ResetPassActivity.class);
						intent.putExtra(ResetPassActivity.OP_TYPE_EXTRA, ResetPassActivity.TYPE_BIND);
						startActivityForResult(intent, 400);
						
					}
					
				});
			}
		}
	};
	
    private void showUnbindDialog(String msg,String tag)
    {
    	// Fresh window attributes are fetched on each call and dimmed to 0.5 alpha while the
    	// dialog shows; dialogClickListener compares the clicked view's tag with these same tag
    	// strings.
    	WindowManager.LayoutParams params = getWindow().getAttributes();
        unbindDialog = new ToastPopup(this,dialogClickListener,params,tag);
        if(msg != null)
        	unbindDialog.setContentText(msg);
        
        // Only the bind-mobile prompt replaces the confirm button's text.
        if(tag.equals("TOBIND"))
        	unbindDialog.setConfirmText(getString(R.string.person_gosetting));
        
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        unbindDialog.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }
}
