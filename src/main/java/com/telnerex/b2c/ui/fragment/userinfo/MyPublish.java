/*
 * Shows the user's published products in a pull-to-refresh list, fetching 12 per page from the
 * server. For the signed-in user's own list, it saves the rows to a local database and reads them
 * back when a request fails. setCallback starts the first page once the view exists; it runs both
 * when the host sets the listener and at the end of onCreateView. Results go into products, which
 * the list adapter shares, and page advances only on a non-null result. A tapped row opens product
 * detail through UrlRouter. A returning detail screen can add to that row's comment count through
 * onActivityResult.
 */
package com.telnerex.b2c.ui.fragment.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.R;
import com.telnerex.b2c.adapter.PublicProductAdapter;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.net.acc.CombinMyListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CombinMyListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.activity.BaseFragmentActivity;
import com.telnerex.b2c.ui.view.OnPageChangeListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.FileLogger;
import com.telnerex.b2c.util.ProductDatabase;
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyPublish extends BaseFragment {
    PullToRefreshListView refreshView;

    /**
     * The same list instance the adapter displays, so every change here needs
     * notifyDataSetChanged.
     */
    List<FaverProduct> products = new ArrayList<>();

    /**
     * Next page to request, starting at 1. It is reset to 1 for a fresh load and incremented after
     * each result that carries data.
     */
    int page = 1;

    /**
     * 0 before any load, 1 once setCallback has started one, and 2 after a request finishes. Pulls
     * act only at 2.
     */
    int refreshState = 0;

    PublicProductAdapter adapter;

    /**
     * Set by setCallback's load and by a pull-up load, and cleared in onFinish. While it is true,
     * setCallback starts nothing.
     */
    volatile boolean loading = false;

    private ScrollView emptyView;

    /**
     * -1 selects the signed-in user's own list, for which no uid is sent and results are cached.
     * Any other value is sent as the uid and turns caching off.
     */
    private int uid = -1;

    public MyPublish() {
        super();
    }

    public MyPublish(int uid) {
        super();
        this.uid = uid;
    }

    @Override
    public void setCallback(OnPageChangeListener listener) {
        callback = listener;

        // Before onCreateView there is no list to fill, so the first load waits for the call made
        // there.
        if (refreshView != null) {
            refreshState = 1;
            // Skipped while a load is marked as pending, so repeated setCallback calls do not send
            // duplicate page-1 requests.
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
        rootView = inflater.inflate(R.layout.fr_user_publish, container, false);

        emptyView = (ScrollView) rootView.findViewById(R.id.public_empty);

        refreshView = (PullToRefreshListView) rootView.findViewById(R.id.public_pics);
        refreshView.setMode(PullMode.PULL_FROM_END);
        refreshView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignored until a request has finished, so a pull cannot start alongside the first
                // page-1 load.
                if (refreshState != 2) {
                    return;
                }

                // Starts again from page 1, whose result replaces the list in handleResult.
                page = 1;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshState != 2) {
                    return;
                }

                // Requests the page already advanced by the last success. For example, after pages
                // 1 and 2 succeeded page is 3, and its rows are appended.
                loading = true;
                loadPage();
            }
        });

        adapter = new PublicProductAdapter(getActivity(), products);
        refreshView.setAdapter(adapter);
        refreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // List positions index products directly, because the adapter is built on the same
                // list.
                FaverProduct product = products.get(pos);
                if (product == null || StringUtils.isEmpty(product.getUrl())) {
                    return;
                }
                // Passes the product's id, type and seller id to UrlRouter, which opens the detail
                // screen.
                UrlRouter.openGoodDetail(getActivity(),
                        product.getId(),
                        product.getType(),
                        product.getSellerId());
            }
        });

        // Replays a listener set before the view existed; it now finds refreshView and starts the
        // first load.
        setCallback(callback);

        return rootView;
    }

    final void cacheProducts() {
        // Only the own list (uid -1) is cached, and only while attached, because the application
        // is reached through the activity.
        if (uid != -1 || getActivity() == null) {
            return;
        }

        // Copied on the calling thread, so the writer thread reads a fixed list while products
        // keeps changing.
        final List<FaverProduct> snapshot = new ArrayList<>(products);
        final MaimaiApp app = (MaimaiApp) getActivity().getApplication();
        new Thread() {
            @Override
            public void run() {
                if (snapshot.size() == 0) {
                    return;
                }

                int size = snapshot.size();
                for (int i = 0; i < size; ++i) {
                    ProductDatabase db = ProductDatabase.getInstance(UserPrefs.getUserId(), app);
                    db.savePublicProduct(snapshot.get(i));
                }
            }
        }.start();
    }

    final void loadCachedProducts() {
        if (uid != -1 || getActivity() == null) {
            return;
        }
        final MaimaiApp app = (MaimaiApp) getActivity().getApplication();

        new Thread() {
            @Override
            public void run() {
                ProductDatabase db = ProductDatabase.getInstance(UserPrefs.getUserId(), app);
                // The query runs off the main thread, and the result is posted to the main handler
                // before products or the adapter are touched.
                final List<FaverProduct> productList = db.queryPublicProducts();
                BaseFragmentActivity.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (productList != null && page == 1) {
                            // page only advances on success, so after a failed first load page is
                            // 1 and cached rows replace the list; on later pages the loaded rows
                            // are kept.
                            products.clear();
                            products.addAll(productList);
                        }

                        // Runs even when nothing came from the cache, so the empty view matches
                        // the current list.
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                    }
                });
            }
        }.start();
    }

    void loadPage() {
        CombinMyListParams req = new CombinMyListParams();
        if (uid != -1) {
            req.setUid(String.valueOf(uid));
        }
        req.setPage(page);
        // Asks for 12 items per page.
        req.setNum(12);

        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFinish() {
                // Marks the request as finished, so pulls are accepted and setCallback may load
                // again. It then reports page change 3 to the listener, if one is set.
                refreshState = 2;
                loading = false;

                if (callback != null) {
                    callback.onPageChange(3);
                }
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                handleFailure(statusCode, (CommonApiResult<FaverProduct>) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                handleResult((CommonApiResult<FaverProduct>) result);
            }

            public void handleResult(CommonApiResult<FaverProduct> result) {
                if (result.getData() != null) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1) {
                        products.clear();
                    }

                    products.addAll(result.getData()
                            .getList());
                    adapter.notifyDataSetChanged();
                    // Only a result with data advances page, so a null result leaves the same page
                    // to be requested next time.
                    page++;

                    // Saves every row of the current list, not only the newly added page.
                    cacheProducts();
                }

                AppState.loadedFlag(1, false);
                // Ends the pull animation whether or not data arrived.
                refreshView.onRefreshComplete();

                updateEmptyView();
            }

            public void handleFailure(int statusCode, CommonApiResult<FaverProduct> result) {
                refreshView.onRefreshComplete();

                // Falls back to the cached copy; for another user's list, loadCachedProducts
                // returns at once.
                loadCachedProducts();
            }
        };

        CombinMyListAcc acc = new CombinMyListAcc(req, handler);
        acc.access();
    }

    final void updateEmptyView() {
        // An empty list hides the list view and shows the empty view; otherwise the list is shown
        // and the empty view hidden.
        if (products == null || products.size() == 0) {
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
        if (products == null || products.size() == 0) {
            return true;
        }

        // At position 0 the first visible child has index 0, so getChildAt(visPos) finds it. A top
        // of 0 means the child is not scrolled past the edge.
        int visPos = ((ListView) refreshView.getRefreshableView()).getFirstVisiblePosition();
        if (visPos == 0) {
            View firstVisView = ((ListView) refreshView.getRefreshableView())
                    .getChildAt(visPos);
            if (firstVisView != null) {
                int top = firstVisView.getTop();
                if (top == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * An empty list reports true; otherwise only when the last item is visible and its bottom
     * edge sits at the list's bottom.
     */
    @Override
    public boolean isAtBottom() {
        if (products == null || products.size() == 0) {
            return true;
        }

        int visPos = ((ListView) refreshView.getRefreshableView()).getLastVisiblePosition();
        // The list's positions count its header row, so its last position is its count less one.
        if (visPos == ((ListView) refreshView.getRefreshableView()).getCount() - 1) {
            // The child index is the position minus the first visible position; for example, with
            // positions 3 to 9 visible, position 9 is child 6.
            View lastVisView = ((ListView) refreshView.getRefreshableView()).getChildAt(visPos
                    - ((ListView) refreshView.getRefreshableView()).getFirstVisiblePosition());
            if (lastVisView != null) {
                int bottom = lastVisView.getBottom();
                if (bottom == ((ListView) refreshView.getRefreshableView()).getBottom()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 20000 that returns RESULT_OK with data; its extras carry a row
        // position and a comment-count change.
        if (requestCode == 20000 && resultCode == Activity.RESULT_OK
                && data != null) {
            int position = data.getIntExtra("pos", -1);
            // -1 is the default when no pos extra was sent, and in that case nothing changes.
            if (position != -1) {
                int num = data.getIntExtra("num", 0);

                FileLogger.getInstance()
                        .writeLog(1, "------------MeFragment position:" + position + "  num:" + num);
                FaverProduct entity = products.get(position);
                // A zero change is skipped. Otherwise num is added to the stored count, so 5
                // comments plus num 3 become 8, and the row redraws.
                if (num != 0 && entity != null && entity instanceof FaverProduct) {
                    num += entity.getCommentNum();
                    entity.setCommentNum(num);
                    FileLogger.getInstance()
                            .writeLog(1,
                                    "------------MeFragment position:" + position + "  num:" + num
                                            + " after:" + entity.getCommentNum());
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }
}
