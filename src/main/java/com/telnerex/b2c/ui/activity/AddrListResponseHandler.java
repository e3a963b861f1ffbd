/*
 * Handles the address-list reply. It replaces the contents of the activity's addrList and notifies
 * the adapter, and it ends the pull-to-refresh state on both success and failure. onFinish closes
 * the loading dialog that was opened for the first load. The handler changes the activity's
 * package-private fields directly.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.model.RecieveAddr;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

class AddrListResponseHandler
  extends MaimaiHttpResponseHandler
{
  final RecieverAddrListActivity activity;

  AddrListResponseHandler(RecieverAddrListActivity paramRecieverAddrListActivity)
  {
    this.activity = paramRecieverAddrListActivity;
  }

  public void onAddressesLoaded(CommonApiResult<RecieveAddr> paramCommonApiResult)
  {
    // If the data or its address list is null, the old entries stay on screen, because the list is
    // cleared only once a new list is in hand.
    if ((paramCommonApiResult.getData() != null) && (paramCommonApiResult.getData().getAddresses() != null))
    {
      this.activity.addrList.clear();
      this.activity.addrList.addAll(paramCommonApiResult.getData().getAddresses());
      this.activity.addrAdapter.notifyDataSetChanged();
    }
    this.activity.listView.onRefreshComplete();
  }

  @Override
  public void onFailure(int paramInt, BaseApiResult paramBaseApiResult)
  {
    onLoadError(paramInt, (CommonApiResult)paramBaseApiResult);
  }

  @Override
  public void onFinish()
  {
    // The dialog is shown only in onCreate, so later pull refreshes find it hidden and skip the
    // dismiss.
    if (this.activity.loadingDialog.isShowing()) {
      this.activity.loadingDialog.dismiss();
    }
  }

  public void onLoadError(int paramInt, CommonApiResult<RecieveAddr> paramCommonApiResult)
  {
    this.activity.listView.onRefreshComplete();
  }

  @Override
  public void onSuccess(BaseApiResult paramBaseApiResult)
  {
    onAddressesLoaded((CommonApiResult)paramBaseApiResult);
  }
}
