/*
 * Finishes a profile update. On failure it shows a failure toast. On success it copies the row
 * contents into the activity's userDetail and into AppState.currentUser, then shows a success
 * toast. onFinish closes the loading dialog only for action 5, the avatar flow, where the upload
 * handler left the dialog open.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;

class PersonInfoUpdateResponseHandler
  extends MaimaiHttpResponseHandler
{
  final PersonDetaiInfoActivity activity;
  /**
   * The action code the update was sent with. It is used only to decide whether to close the
   * dialog.
   */
  final int action;

  PersonInfoUpdateResponseHandler(PersonDetaiInfoActivity paramPersonDetaiInfoActivity, int paramInt)
  {
    this.activity = paramPersonDetaiInfoActivity;
    this.action = paramInt;
  }

  @Override
  public void onFailure(int paramInt, BaseApiResult paramBaseApiResult)
  {
    onUpdateFailed(paramInt, (FairyApiResult)paramBaseApiResult);
  }

  @Override
  public void onFinish()
  {
    if (this.action == 5) {
      this.activity.loadingDialog.dismiss();
    }
  }

  @Override
  public void onSuccess(BaseApiResult paramBaseApiResult)
  {
    onUpdateSucceeded((FairyApiResult)paramBaseApiResult);
  }

  public void onUpdateFailed(int paramInt, FairyApiResult paramFairyApiResult)
  {
    ToastUtil.showToast(this.activity, this.activity.getString(R.string.prompt_update_fail));
  }

  /**
   * Every row is copied back into userDetail and the session, not just the edited field. The
   * mobile row shows masked text, so the number already in userDetail is kept. The
   * placeholder sign is never stored as a description.
   */
  public void onUpdateSucceeded(FairyApiResult paramFairyApiResult)
  {
    // The sex label is parsed back the same way submitUpdate does it.
    this.activity.userDetail.setSex(CommonUtils.getSexValue(this.activity, this.activity.sexItem.getContent()));
    AppState.currentUser.setSex(this.activity.userDetail.getSex());
    AppState.currentUser.setMobilenum(this.activity.userDetail.getMobilenum());
    // The nickname row is copied on every success, so a row edited locally under action 4 is
    // stored here on the next successful update.
    this.activity.userDetail.setNickname(this.activity.nickItem.getContent());
    if (!this.activity.signItem.getContent().equals(this.activity.getString(R.string.share_desc_default)))
    {
      AppState.currentUser.setDescription(this.activity.signItem.getContent());
      this.activity.userDetail.setDescription(this.activity.signItem.getContent());
    }
    AppState.currentUser.setNickname(this.activity.nickItem.getContent());
    ToastUtil.showToast(this.activity, R.drawable.pp_succeed, this.activity.getString(R.string.prompt_update_succeed));
  }
}
