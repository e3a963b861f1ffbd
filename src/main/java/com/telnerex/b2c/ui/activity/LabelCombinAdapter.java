/*
 * Shows LabelCombinActivity.products as a list of LabelCombinItemView rows, reading the activity's
 * list on each call. There is a single view type, so every recycled view is a LabelCombinItemView
 * and can be cast and rebound with bindProduct.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.ui.view.LabelCombinItemView;

class LabelCombinAdapter extends BaseAdapter {

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return activity.products.get(i);
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return activity.products.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // getItemViewType returns 0 for every position, so the case 0 branch builds each row. The
        // cast there expects each entry in products to be a ProductInfo.
        switch (getItemViewType(i)) {
            default:
                view = null;
                break;

            case 0:
                LabelCombinItemView labelcombinitemview = (LabelCombinItemView) view;
                if (labelcombinitemview == null)
                    labelcombinitemview = new LabelCombinItemView(activity);
                labelcombinitemview.bindProduct((ProductInfo) activity.products.get(i));
                return labelcombinitemview;
        }
        return view;
    }

    final LabelCombinActivity activity;

    LabelCombinAdapter(LabelCombinActivity labelcombinactivity) {
        activity = labelcombinactivity;
    }
}
