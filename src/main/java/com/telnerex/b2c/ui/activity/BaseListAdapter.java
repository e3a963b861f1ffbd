/*
 * Generic list adapter that takes its size and items from the activity's items list and hands row
 * creation back to the activity's getItemView, so one adapter serves any BaseListActivity. Item
 * ids are positions.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class BaseListAdapter extends BaseAdapter {
    final BaseListActivity activity;

    public BaseListAdapter(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return activity.getItemView(i, view, viewGroup);
    }
}
