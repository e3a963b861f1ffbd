/*
 * Lists RegisterRecommendActivity.recommendUsers as RegRecommendItemView rows, marking a row
 * selected when its user is in selectedUsers.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.model.User;
import com.telnerex.b2c.ui.view.RegRecommendItemView;

class RegisterRecommendAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return activity.recommendUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.recommendUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegRecommendItemView view = (RegRecommendItemView) convertView;
        if (view == null) {
            view = new RegRecommendItemView(activity);
        }
        User user = activity.recommendUsers.get(position);
        // The user is kept in the view's tag, so code holding only the view can tell which user it
        // shows.
        view.setTag(user);
        view.bind(user);
        // Selection is recomputed on every bind, so a recycled row never keeps the previous user's
        // state. The check relies on User equality in contains.
        view.setSelected(activity.selectedUsers.contains(user));
        return view;
    }

    final RegisterRecommendActivity activity;

    RegisterRecommendAdapter(RegisterRecommendActivity registerrecommendactivity) {
        activity = registerrecommendactivity;
    }
}
