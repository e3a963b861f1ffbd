package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.telnerex.b2c.ui.widget.MaiMaiScrollView;

/**
 * A pull-to-refresh MaiMaiScrollView; a child declared inside it in XML goes into the scroll view.
 */
public class PullToRefreshScrollView2 extends PullToRefreshBase<MaiMaiScrollView> {

    public PullToRefreshScrollView2(Context context) {
        super(context);
    }

    public PullToRefreshScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MaiMaiScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MaiMaiScrollView scrollView = new MaiMaiScrollView(context, attrs);
        // A ScrollView restores only its own kind of state: an id no other view here uses.
        scrollView.setId(android.R.id.widget_frame);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
