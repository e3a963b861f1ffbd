package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

import android.view.View;

/**
 * Told when the user released a pull past the threshold, at either edge.
 */
public interface OnRefreshListener<V extends View> {

    void onRefresh(PullToRefreshBase<V> refreshView);
}
