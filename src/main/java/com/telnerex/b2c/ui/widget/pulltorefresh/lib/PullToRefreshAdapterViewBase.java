package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The list and grid variants: adapter and click forwarding, edge checks, last-item callback.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView>
        extends PullToRefreshBase<T> {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                checkLastItem(first, visibleCount, totalCount);
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /** Fires the listener when the last adapter item (not a header or footer) comes into view. */
    private void checkLastItem(int first, int visibleCount, int totalCount) {
        // A pull or refresh resizes the list, which hides and shows rows without any scrolling.
        if (!isIdle()) {
            return;
        }
        int headers = 0;
        int footers = 0;
        if (getRefreshableView() instanceof ListView) {
            headers = ((ListView) getRefreshableView()).getHeaderViewsCount();
            footers = ((ListView) getRefreshableView()).getFooterViewsCount();
        }
        boolean visible = visibleCount > 0 && totalCount - headers - footers > 0
                && first + visibleCount >= totalCount - footers;
        if (visible && !lastItemVisible && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        lastItemVisible = visible;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
