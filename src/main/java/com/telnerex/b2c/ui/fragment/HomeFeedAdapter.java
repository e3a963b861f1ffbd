/*
 * Backs the home feed list with the fragment's own items list, with no copy of its own. Each row
 * is a normal feed, a recommendation card or the trailing "no more" row. A follow on a
 * recommendation card writes back into the fragment's recommendList, then refreshes the fragment
 * and this adapter. Showing the "no more" row also switches the fragment's list to pull-from-start
 * mode.
 */
package com.telnerex.b2c.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.FeedRecommend;
import com.telnerex.b2c.ui.view.DarenRecommendItemView;
import com.telnerex.b2c.ui.view.HomeFeedItemView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;

import java.util.Collections;

/**
 * Feed list adapter reading items straight from HomeFragment. It adds one trailing "no more" row
 * once no more data exists.
 */
class HomeFeedAdapter extends BaseAdapter {

    final HomeFragment fragment;

    HomeFeedAdapter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The extra row is present only while noMoreData is true; getItem returns null for it.
        return fragment.noMoreData ? fragment.items.size() + 1 : fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < fragment.items.size() ? fragment.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are three types, matching the values 0 to 2 from getItemViewType. ListView hands
        // back recycled views only of the same type, and the casts in getView rely on that.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        //0:正常Feed Item
        //1:Daren推荐
        //2:没有Feed Item了
        int t = 0;
        Object item = getItem(position);
        if (item instanceof FeedRecommend) {
            t = 1;
        } else if ((item instanceof Feed) || position < fragment.items.size()) {
            t = 0;
        } else {
            t = 2;
        }
        return t;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View view2 = view;
        switch (getItemViewType(position)) {
            case 0:
                HomeFeedItemView feedItemView = (HomeFeedItemView) view2;
                if (feedItemView == null) {
                    feedItemView = new HomeFeedItemView(fragment.getActivity());
                    view2 = feedItemView;
                }
                feedItemView.bind((Feed) fragment.items.get(position), position);
                break;
            case 1:
                DarenRecommendItemView darenItemView = (DarenRecommendItemView) view2;
                if (darenItemView == null) {
                    darenItemView = new DarenRecommendItemView(fragment.getActivity());
                    view2 = darenItemView;
                    // This final copy lets the Runnable reach the view it was created with. A
                    // recycled view is bound again, so getFeedRecommend gives whatever
                    // recommendation is bound at the time the follow succeeds.
                    final DarenRecommendItemView itemView = darenItemView;
                    darenItemView.setOnFollowSucess(new Runnable() {
                        @Override
                        public void run() {
                            // Every occurrence of the followed recommendation in recommendList
                            // becomes null, keeping the list's size. The fragment then refreshes
                            // its items and the list is redrawn.
                            Collections.replaceAll(fragment.recommendList, itemView.getFeedRecommend(), null);
                            fragment.refreshItems();
                            fragment.adapter.notifyDataSetChanged();
                        }
                    });
                }
                darenItemView.bind((FeedRecommend) fragment.items.get(position));
                break;
            case 2:
                if (view2 == null) {
                    view2 = View.inflate(fragment.getActivity(), R.layout.vw_list_not_any_more_view, null);
                }
                // Once the end row is on screen, the list is limited to pulling from the start, so
                // pulling up no longer asks for more.
                fragment.listView.setMode(PullMode.PULL_FROM_START);
                break;
            default:
                view2 = null;
        }
        return view2;
    }
}
