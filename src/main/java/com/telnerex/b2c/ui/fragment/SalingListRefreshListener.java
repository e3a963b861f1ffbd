/*
 * Maps the two pull gestures onto the fragment's paging: a pull-down reloads from page 1, and a
 * pull-up asks for the next page.
 */
package com.telnerex.b2c.ui.fragment;

import android.widget.ListView;

import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;

class SalingListRefreshListener implements OnRefreshListener2<ListView> {
  SalingListRefreshListener(SalingListFragment arg0) {
		this.fragment = arg0;
	}

@Override
	    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		    // Reset before loading so that handleResult sees page 1 and replaces the list rather
		    // than appending to it.
		    fragment.page = 1;
            fragment.loadProducts();
	    }
	
	    @Override
	    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
         // page already points past the last page loaded, because handleResult increments it after
         // each response that carries data.
         fragment.loadProducts();
	    }

private final SalingListFragment fragment;}
