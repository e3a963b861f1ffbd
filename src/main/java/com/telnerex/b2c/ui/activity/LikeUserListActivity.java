package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.dto.LikeListDTO;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.LikeListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LikeListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.view.UserItemView;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

import java.util.List;

/**
 * Users who liked a product (extras "data_id", "data_type"), paged from /like/list. Pull down
 * reloads, reaching the last row loads the next page, and a row opens the user's home.
 */
public class LikeUserListActivity extends BaseListActivity<User> {

    /** Last page loaded. */
    int page = 1;
    /** Likes in total, as the server counts them. */
    int total = 0;
    private boolean loading = false;
    private boolean noMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseListActivity.onCreate already starts the first load through initData.
        super.onCreate(savedInstanceState);
        setTitleText(R.string.like);
        initCommon();
    }

    @Override
    protected void initData() {
        loadLikers(1);
    }

    @Override
    protected void loadMore() {
        if (!noMore) {
            loadLikers(page + 1);
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        UserItemView itemView = (UserItemView) convertView;
        if (itemView == null) {
            itemView = new UserItemView(this);
        }
        itemView.bind(getItems().get(position));
        return itemView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is the adapter index; the list's header row has none.
        if (id < 0 || id >= getItems().size()) {
            return;
        }
        User user = getItems().get((int) id);
        if (user == null || user.getUid() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        UrlRouter.openGuestHome(this, AppUtil.buildUserUrl(user.getUid()), bundle);
    }

    private void loadLikers(final int targetPage) {
        // A pull-down while a page is loading waits for that load; its onFinish ends the pull.
        if (loading) {
            return;
        }
        loading = true;
        LikeListParams params = new LikeListParams();
        params.setDataId(getIntent().getIntExtra("data_id", 0));
        params.setDataType(getIntent().getIntExtra("data_type", 0));
        params.setPage(targetPage);
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                showLikers((CommonApiResult<LikeListDTO>) result);
            }

            @Override
            public void onFailure(int errorCode, BaseApiResult result) {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.prompt_get_failed));
            }

            @Override
            public void onFinish() {
                loading = false;
                getListView().onRefreshComplete();
            }

            public void showLikers(CommonApiResult<LikeListDTO> result) {
                LikeListDTO data = result.getData();
                List<User> users = data != null ? data.getUserList() : null;
                if (targetPage == 1) {
                    getItems().clear();
                }
                if (users != null) {
                    getItems().addAll(users);
                }
                page = targetPage;
                total = data != null ? data.getTotal() : 0;
                // An empty page ends the list, and so does reaching the total when the server sends one.
                noMore = users == null || users.isEmpty() || (total > 0 && getItems().size() >= total);
                getAdapter().notifyDataSetChanged();
                if (total > 0) {
                    ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.like_info_format, total));
                }
            }
        };
        if (targetPage == 1) {
            getListView().setRefreshing();
        }
        new LikeListAcc(params, handler).access();
    }
}
