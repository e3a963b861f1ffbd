package com.telnerex.b2c.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.dto.RecommendsDTO;
import com.telnerex.b2c.model.BaseFeed;
import com.telnerex.b2c.model.Comment;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.FeedRecommend;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.net.acc.CombinMyfeedAcc;
import com.telnerex.b2c.net.acc.RecommendUserFeedAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CombinMyfeedParams;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.view.EmptyListPromptView;
import com.telnerex.b2c.ui.view.HomeBannerView;
import com.telnerex.b2c.ui.view.NetErrorView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnLastItemVisibleListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the paged feed of /combin/myfeed under a banner header, with expert recommendations
 * mixed in at fixed slots. HomeFeedAdapter reads items, noMoreData, recommendList, adapter and
 * listView straight from here.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Recommendation i sits right after feed number (i + 1) * RECOMMEND_INTERVAL, e.g. the first
     * after the 5th feed and the second after the 10th.
     */
    private static final int RECOMMEND_INTERVAL = 5;

    /**
     * Static, so it can be set while no home fragment exists. onResume or the tab being shown
     * again consumes it once by reloading page 1.
     */
    private static boolean needRefresh = false;

    public static void setNeedRefresh(boolean flag) {
        needRefresh = flag;
    }

    PullToRefreshListView listView;
    HomeFeedAdapter adapter;
    NetErrorView errorView;
    private HomeBannerView bannerView;
    private EmptyListPromptView emptyView;
    /**
     * Feeds in page order; items is rebuilt from these and recommendList by refreshItems().
     */
    final List<Feed> feeds = new ArrayList<Feed>();
    /**
     * A followed recommendation is replaced by null (see HomeFeedAdapter), so the others keep
     * their slots.
     */
    final List<FeedRecommend> recommendList = new ArrayList<FeedRecommend>();
    /**
     * The rows of the list: Feed and FeedRecommend mixed.
     */
    final List<BaseFeed> items = new ArrayList<BaseFeed>();
    /**
     * Set when a page comes back empty; the adapter then adds the "no more" row.
     */
    boolean noMoreData = false;
    /**
     * Last page loaded successfully; a failed next page is retried with the same number.
     */
    int page = 1;
    private boolean loadingMore = false;
    /**
     * Counts page-1 reloads. A response whose request was started before the latest reload is
     * dropped, so a late next page cannot land on a fresh list.
     */
    private int reloadCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(getActivity().getString(R.string.tab_home));
        view.findViewById(R.id.left_button).setVisibility(View.GONE);

        listView = (PullToRefreshListView) view.findViewById(R.id.lv_home_feed);
        ListView refreshableView = listView.getRefreshableView();
        // Added before the adapter is set, as older ListViews require. With the pull-to-refresh
        // row this makes two header rows above the items.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.vw_home_list_header, refreshableView, false);
        bannerView = (HomeBannerView) headerView.findViewById(R.id.home_banner);
        emptyView = (EmptyListPromptView) headerView.findViewById(R.id.feed_empty);
        emptyView.setImage(R.drawable.empty_user);
        emptyView.setText(R.string.empty_tip_no_follow);
        refreshableView.addHeaderView(headerView);
        adapter = new HomeFeedAdapter(this);
        listView.setAdapter(adapter);
        listView.setMode(PullMode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                StatsReporter.reportPageView(getActivity(), "30.1");
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadNextPage();
            }
        });
        errorView = (NetErrorView) view.findViewById(R.id.pp_webview_error);
        errorView.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.setRefreshing();
                reload();
            }
        });
        // This first load already covers any pending refresh request.
        needRefresh = false;
        listView.setRefreshing();
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            bannerView.startAutoPlay();
        }
        consumeNeedRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopAutoPlay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab host hides and shows its fragments instead of recreating them.
        if (bannerView == null) {
            return;
        }
        if (hidden) {
            bannerView.stopAutoPlay();
        } else {
            bannerView.startAutoPlay();
            consumeNeedRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerView.stopAutoPlay();
    }

    private void consumeNeedRefresh() {
        if (needRefresh && listView != null) {
            needRefresh = false;
            refresh();
        }
    }

    /**
     * Scrolls back to the top and reloads page 1 with the header shown as refreshing. Does
     * nothing before the view exists.
     */
    public void refresh() {
        if (listView == null) {
            return;
        }
        errorView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.getRefreshableView().setSelection(0);
        // setRefreshing only shows the header; the reload is started here.
        listView.setRefreshing();
        reload();
    }

    /**
     * Page 1 of the feed, the recommendations and the banner; the three complete independently.
     */
    final void reload() {
        requestFeeds(false);
        requestRecommends();
        bannerView.loadBanners();
    }

    final void loadNextPage() {
        if (noMoreData || loadingMore) {
            listView.onRefreshComplete();
            return;
        }
        StatsReporter.reportPageView(getActivity(), "30.1");
        requestFeeds(true);
    }

    /**
     * Rebuilds items: every feed in order, with recommendation i after feed
     * (i + 1) * RECOMMEND_INTERVAL. A null entry (a followed recommendation) leaves its slot empty.
     * Once the feed has ended, recommendations whose slots lie beyond it follow the last feed.
     */
    void refreshItems() {
        items.clear();
        for (int i = 0; i < feeds.size(); i++) {
            items.add(feeds.get(i));
            if ((i + 1) % RECOMMEND_INTERVAL == 0) {
                addRecommend((i + 1) / RECOMMEND_INTERVAL - 1);
            }
        }
        if (noMoreData) {
            for (int k = feeds.size() / RECOMMEND_INTERVAL; k < recommendList.size(); k++) {
                addRecommend(k);
            }
        }
    }

    private void addRecommend(int index) {
        if (index < recommendList.size() && recommendList.get(index) != null) {
            items.add(recommendList.get(index));
        }
    }

    private void requestFeeds(final boolean loadMore) {
        if (!loadMore) {
            ++reloadCount;
        }
        final int requestReload = reloadCount;
        loadingMore = true;
        CombinMyfeedParams params = new CombinMyfeedParams();
        // An empty uid (not logged in) is sent as "0" by the accessor.
        params.setUid(UserPrefs.getUserId());
        params.setPage(loadMore ? page + 1 : 1);
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult originData) {
                if (requestReload != reloadCount || !isAdded()) {
                    return;
                }
                CommonApiResult<List<Feed>> result = (CommonApiResult<List<Feed>>) originData;
                List<Feed> list = result.getData();
                if (loadMore) {
                    ++page;
                } else {
                    feeds.clear();
                    page = 1;
                }
                // There is no "has more" field: an empty page ends the feed.
                noMoreData = list == null || list.isEmpty();
                if (!noMoreData) {
                    feeds.addAll(list);
                }
                if (!loadMore) {
                    // The "no more" row limits the list to pull-down; a fresh page 1 lifts that.
                    listView.setMode(noMoreData ? PullMode.PULL_FROM_START : PullMode.BOTH);
                    emptyView.setVisibility(feeds.isEmpty() ? View.VISIBLE : View.GONE);
                }
                refreshItems();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, BaseApiResult result) {
                if (requestReload != reloadCount || !isAdded()) {
                    return;
                }
                // A failed next page keeps the list. A failed reload shows the error view only
                // when there is nothing to show; otherwise the old feed stays with a toast.
                if (!loadMore) {
                    if (feeds.isEmpty()) {
                        errorView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(getActivity().getApplicationContext(), AppUtil.getResultErrorMessage(result));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike; a superseded request leaves the state to
                // the newer one.
                if (requestReload != reloadCount) {
                    return;
                }
                loadingMore = false;
                listView.onRefreshComplete();
            }
        };
        new CombinMyfeedAcc(params, handler).access();
    }

    /**
     * Replaces recommendList with the "feed" recommendations; a failure keeps the previous ones.
     * The "new" user recommendations are not shown here.
     */
    private void requestRecommends() {
        FairyRequestParams params = new FairyRequestParams();
        params.setUid(UserPrefs.getUserId());
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult originData) {
                if (!isAdded()) {
                    return;
                }
                CommonApiResult<RecommendsDTO> result = (CommonApiResult<RecommendsDTO>) originData;
                recommendList.clear();
                if (result.getData() != null && result.getData().getFeedRecommends() != null) {
                    recommendList.addAll(result.getData().getFeedRecommends());
                }
                refreshItems();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, BaseApiResult result) {
            }
        };
        new RecommendUserFeedAcc(params, handler).access();
    }

    /**
     * Result of CommentListActivity, started by a feed row with request code 10000: "pos" is the
     * row, "num" the change in comment count and "chiefCommList" the first two comments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK && data != null) {
            int position = data.getIntExtra("pos", -1);
            // The list may have been rebuilt meanwhile, so the row must still be a feed.
            if (position < 0 || position >= items.size() || !(items.get(position) instanceof Feed)) {
                return;
            }
            Feed feed = (Feed) items.get(position);
            ProductInfo item = feed.getItemInfo();
            if (item != null) {
                int num = data.getIntExtra("num", 0);
                item.setCommentNum(Math.max(0, item.getCommentNum() + num));
                ArrayList<Comment> comments = (ArrayList<Comment>) data.getSerializableExtra("chiefCommList");
                // An empty list only replaces the preview when no comment is left, since the
                // comment screen may simply have failed to load them.
                if (comments != null && (!comments.isEmpty() || item.getCommentNum() == 0)) {
                    feed.setCommList(comments);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
