/*
 * Hosts a grid of feed goods whose adapter is built with this view, and keeps every touch away
 * from that grid.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;

import java.util.ArrayList;
import java.util.List;

public class FeedGoodsView extends FrameLayout {

    private FeedGoodsAdapter adapter;
    List<FaverProduct> products = new ArrayList<FaverProduct>();

    private GridView goodsGrid;

    public FeedGoodsView(Context context) {
        super(context);
        initView();
    }

    public FeedGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_feed_goods, this);
        goodsGrid = (GridView) findViewById(R.id.g_feed_goods);
        // The adapter is handed this view itself rather than a context.
        adapter = new FeedGoodsAdapter(this);
        goodsGrid.setAdapter(adapter);
    }

    /**
     * Returning false without calling super stops any touch from reaching the grid and its items.
     * It also reports the event as unhandled, so the parent can act on it instead.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

}
