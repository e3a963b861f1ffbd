/*
 * Shows the user's profile rows and lets each one be edited through a separate screen or through
 * the image-pick popup. Each result comes back through onActivityResult, which writes the new text
 * into its row and calls submitUpdate with an action code: 2 for sign, 3 for sex, 5 for avatar.
 * submitUpdate reads the row contents back to build the request. The avatar path runs from camera
 * or gallery through crop, decode and save to upload, then the update. userDetail, uploadedImage
 * and loadingDialog are package-private so the response handlers can reach them.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.popup.ImagePickPopup;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.PhotoUtils;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.model.Image;
import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.net.acc.UpdateUserAcc;
import com.telnerex.b2c.net.acc.UploadImageAcc;
import com.telnerex.b2c.net.requestparams.UpdateUserParams;
import com.telnerex.b2c.net.requestparams.UploadImageParams;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.view.PersonInfoRelative;

import java.io.File;

/**
 * 个人资料编辑界面
 */
public class PersonDetaiInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private PersonInfoRelative avatarItem;
	PersonInfoRelative nickItem;
	PersonInfoRelative sexItem;
	PersonInfoRelative signItem;
	PersonInfoRelative mobileItem;

	/**
	 * The alpha of these window attributes is lowered to dim the screen while the popup is open.
	 * onStart resets it.
	 */
	private WindowManager.LayoutParams windowParams;
	UserDetail userDetail;

	/**
	 * Output location of the crop step. It is set when a crop starts and read when the crop result
	 * arrives.
	 */
	private Uri cropUri = null;
	private File croppedFile;
	/**
	 * Camera output file. It must have a non-zero length when the camera returns before it is
	 * cropped.
	 */
	private File photoFile;

	private ImagePickPopup popupWindow;
	/**
	 * Set by AvatarUploadResponseHandler before it calls submitUpdate(5).
	 */
	Image uploadedImage;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_person_detailinfo);
		initCommon();
		loadingDialog=new LoadingDialog(this, false, null);
		windowParams = getWindow().getAttributes();
		// Without a person extra an empty UserDetail is used, so its getters may return null. The
		// sign row then falls back to the default text.
		userDetail = (UserDetail) getIntent().getSerializableExtra("person");
		if (userDetail == null) {
			userDetail = new UserDetail();
		}
		initViews();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restores full brightness when this screen comes back into view, unless the popup is
		// still showing.
		if (popupWindow == null || !popupWindow.isShowing()) {
			windowParams.alpha = 1.0f;
			getWindow().setAttributes(windowParams);
		}
	}

	private void editSign() {
		Intent intent = new Intent(this, TextEditActivity.class);
		intent.putExtra("title", getString(R.string.title_person_sign));
		intent.putExtra("type", 2);
		// The editor gets a limit of 70 characters. The current sign is sent only when it is not
		// empty.
		intent.putExtra("count", 70);
		if (userDetail.getDescription() != null
				&& userDetail.getDescription().length() != 0) {
			intent.putExtra("desc", userDetail.getDescription());
		}
		startActivityForResult(intent, 2);
	}

	private void chooseSex() {
		Intent intent = new Intent(this, SexSelectActivity.class);
		intent.putExtra("title", getString(R.string.title_select_sex));
		// The stored sex value is passed as a string.
		intent.putExtra("type", String.valueOf(userDetail.getSex()));
		startActivityForResult(intent, 3);
	}

	private void editNick() {
		Intent intent = new Intent(this, TextEditSingleActivity.class);
		intent.putExtra("title", getString(R.string.title_select_nick));
		// The current row text is what the editor opens with.
		intent.putExtra("content", nickItem.getTextInfo());
		startActivityForResult(intent, 4);
	}

	private void showAvatarPopup() {
		popupWindow = new ImagePickPopup(PersonDetaiInfoActivity.this, this,
				windowParams, null);
		windowParams.alpha = 0.5f;
		getWindow().setAttributes(windowParams);
		popupWindow.showAtLocation((View) findViewById(R.id.person_main_view),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_takephoto:
			// The returned file is kept so the camera result (request 1000) can be cropped from
			// it.
			photoFile = PhotoUtils.takePhoto(this);
			break;
		case R.id.pop_fromlocal:
			PhotoUtils.pickFromGallery(this);
			break;
		case R.id.pdetail_avatar:
			showAvatarPopup();
			break;
		case R.id.pdetail_sex:
			chooseSex();
			break;
		case R.id.pdetail_sign:
			editSign();
			break;
		case R.id.pdetail_nick:
			editNick();
			break;
		case R.id.pdetail_mobile:
			Intent intent = new Intent(this, BindMobileActivity.class);
			intent.putExtra("mobile", userDetail.getMobilenum());
			// Request code 0 leads to submitUpdate(0) on return, whatever the result.
			startActivityForResult(intent, 0);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 拍照返回
		case 1000:
			if (resultCode == RESULT_OK && photoFile != null
					&& photoFile.length() > 0) {
				// The crop output URI is remembered. handleCropResult decodes from it rather than
				// from the returned intent.
				this.cropUri = PhotoUtils.cropImage(this, Uri.fromFile(photoFile),
						150);
			}
			break;
		// 相册选图返回
		case 1001:
			if (data != null) {
				this.cropUri = PhotoUtils.cropImage(this,
						data.getData(), 150);
			}
			break;
		// 裁剪返回
		case 1003:
			if (data != null) {
				handleCropResult(data);
			}
			break;
			
		case 0:
			// Action 0 sets no field in the request, but a successful reply still copies every row
			// back into userDetail and the session.
			submitUpdate(0);
			break;
		case 2:
			applyEditResult(signItem, data, 2);
			break;
		case 3:
			applyEditResult(sexItem, data, 3);
			break;
		case 4:
			applyEditResult(nickItem, data, 4);
			break;
		}
	}

	private void applyEditResult(PersonInfoRelative item, Intent data,
			int action) {
		if (data != null) {
			String infoGot = data.getStringExtra("content");
			// Blank or whitespace-only text is ignored, so an edit cannot empty a row.
			if (infoGot != null && infoGot.trim().length() != 0) {
				item.setTextInfo(infoGot);
				// A nickname edit (action 4) changes only the row, and no request is sent for it
				// here.
				if (action!=4) {
					submitUpdate(action);
				}
			}
		}
	}

	private void handleCropResult(Intent result) {
		if (this.cropUri != null) {
			Bitmap cropped = PhotoUtils.decodeUriAsBitmap(this, this.cropUri);
			if (cropped != null) {
				// The saved file is kept in croppedFile and uploaded. If decoding fails nothing is
				// uploaded, but the popup still closes.
				uploadAvatar(croppedFile = PhotoUtils.saveBitmap(cropped));
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * The dialog shown here is dismissed by the upload handler on failure or when no picture
	 * comes back, or by the update handler's onFinish for action 5.
	 */
	private void uploadAvatar(File crop) {
		loadingDialog.show();
		UploadImageParams params = new UploadImageParams();
		params.setImgPath(crop.getAbsolutePath());
		AvatarUploadResponseHandler handler = new AvatarUploadResponseHandler(this);
		new UploadImageAcc(params, handler).access();
	}

	
	private void initViews() {

		((TextView) findViewById(R.id.title_text))
				.setText(R.string.title_person_detail);
		avatarItem = (PersonInfoRelative) findViewById(R.id.pdetail_avatar);
		nickItem = (PersonInfoRelative) findViewById(R.id.pdetail_nick);
		sexItem = (PersonInfoRelative) findViewById(R.id.pdetail_sex);
		signItem = (PersonInfoRelative) findViewById(R.id.pdetail_sign);
		mobileItem = (PersonInfoRelative) findViewById(R.id.pdetail_mobile);

		// A null or empty sex counts as 0; any other value must hold a numeric string.
		avatarItem.setImageInfo(R.string.person_title_avatar,
				userDetail.getAvatar(), CommonUtils.parseSex(userDetail.getSex()));
		nickItem.setTextInfo(R.string.person_title_nick,
				CommonUtils.getDisplayName(userDetail));
		sexItem.setTextInfo(R.string.person_title_sex,
				CommonUtils.getSexLabel(this, userDetail.getSex()));
		signItem.setTextInfo(R.string.person_title_sign,
				userDetail.getDescription() == null
						|| userDetail.getDescription().length() == 0 ? getString(R.string.share_desc_default)
						: userDetail.getDescription());
		// The row shows a masked number, so the update handler takes the mobile from userDetail
		// and not from this row.
		mobileItem.setTextInfo(R.string.person_title_mobile, CommonUtils.maskPhone(userDetail.getMobilenum()));
		mobileItem.setEnabled(false);
		

		avatarItem.setOnClickListener(this);
		nickItem.setOnClickListener(this);
		sexItem.setOnClickListener(this);
		signItem.setOnClickListener(this);
		mobileItem.setOnClickListener(this);

	}

	void submitUpdate(final int action) {

		UpdateUserParams params = new UpdateUserParams();
		// Only the field that matches the action is set. Action 0 or any other code sends a
		// request with no field set.
		if (action == 5) {
			params.setAvatar(uploadedImage.getSmallPic());
			avatarItem.setImageInfo(uploadedImage
					.getSmallPic());
			AppState.currentUser.setAvatar(uploadedImage.getSmallPic());
		}else if(action ==4){
			params.setNick(nickItem.getContent());
			
		} 
		else if(action ==2){
			// The placeholder shown for an empty sign is never sent as a description.
			if(!signItem.getContent().equals(getString(R.string.share_desc_default)))
				params.setDescription(signItem.getContent());
			
		} else if(action ==3){
			// The displayed sex label is mapped back to its stored value.
			params.setSex(CommonUtils.getSexValue(this, sexItem.getContent()));
			
		}

		// The handler keeps the action so that it closes the loading dialog only for avatar
		// updates.
		PersonInfoUpdateResponseHandler handler = new PersonInfoUpdateResponseHandler(this, action);
		new UpdateUserAcc(params, handler).access();
	}

}
