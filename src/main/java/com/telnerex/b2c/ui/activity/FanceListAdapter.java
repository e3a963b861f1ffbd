/*
 * Backs a list of the users held in FanceListActivity.users, drawing each row with a UserItemView.
 * Count, items and rows are read from that list on every call, so changes to it appear after
 * notifyDataSetChanged. Recycled rows are reused by casting convertView and binding the new user.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.model.User;
import com.telnerex.b2c.ui.view.UserItemView;

class FanceListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return activity.users.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemView view = (UserItemView) convertView;
        if (view == null) {
            view = new UserItemView(activity);
        }
        User user = activity.users.get(position);
        view.bind(user);
        return view;
    }

    final FanceListActivity activity;

    FanceListAdapter(FanceListActivity fancelistactivity) {
        activity = fancelistactivity;
    }
}
