package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A pull-to-refresh GridView; unlike the list variant it adds no header, so positions start at 0.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // Lists and grids keep the same kind of saved state, so they may share the id.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
