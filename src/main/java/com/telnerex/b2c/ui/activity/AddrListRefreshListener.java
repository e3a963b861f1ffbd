/*
 * Reloads the address list when the user pulls the list down. loadAddresses puts the list into its
 * refreshing state, and AddrListResponseHandler ends it.
 */
package com.telnerex.b2c.ui.activity;

import android.widget.ListView;

import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;

class AddrListRefreshListener
  implements OnRefreshListener<ListView>
{
  final RecieverAddrListActivity activity;

  AddrListRefreshListener(RecieverAddrListActivity paramRecieverAddrListActivity)
  {
    this.activity = paramRecieverAddrListActivity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.activity.loadAddresses();
  }
}
