/*
 * Shows a paged, pull-to-refresh list of notices and an unread flag in the header. A first-page
 * request replaces the list and resets page, while a next-page request appends and advances page
 * only on success. A separate count request sets the header's new-notice flag. Tapping a notice
 * opens its URL and then asks the server to mark it read, updating the local copy when that
 * succeeds. A failed first-page load swaps the list for a retry view.
 */
package com.telnerex.b2c.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.net.acc.NoticeListAcc;
import com.telnerex.b2c.net.acc.NoticeUpdateAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NoticeGetListParams;
import com.telnerex.b2c.net.requestparams.NoticeUpdateParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.view.EmptyListPromptView;
import com.telnerex.b2c.ui.view.NetErrorView;
import com.telnerex.b2c.ui.view.NoticeListHeaderView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnLastItemVisibleListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    PullToRefreshListView listView;
    NoticeListHeaderView headerView;
    NoticeAdapter adapter;
    private EmptyListPromptView emptyView;
    NetErrorView errorView;
    /**
     * Rows after the two list headers map by index onto this list, as onItemClick relies on.
     */
    List<Notice> notices = new ArrayList<Notice>();
    /**
     * This is the last page loaded successfully, and next-page requests ask for page + 1.
     */
    int page = 1;
    /** True while a next-page request is in flight. */
    private boolean loadingMore = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(getActivity().getString(R.string.tab_notice));
        view.findViewById(R.id.left_button).setVisibility(View.GONE);
        
        emptyView = new EmptyListPromptView(getActivity());
        emptyView.setImage(R.drawable.bg_order_empty);
        emptyView.setText(R.string.empty_notice);
        emptyView.setVisibility(View.GONE);

        listView = (PullToRefreshListView) view.findViewById(R.id.lv_notice_list);
        headerView = new NoticeListHeaderView(getActivity());
  
        ListView refreshableView = listView.getRefreshableView();
        adapter = new NoticeAdapter(this);
        listView.setAdapter(adapter);
        refreshableView.setOnItemClickListener(this);
        // Pulling down reloads the first page and the unread count. Pulling up asks for the next
        // page.
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);    
                StatsReporter.reportPageView(getActivity(), "30.2");
                loadFirstPage();
                requestNoticeCount();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        // Reaching the last row also calls loadNextPage. The loadingMore guard stops this and a
        // pull-up from sending the same page twice.
        listView.setOnLastItemVisibleListener(new  OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadNextPage();
            }
        });
        errorView = (NetErrorView)view.findViewById(R.id.pp_webview_error);
        // Retry hides the error view, shows the list again and restarts from the first page.
        errorView.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });
       requestNoticeCount();
        loadFirstPage();
    }

    /**
     * This has no guard, so a first-page reload can run while a next-page request is still in
     * flight.
     */
    final void loadFirstPage(){
        requestNotices(false);
    }

    final void loadNextPage(){
        if(loadingMore){
            return;
        }
        loadingMore = true;
        StatsReporter.reportPageView(getActivity(), "30.2");
        requestNotices(true);
    }
    
    /**
     * A null list from the server adds nothing and leaves the current notices as they are.
     */
    private void appendNotices(List<Notice> noticeList){
        if(noticeList != null){
            notices.addAll(noticeList);
        }
    }
    private void requestNotices(final boolean loadMore){
        NoticeGetListParams params = new NoticeGetListParams();
        params.setType("7,8,9,10");
        // A first-page request sets no page. Its success then resets page to 1.
        if(loadMore){
            params.setPage(page+1);
        }
        params.setVersion(AppUtil.getVersionName(getActivity()));
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult originData) {
                CommonApiResult<ListDataDTO<Notice>> result = (CommonApiResult<ListDataDTO<Notice>>)originData;
                // For example, with page at 1, a next-page request asks for page 2, and success
                // sets page to 2, so the next request asks for 3. A failure leaves page unchanged,
                // so the same page is asked for again.
                if(loadMore){
                    ++page;
                }else{
                    notices.clear();
                    page = 1;
                }
                appendNotices(result.getData().getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, BaseApiResult result) {
                // A failed next page keeps the list already shown. Only a failed first load
                // replaces the list with the error view.
                if(!loadMore){
                    errorView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Only next-page requests set loadingMore, so only they clear it.
                // onRefreshComplete stops the pull indicator for both kinds.
                if(loadMore){
                    loadingMore = false;
                }
                listView.onRefreshComplete();
            }
        };
        new NoticeListAcc(params, handler).access();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Row 0 is the pull-to-refresh header and row 1 this fragment's header, so notices start at 2.
        if(position < 2){
            return;
        }
        // For example, position 2 is notices[0] and position 3 is notices[1].
        Notice notice = notices.get(position-2);
        if(notice != null){
       
            String url = notice.getUrl();
            UrlRouter.openBrowser(getActivity(), url);
            // The read mark is sent after the browser is opened and does not wait for it.
            markNoticeRead(notice);
        }
        
    }
    /**
     * Asks only for a count, with type 4 and status 0, rather than a list. Any non-zero count
     * shows the new-notice flag on the header, and zero hides it.
     */
    final void requestNoticeCount(){
        NoticeGetListParams params = new NoticeGetListParams();
        params.setType("4");
        params.setIsCount(1);
        params.setStatus(0);
        params.setVersion(AppUtil.getVersionName(getActivity()));
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult originData) {
                CommonApiResult<ListDataDTO<Notice>> result = (CommonApiResult<ListDataDTO<Notice>>)originData;
                headerView.setNewNoticeFlagVisibility(result.getData().getCount() != 0);
            }

            @Override
            public void onFailure(int errCode, BaseApiResult result) {

            }

            @Override
            public void onFinish() {
            }
        };
        new NoticeListAcc(params, handler).access();
    }
    
    /*返回主动标示已读*/
    private void markNoticeRead(final Notice notice){
        NoticeUpdateParams params = new NoticeUpdateParams();
        params.setId(notice.getId());
        // Status 1 is the value this fragment sends, and also the value it sets on the local
        // notice after success.
        params.setStatus(1);
        
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult originData) {
                CommonApiResult<Notice> result = (CommonApiResult<Notice>)originData;
                // The local status changes only on success. On failure the rows are still redrawn,
                // but the notice keeps its old status.
                notice.setStatus(1);
               
                // Rows are person or product views, not NoticeItemView: redraw them all.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, BaseApiResult result) {
                adapter.notifyDataSetChanged();
            }
        };
        new NoticeUpdateAcc(params, handler).access();
        
    }
    
}
