/*
 * Hosts the editable SKU list. It owns the list of Sku objects and shows them through a
 * SkuListAdapter built with this view. When notifySkuSizeChanged is called, it resizes the
 * ListView to the row count, refreshes the adapter and reports the new count to an optional
 * listener.
 */
package com.telnerex.b2c.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Sku;

import java.util.ArrayList;
import java.util.List;

/**
 * description:sku详情
 */
public class AddSkuView extends LinearLayout {

    private ListView skuList;
    private OnIndexChangeListener sizeListener;

    private SkuListAdapter adapter;

    List<Sku> skus = new ArrayList<>();

    public AddSkuView(Context context) {
        super(context);
        initViews();
    }

    public AddSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    @SuppressLint("NewApi")
    public AddSkuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Returns the live list, not a copy; callers that add or remove items must then call
     * notifySkuSizeChanged, or the height and rows go stale.
     */
    public List<Sku> getSkus() {
        return skus;
    }

    private void initViews() {
        inflate(getContext(), R.layout.vw_add_sku, this);
        skuList = (ListView) findViewById(R.id.lv_skus);
        adapter = new SkuListAdapter(this);
        skuList.setAdapter(adapter);
    }

    private void updateListHeight() {
        ViewGroup.LayoutParams layoutParams = skuList.getLayoutParams();
        if (layoutParams != null) {
            // The list gets a fixed height of count times item height; for example, 2 SKUs at 158
            // px give 316 px. While the list has no layout params yet, its height is left
            // untouched.
            layoutParams.height = skus.size() * AddSkuItemView.getItemHeight(getContext());
            skuList.setLayoutParams(layoutParams);
        }
    }

    /**
     * notify sku list's size
     */
    final void notifySkuSizeChanged() {
        updateListHeight();
        adapter.notifyDataSetChanged();

        // The listener receives the new number of SKUs only after the height and adapter have been
        // updated.
        if (null != sizeListener)
            sizeListener.onIndexChanged(skus.size());
    }

    public void setOnSkuSizeChangedListener(OnIndexChangeListener listener) {
        this.sizeListener = listener;
    }
}
