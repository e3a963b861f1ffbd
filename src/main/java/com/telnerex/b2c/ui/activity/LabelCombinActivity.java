package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.net.acc.LabelCombinAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LabelCombinParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshGridView;
import com.telnerex.b2c.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Products under one label (extra "label"), two per row from /label/combin. Pull down reloads,
 * pull up loads the next page, and a cell opens the product detail.
 */
public class LabelCombinActivity extends BaseActivity {

    /** Read by LabelCombinAdapter. */
    List<ProductInfo> products = new ArrayList<ProductInfo>();

    private Label label;
    private PullToRefreshGridView gridView;
    private LabelCombinAdapter adapter;
    private View emptyView;
    /** Last page loaded. */
    private int page = 1;
    private boolean noMore = false;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        label = (Label) getIntent().getSerializableExtra("label");
        if (label == null) {
            finish();
            return;
        }
        setContentView(R.layout.act_label_combin);
        initCommon();
        ((TextView) findViewById(R.id.title_text)).setText(label.getTitle());
        emptyView = findViewById(R.id.tv_label_combin_empty);

        gridView = (PullToRefreshGridView) findViewById(R.id.gv_label_combin);
        gridView.setMode(PullMode.BOTH);
        gridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadProducts(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (noMore) {
                    refreshView.onRefreshComplete();
                } else {
                    loadProducts(page + 1);
                }
            }
        });
        GridView grid = gridView.getRefreshableView();
        adapter = new LabelCombinAdapter(this);
        grid.setAdapter(adapter);
        // The grid has no header, so positions index products directly.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= products.size()) {
                    return;
                }
                ProductInfo product = products.get(position);
                String uid = null;
                if (product.getUserInfo() != null && product.getUserInfo().getUid() != null) {
                    uid = String.valueOf(product.getUserInfo().getUid());
                }
                UrlRouter.openGoodDetail(LabelCombinActivity.this, product.getId(), product.getType(), uid);
            }
        });

        gridView.setRefreshing();
        loadProducts(1);
    }

    private void loadProducts(final int targetPage) {
        // A second pull while a page is loading waits for that load; its onFinish ends the pull.
        if (loading) {
            return;
        }
        loading = true;
        LabelCombinParams params = new LabelCombinParams();
        params.setTitle(label.getTitle());
        params.setPage(targetPage);
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                showProducts((CommonApiResult<ListDataDTO<ProductInfo>>) result);
            }

            @Override
            public void onFailure(int errorCode, BaseApiResult result) {
                handleCommonFailure(LabelCombinActivity.this, errorCode, result);
            }

            @Override
            public void onFinish() {
                loading = false;
                gridView.onRefreshComplete();
                emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }

            public void showProducts(CommonApiResult<ListDataDTO<ProductInfo>> result) {
                ListDataDTO<ProductInfo> data = result.getData();
                List<ProductInfo> list = data != null ? data.getList() : null;
                if (targetPage == 1) {
                    products.clear();
                }
                if (list != null) {
                    products.addAll(list);
                }
                page = targetPage;
                // An empty page ends the list, and so does reaching the count when the server sends one.
                int count = data != null ? data.getCount() : 0;
                noMore = list == null || list.isEmpty() || (count > 0 && products.size() >= count);
                adapter.notifyDataSetChanged();
            }
        };
        new LabelCombinAcc(params, handler).access();
    }
}
