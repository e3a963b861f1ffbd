/*
 * Shows a paged, pull-to-refresh list of the users the current account follows, fetched through
 * FollowListAcc with the FOLLOW relation type. onCreate wires pull-down to reload page 1 and
 * reaching the last row to request currentPage + 1, then starts the first load. Each response
 * handler writes into the shared users list that the adapter displays, and currentPage moves only
 * on success, so a page that failed is requested again on the next scroll. Tapping a row opens
 * that user's guest home page with the User object attached.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.model.enums.RelationType;
import com.telnerex.b2c.net.acc.FollowListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.view.AddFriendHeaderView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnLastItemVisibleListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.ui.widget.swipe.app.SwipeBackActivity;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends SwipeBackActivity {

    List<User> users = new ArrayList<User>();

    AddFriendAdapter adapter;
    PullToRefreshListView listView;
    AddFriendHeaderView headerView;
    private ListView refreshableListView;

    /**
     * Last page that loaded successfully; it starts at 1 because onCreate requests page 1.
     */
    int currentPage = 1;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_friend);
        // A missing or empty "title" extra falls back to the my-friends string.
        title = this.getIntent().getStringExtra("title");
        TextView titleText = ((TextView) this.findViewById(R.id.title_text));
        if (title != null && title.length() != 0) {
            titleText.setText(title);
        } else {
            titleText.setText(R.string.person_myfriend);
        }


        listView = (PullToRefreshListView) this.findViewById(R.id.lv_add_friend);
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadFriends(1);
            }
        });

        listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadFriends(currentPage + 1);

            }
        });

        refreshableListView = listView.getRefreshableView();

        // The header row is part of the ListView, so clicks on it also reach onItemClick, where
        // they are filtered out by their negative id.
        refreshableListView.addHeaderView(headerView = new AddFriendHeaderView(this));

        adapter = new AddFriendAdapter(this);

        refreshableListView.setAdapter(adapter);

        refreshableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows report a negative id; any other id is used directly as an index into
                // users.
                if(id<0){
                    return;
                }
                User friend = users.get((int) id);
                if(friend==null){
                    return;
                }
                String href = AppUtil.buildUserUrl(friend.getUid());
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", friend);
                UrlRouter.openGuestHome(AddFriendActivity.this,href,bundle);

            }
        });
        this.initCommon();
        this.loadFriends(1);
    }

    public void loadFriends(final int page) {

        FollowListParams params = new FollowListParams();
        // The relation is sent as the enum's ordinal, so reordering the RelationType constants
        // changes the request.
        params.setType(RelationType.FOLLOW.ordinal());
        params.setPage(page);
        MaimaiHttpResponseHandler responseHandler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statueCode, BaseApiResult apiResult) {
                this.onLoadError(statueCode, (CommonApiResult) apiResult);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                this.onFriendsLoaded((CommonApiResult<List<User>>) result);
            }

            public void onFriendsLoaded(CommonApiResult<List<User>> result) {
                // currentPage advances only here. For example, after page 3 loads, the next
                // last-row event asks for page 4; if page 4 fails, currentPage stays 3 and page 4
                // is asked for again.
                currentPage = page;
                // A refresh (page 1) replaces the list; later pages are appended to it.
                if (page == 1) {
                    users.clear();
                }
                users.addAll(result.getData());

                adapter.notifyDataSetChanged();
            }

            public void onLoadError(int statueCode, CommonApiResult<List<User>> result) {
                String error = AppUtil.getResultErrorMessage(result);
                ToastUtil.showToast(getApplicationContext(), error);
            }

            @Override
            public void onFinish() {
                headerView.setListHeadTextVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
                listView.onRefreshComplete();
            }
        };
        new FollowListAcc(params, responseHandler).access();
    }
}
