/*
 * Two-page pager over views owned by the activity: page 0 is the my-goods view and page 1 the
 * liked-goods view. Each time a page is instantiated, its view is inserted into the container and
 * told to load again, so a page that is rebuilt fetches its data anew. Pages are matched by
 * identity, since the object returned for a page is the view itself.
 */
package com.telnerex.b2c.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BindGoodsPagerAdapter extends PagerAdapter {

    final BindGoodsActivity activity;


    BindGoodsPagerAdapter(BindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = null;
        switch (position) {
            case 0:
                container.addView(activity.myGoodsView, 0);
                activity.myGoodsView.loadMyGoods();
                obj = activity.myGoodsView;
                break;
            case 1:
                container.addView(activity.likeListView, 0);
                activity.likeListView.loadLikedGoods();
                obj = activity.likeListView;
                break;
        }

        return obj;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }
}
