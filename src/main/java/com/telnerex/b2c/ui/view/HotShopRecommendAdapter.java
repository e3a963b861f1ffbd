/*
 * List adapter that renders each entry of the owner's recommendUsers as a HotRecommendShopItemView
 * built from the given context and bound to that entry; getItem returns null for every position.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class HotShopRecommendAdapter extends BaseAdapter{

    public HotShopRecommendAdapter(HotShopRecommendView owner, Context context) {
        this.owner = owner;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    final HotShopRecommendView owner;
    private Context context;
    LayoutInflater inflater;

    @Override
    public int getCount() {
        return owner.recommendUsers.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new HotRecommendShopItemView(context);
        }
        ((HotRecommendShopItemView) convertView).bind(owner.recommendUsers.get(position));
        return convertView;
    }

}
