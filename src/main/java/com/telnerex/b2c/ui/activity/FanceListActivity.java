/*
 * Shows a paged, pull-to-refresh list of users: followed users for type 1 and followers for type
 * 2, optionally for a user id passed in the intent. The page field holds the paging state. Pulling
 * down resets it to 1, pulling up sends its current value, and each response with non-null data
 * appends the rows and advances it. After each request, onFinish hides the loading dialog, updates
 * the empty view and ends the refresh animation. Tapping a row opens that user's guest home page.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.FollowListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:关注与粉丝列表
 *
 */
public class FanceListActivity extends BaseActivity {
    PullToRefreshListView listView;
    FanceListAdapter userAdapter;
    LoadingDialog loadingDialog;
    private LinearLayout emptyView;
    private TextView emptyTipText;

    //数据
    int page = 1;
    List<User> users = new ArrayList<User>();
    private int listType = 1; //类型（1 关注的人，2 关注我的人）
    private int targetUid = -1; //用户id （可选）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_follow_friend);
        emptyView = (LinearLayout) findViewById(R.id.iv_frd_empty);
        loadingDialog = new LoadingDialog(this, false, null);
        initCommon();
        //初始化传过来的类型
        listType = getIntent().getIntExtra("type", 1);
        // A missing uid extra leaves -1, and then loadFollowList does not set wmUid.
        targetUid = getIntent().getIntExtra("uid", -1);
        //初始化标题
        TextView title = (TextView) findViewById(R.id.title_text);
        emptyTipText = (TextView) findViewById(R.id.fance_empty_tips);
        // A type other than 1 or 2 leaves the title as the layout sets it.
        if (listType == 1) {
            title.setText(R.string.title_follow_friend);
        } else if (listType == 2) {
            title.setText(R.string.title_fance_friend);
        }
        //列表
        listView = (PullToRefreshListView) findViewById(R.id.lv_add_friend);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page to 1 makes handleUsers clear the list before it adds the new
                // rows.
                page = 1;
                loadFollowList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends the current page, which handleUsers already moved forward after
                // the last successful load.
                loadFollowList();
            }
        });

        ListView refreshableView = listView.getRefreshableView();
        refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of users here, so position 1 maps to users.get(0).
                User user = users.get(position -1);
                String url = AppUtil.buildUserUrl(user.getUid().intValue());
                Bundle bundle = new Bundle();
                bundle.putSerializable("user",user);
                // The target page gets both the user's URL and the User object in the bundle.
                UrlRouter.openGuestHome(FanceListActivity.this,url,bundle);
            }
        });
        userAdapter = new FanceListAdapter(this);
        refreshableView.setAdapter(userAdapter);
        // The dialog is shown only for the first load; later pulls rely on the refresh indicator.
        loadingDialog.show();
        loadFollowList();
    }


    /**
     * 更新空视图
     */
    final void updateEmptyView() {
        // Any listType other than 1 gets the tip for an empty follower list.
        if (users == null || users.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            if(listType == 1) {
                emptyTipText.setText(R.string.empty_tip_no_follow);
            } else {
                emptyTipText.setText(R.string.empty_tip_no_fance);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 刷新数据
     */
    final void loadFollowList() {
        FollowListParams params = new FollowListParams();
        params.setType(listType);
        if (targetUid != -1) {
            params.setWmUid(targetUid);
        }
        params.setPage(page);
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onFailure(int errorCode, BaseApiResult result) {
                handleLoadFailure(errorCode, (CommonApiResult<List<User>>) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                handleUsers((CommonApiResult<List<User>>) result);
            }

            @Override
            public void onFinish() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Runs after success or failure, so the empty view also shows when the first load
                // fails.
                updateEmptyView();
                //完成刷新
                listView.onRefreshComplete();
            }

            /**
             * 处理用户列表
             *
             * @param result
             */
            public void handleUsers(CommonApiResult<List<User>> result) {
                // Null data changes neither users nor page, so the next pull-up asks for the same
                // page again.
                if (result.getData() != null) {
                    // Example: after pages 1 and 2 have loaded, page is 3; pulling down sets it to
                    // 1, this branch clears users, and the reply leaves page at 2.
                    if (page == 1) {
                        users.clear();
                    }
                    users.addAll(result.getData());
                    userAdapter.notifyDataSetChanged();
                    page++;
                }
            }

            /**
             * 处理加载失败
             *
             * @param errorCode
             * @param result
             */
            public void handleLoadFailure(int errorCode, CommonApiResult<List<User>> result) {
                // Failure only shows a toast; users and page are left as they were, so a retry
                // asks for the same page.
                ToastUtil.showToast(FanceListActivity.this, FanceListActivity.this.getString(R.string.prompt_get_failed));
            }
        };
        //发送请求
        new FollowListAcc(params, handler).access();
    }
}
