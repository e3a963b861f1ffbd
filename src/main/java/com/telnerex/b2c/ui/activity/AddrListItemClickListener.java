/*
 * Opens the edit screen for a tapped address, sending the address and its index in addrList with
 * request code 0, so that RecieverAddrListActivity.onActivityResult can update or remove that same
 * entry.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AddrListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RecieverAddrListActivity activity;

  AddrListItemClickListener(RecieverAddrListActivity paramRecieverAddrListActivity)
  {
    this.activity = paramRecieverAddrListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // 列表带下拉刷新头部，位置需减一
    Intent localIntent = new Intent(this.activity, EditAddrActivity.class);
    localIntent.putExtra("addr", (Serializable)this.activity.addrList.get(paramInt - 1));
    // The edit screen returns this index as the pos extra. For example, the first address is
    // clicked as position 1 and sent as 0.
    localIntent.putExtra("pos", paramInt - 1);
    this.activity.startActivityForResult(localIntent, 0);
  }
}
