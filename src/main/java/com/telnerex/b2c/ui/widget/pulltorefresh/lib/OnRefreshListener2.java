package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

import android.view.View;

/**
 * Told which edge the user pulled past the threshold: down (reload) or up (next page).
 */
public interface OnRefreshListener2<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
