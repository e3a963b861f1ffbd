package com.telnerex.b2c.ui.fragment.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.R;
import com.telnerex.b2c.adapter.WishPaperAdapter;
import com.telnerex.b2c.model.WishPaper;
import com.telnerex.b2c.net.acc.WishPaperAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WishPaperParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.activity.BaseFragmentActivity;
import com.telnerex.b2c.ui.view.OnPageChangeListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.ProductDatabase;
import com.telnerex.b2c.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's wish list tab: pages of wish papers, cached locally and read back when a
 * request fails.
 */
public class MyWish extends BaseFragment {
    PullToRefreshListView refreshView;

    List<WishPaper> papers = new ArrayList<>();

    int page = 1;

    /**
     * 0 before any load, 1 once a first-page load is started, 2 after any request finishes. Pulls
     * are ignored until it is 2.
     */
    int refreshState = 0;

    WishPaperAdapter adapter;

    /**
     * Stops setCallback from starting a second page-1 request while one is in flight; onFinish
     * clears it.
     */
    volatile boolean loading = false;

    private ScrollView emptyView;

    public MyWish() {
        super();
    }

    /**
     * Stores the listener and, once the view exists, reloads from page 1 unless a load is running.
     */
    @Override
    public void setCallback(OnPageChangeListener listener) {
        callback = listener;

        // Before onCreateView there is no list to fill.
        if (refreshView != null) {
            refreshState = 1;
            if (!loading) {
                loading = true;
                page = 1;
                loadPage();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_user_wish, container, false);

        emptyView = (ScrollView) rootView.findViewById(R.id.wish_empty);

        refreshView = (PullToRefreshListView) rootView.findViewById(R.id.wish_list);
        refreshView.setMode(PullMode.PULL_FROM_END);
        refreshView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshState != 2) {
                    return;
                }

                page = 1;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshState != 2) {
                    return;
                }

                loading = true;
                loadPage();
            }
        });

        // The root view anchors the adapter's remove confirmation popup. Row clicks, buying and
        // removing are handled inside the adapter.
        adapter = new WishPaperAdapter(getActivity(), papers, rootView);
        refreshView.setAdapter(adapter);

        // Starts the first page-1 load now that refreshView exists.
        setCallback(callback);

        return rootView;
    }

    /**
     * Writes a copy of the list to the local wish table on a background thread. Papers without
     * wish info are skipped, since the table needs the sender name.
     */
    final void cachePapers() {
        if (getActivity() == null || papers.size() == 0) {
            return;
        }
        final MaimaiApp app = (MaimaiApp) getActivity().getApplication();
        final List<WishPaper> snapshot = new ArrayList<>(papers);

        new Thread() {
            @Override
            public void run() {
                ProductDatabase db = ProductDatabase.getInstance(UserPrefs.getUserId(), app);
                for (WishPaper paper : snapshot) {
                    if (paper != null && paper.getWishInfo() != null) {
                        db.saveWishPaper(paper);
                    }
                }
            }
        }.start();
    }

    /**
     * Used on request failure: reads the local table on a worker thread, then posts to the main
     * handler because the list, adapter and views are changed there.
     */
    final void loadCachedPapers() {
        if (getActivity() == null) {
            return;
        }
        final MaimaiApp app = (MaimaiApp) getActivity().getApplication();

        new Thread() {
            @Override
            public void run() {
                ProductDatabase db = ProductDatabase.getInstance(UserPrefs.getUserId(), app);
                final List<WishPaper> cached = db.queryWishPapers();
                BaseFragmentActivity.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The table holds every cached paper, so it replaces the list; page stays
                        // where the failed request left it.
                        if (cached != null && cached.size() > 0) {
                            papers.clear();
                            papers.addAll(cached);
                        }

                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                    }
                });
            }
        }.start();
    }

    /**
     * Requests page `page` with 12 items. onFinish resets loading, sets refreshState to 2 and
     * reports 3 to the callback.
     */
    void loadPage() {
        WishPaperParams req = new WishPaperParams();
        req.setPage(page);
        req.setNum(12);

        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFinish() {
                refreshState = 2;
                loading = false;

                if (callback != null) {
                    callback.onPageChange(3);
                }
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                handleFailure(statusCode, (CommonApiResult<WishPaper>) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                handleResult((CommonApiResult<WishPaper>) result);
            }

            public void handleResult(CommonApiResult<WishPaper> result) {
                if (result.getData() != null) {
                    // Page 1 replaces the list, later pages append; page advances only when data
                    // arrived.
                    if (page == 1) {
                        papers.clear();
                    }

                    if (result.getData().getList() != null) {
                        papers.addAll(result.getData().getList());
                    }
                    adapter.notifyDataSetChanged();
                    page++;

                    cachePapers();
                }

                // Cleared so UserHomePanel does not rebind this tab until the next refreshAll.
                AppState.pausedFlag(1, false);
                refreshView.onRefreshComplete();

                updateEmptyView();
            }

            public void handleFailure(int statusCode, CommonApiResult<WishPaper> result) {
                refreshView.onRefreshComplete();

                loadCachedPapers();
            }
        };

        new WishPaperAcc(req, handler).access();
    }

    /**
     * An empty list swaps the list view for the empty placeholder.
     */
    final void updateEmptyView() {
        if (papers == null || papers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isAtTop() {
        // An empty list counts as being at the top.
        if (papers == null || papers.size() == 0) {
            return true;
        }

        // At top only when the first row is visible and its top edge sits at 0.
        ListView listView = refreshView.getRefreshableView();
        if (listView.getFirstVisiblePosition() == 0) {
            View firstVisView = listView.getChildAt(0);
            if (firstVisView != null && firstVisView.getTop() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * As in the sibling tabs, only an empty list reports true, so upward drags on a filled list
     * reach it (and its load-more pull).
     */
    @Override
    public boolean isAtBottom() {
        return papers == null || papers.size() == 0;
    }
}
