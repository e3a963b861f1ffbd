/*
 * Handles the reply to an avatar upload. On success it stores the returned image on the activity
 * and starts a profile update with action 5. Otherwise it closes the loading dialog. When the
 * upload works, the dialog stays open through both requests, and PersonInfoUpdateResponseHandler
 * closes it for action 5.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.model.Image;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

class AvatarUploadResponseHandler
  extends MaimaiHttpResponseHandler
{
  final PersonDetaiInfoActivity activity;

  AvatarUploadResponseHandler(PersonDetaiInfoActivity paramPersonDetaiInfoActivity)
  {
    this.activity = paramPersonDetaiInfoActivity;
  }

  @Override
  public void onFailure(int paramInt, BaseApiResult paramBaseApiResult)
  {
    onUploadFailed(paramInt, (CommonApiResult)paramBaseApiResult);
  }

  @Override
  public void onSuccess(BaseApiResult paramBaseApiResult)
  {
    onUploadSucceeded((CommonApiResult)paramBaseApiResult);
  }

  public void onUploadFailed(int paramInt, CommonApiResult<Image> paramCommonApiResult)
  {
    this.activity.loadingDialog.dismiss();
  }

  public void onUploadSucceeded(CommonApiResult<Image> paramCommonApiResult)
  {
    if (paramCommonApiResult.getData() != null)
    {
      // submitUpdate(5) reads uploadedImage.getSmallPic, so this field must be set before that
      // call.
      this.activity.uploadedImage = paramCommonApiResult.getData();
      // A reply that carries data but no pic is treated as a failed upload and the user is told
      // so.
      if (this.activity.uploadedImage.getPic() == null)
      {
        this.activity.loadingDialog.dismiss();
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.prompt_img_upload_failed));
        return;
      }
      this.activity.submitUpdate(5);
    }
    else
    {
      this.activity.loadingDialog.dismiss();
    }
  }
}
