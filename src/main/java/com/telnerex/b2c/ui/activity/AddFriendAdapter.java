/*
 * Feeds the hosting activity's users list into a list view, with one UserItemView per user. Count,
 * items and rows are all read straight from activity.users, so the activity must call
 * notifyDataSetChanged after it changes that list. Item ids are simply positions.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.ui.view.UserItemView;

class AddFriendAdapter extends BaseAdapter {
    final AddFriendActivity activity;

    AddFriendAdapter(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.users.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UserItemView v = (UserItemView) view;
        // A null convertView gets a new row. Otherwise the recycled view is rebound as it is,
        // which relies on every row this list hands back being a UserItemView.
        if (view == null) {
            v = new UserItemView(activity);
        }
        v.bind(activity.users.get(i));

        return v;
    }
}
