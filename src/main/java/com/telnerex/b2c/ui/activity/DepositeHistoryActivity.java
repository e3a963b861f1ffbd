/*
 * Lists the user's withdrawal history in a pull-to-refresh list and opens the detail screen for a
 * tapped record. Records are fetched page by page: the page field names the next page to request,
 * and loadPage sends it. A successful response with data appends its records to depositeList,
 * which the adapter shares, and then advances page. Pulling down resets page to 1 so the next
 * success replaces the list; pulling up asks for the next page. When a request finishes, the
 * loading dialog shown in onCreate is dismissed and the empty view is toggled against the list.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.adapter.DepositeAdapter;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Deposite;
import com.telnerex.b2c.net.acc.DepositeAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DepositeRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DepositeHistoryActivity extends BaseActivity {

    PullToRefreshListView listView;
    private LinearLayout emptyView;
    DepositeAdapter adapter;
    List<Deposite> depositeList = new ArrayList<Deposite>();
    /**
     * Next page to request, starting at 1; it moves forward only after a successful response with
     * data, so a failed request is retried with the same page.
     */
    int page = 1;
    LoadingDialog loadingDialog;

    /**
     * updateEmptyState:(更新空视图). <br/>
     */
    final void updateEmptyState() {
        // Either the empty view or the list is visible, never both.
        if (depositeList == null || depositeList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposite_historys);
        initCommon();
        loadingDialog = new LoadingDialog(this, false, null);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_deposite_his);
        emptyView = (LinearLayout) findViewById(R.id.iv_deposite_empty);
        listView = (PullToRefreshListView) findViewById(R.id.lst_deposite);
        // BOTH enables pulling down to refresh and pulling up to load more.
        listView.setMode(PullMode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting here makes the next success clear the list before adding, so it
                // replaces the old records instead of appending.
                page = 1;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after the first load page is 2, so this requests page 2 and a success
                // moves page to 3.
                loadPage();
            }
        });
        ListView lv = listView.getRefreshableView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions here are one ahead of depositeList indexes: position 1 opens the
                // record at index 0.
                if (position <= depositeList.size()) {
                    Intent intent = new Intent(DepositeHistoryActivity.this, DepositeDetailActivity.class);
                    // The detail screen reads this value as a string extra and parses it as an
                    // integer.
                    intent.putExtra("id", depositeList.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });
        adapter = new DepositeAdapter(this, depositeList);
        lv.setAdapter(adapter);
        loadingDialog.show();
        // The dialog stays up until the first request finishes and onFinish dismisses it.
        loadPage();
    }

    /**
     * loadPage:(加载历史). <br/>
     */
    final void loadPage() {
        DepositeRequestParams params = new DepositeRequestParams();
        // Start time is fixed at "0" and the end time is the current time from
        // CommonUtils.getDateTime, so only the page number varies between requests.
        params.setStime("0");
        params.setEtime(CommonUtils.getDateTime());
        params.setPage(page);

        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult apiResult) {
                handleFailure(statusCode, (CommonApiResult<ListDataDTO<Deposite>>) apiResult);

            }

            @Override
            public void onSuccess(BaseApiResult apiResult) {
                handleSuccess((CommonApiResult<ListDataDTO<Deposite>>) apiResult);

            }

            /**
             * handleSuccess:(请求成功). <br/>
             */
            public void handleSuccess(CommonApiResult<ListDataDTO<Deposite>> result) {
                if (result.getData() != null) {
                    // Only a load of the first page discards earlier records.
                    if (page == 1) {
                        depositeList.clear();
                    }
                    depositeList.addAll(result.getData().getList());
                    adapter.notifyDataSetChanged();
                    page++;
                }
                // Ends the refresh indicator started by setRefreshing in loadPage, also when the
                // data is null.
                listView.onRefreshComplete();
            }

            /**
             * handleFailure:(请求失败). <br/>
             */
            public void handleFailure(int statusCode, CommonApiResult<ListDataDTO<Deposite>> result) {
                listView.onRefreshComplete();
            }

            @Override
            public void onFinish() {
                // Guarded because only the first load, from onCreate, shows the dialog.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                updateEmptyState();
            }
        };
        // Shows the refreshing indicator before the request; both handler callbacks end it.
        listView.setRefreshing();
        DepositeAcc depositeAcc = new DepositeAcc(params, handler);
        depositeAcc.access();
    }
}
