/*
 * Shows the current user's Sina Weibo friends who can be invited, in a pull-to-refresh list.
 * Startup and every refresh go through ensureLogin, which loads user details if needed and then
 * checks the binding. An account that is already bound loads friends with the stored id; otherwise
 * ShareSDK authorization runs, and onComplete loads, binds or reports a mismatch. loadFriends
 * pages through the server's list, gathering results in fetchedFriends and rebuilding friendList
 * from them. The footer button either shares an invitation to Weibo or restarts the login chain,
 * depending on its current text.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.WeiboBindAcc;
import com.telnerex.b2c.net.acc.WeiboListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboVerifyParams;
import com.telnerex.b2c.net.requestparams.WorCfriendListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ShareHelper;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserDetailCallback;
import com.telnerex.b2c.util.UserDetailLoader;
import com.telnerex.b2c.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiboListActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, UserDetailCallback {
    TextView inviteButton;
    TextView emptyTitle;
    PullToRefreshListView pullListView;
    private ListView listView;
    LoadingDialog loadingDialog;
    /**
     * weiboUid feeds the friends request. accessToken is set only by a fresh authorization and is
     * reset to null when a stored binding is used.
     */
    String weiboUid, accessToken;
    FriendAdapter adapter;

    /**
     * friendList holds the rows built for display, while fetchedFriends gathers every page fetched
     * since the last reset to page 1.
     */
    List<User> friendList = new ArrayList<>();
    List<User> fetchedFriends = new ArrayList<>();

    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives.
     */
    int page = 1;

    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_weibo_friend);

        initCommon();
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_weibo_friend);

        loadingDialog = new LoadingDialog(this, false, null);
        pullListView = (PullToRefreshListView) findViewById(R.id.lv_weibo_friend);
        // BOTH enables pull-down, which restarts at page 1, and pull-up, which asks for the next
        // page. Both rerun the whole login chain rather than calling loadFriends directly.
        pullListView.setMode(PullMode.BOTH);
        pullListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                ensureLogin();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ensureLogin();
            }
        });
        listView = pullListView.getRefreshableView();
        adapter = new FriendAdapter(this);
        listView.setAdapter(adapter);

        emptyView = (LinearLayout) findViewById(R.id.weibo_empty);
        emptyTitle = (TextView) findViewById(R.id.btn_weibo_emp_title);
        inviteButton = (TextView) findViewById(R.id.btn_weibo_frd_invite);
        inviteButton.setOnClickListener(this);

        ensureLogin();
    }

    /**
     * Starts Sina Weibo authorization through ShareSDK with single sign-on turned off. The result
     * comes back in onComplete, onError or onCancel on this activity.
     */
    private void authorizeSinaWeibo() {
        ShareSDK.initSDK(this);
        Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.authorize();
    }


    /**
     * Stores the authorized uid and token both in the activity and in UserPrefs before branching,
     * so a following loadFriends sends this token. Each branch is posted to the handler, so its UI
     * work runs there rather than on the thread that delivers this callback.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        weiboUid = platform.getDb().getUserId();
        accessToken = platform.getDb().getToken();
        Log.d("", "Weibo auth onComplete uid:" + weiboUid);
        UserPrefs.setWeiboId(weiboUid);
        UserPrefs.setWeiboToken(accessToken);
        // The uid just authorized is the one already bound: load friends. The user has none bound
        // (null, empty or "0"): bind this one first. Otherwise it is a different account: show the
        // change-binding prompt.
        if (weiboUid.equals(AppState.currentUser.getWeiboid())) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadFriends();
                }
            });
        } else if (hasNoWeibo()) {
            getHandler().post(new Runnable() {

                @Override
                public void run() {
                    bindWeiboAccount(weiboUid, accessToken);
                }
            });

        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    emptyTitle.setText(getString(R.string.friend_weibo_change_bind));
                    inviteButton.setText(R.string.check_weibo_in);
                    ToastUtil.showToast(WeiboListActivity.this, getString(R.string.friend_weibo_bind_diff));
                    refreshEmptyState();
                }
            });
        }
    }

    /**
     * Asks the server to bind the given Weibo uid and token to the current user. On success the
     * in-memory user gets the activity's weiboUid and friends are loaded. On failure the server's
     * error message, or a default one, is shown, the prompt switches to the change-binding texts,
     * and the screen finishes 400 ms later.
     */
    final void bindWeiboAccount(String weiboUid, String accessToken) {
        WeiboVerifyParams params = new WeiboVerifyParams();
        params.setWbToken(accessToken);
        params.setWeiboUid(weiboUid);
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onBindSuccess((FairyApiResult) result);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onBindFailure(statusCode, (FairyApiResult) result);
            }

            public void onBindSuccess(FairyApiResult result) {
                if (AppState.currentUser != null) {
                    // Uses the activity field, which onComplete set to the same uid it passed in
                    // here.
                    AppState.currentUser.setWeiboid(WeiboListActivity.this.weiboUid);
                }
                loadFriends();
            }

            public void onBindFailure(int statusCode, FairyApiResult result) {
                String errMsg = AppUtil.getResultErrorMessage(result);
                if (errMsg == null || errMsg.length() == 0) {
                    ToastUtil.showToast(WeiboListActivity.this, getString(R.string.friend_weibo_bind_err));
                } else {
                    ToastUtil.showToast(WeiboListActivity.this, errMsg);
                }
                emptyTitle.setText(getString(R.string.friend_weibo_err_change_bind));
                inviteButton.setText(R.string.check_weibo_in);

                BaseActivity.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WeiboListActivity.this.finish();
                    }

                }, 400);
            }
        };
        new WeiboBindAcc(params, handler).access();
    }

    /**
     * An authorization error or a cancel only shows a toast, and the list and footer stay as they
     * were.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showToast(this, getString(R.string.sso_failed) + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showToast(this, R.string.sso_cancel);
    }

    /**
     * Entry point for every load. Without a current user it fetches details first and resumes in
     * onUserDetailReady; with one it goes straight to the binding check.
     */
    final void ensureLogin() {
        if (AppState.currentUser == null) {
            UserDetailLoader.loadUserDetail(this);
        } else {
            checkWeiboBinding();
        }
    }

    @Override
    public void onUserDetailReady() {
        checkWeiboBinding();
    }

    /** A null, empty or "0" weibo id means the current user has no Weibo account bound. */
    private static boolean hasNoWeibo() {
        String weiboId = AppState.currentUser.getWeiboid();
        return weiboId == null || weiboId.length() == 0 || weiboId.equals("0");
    }

    /**
     * A null, empty or "0" weibo id starts Sina Weibo authorization. Otherwise the stored id is used,
     * and the token is cleared so loadFriends sends no token.
     */
    private void checkWeiboBinding() {
        if (hasNoWeibo()) {
            authorizeSinaWeibo();
        } else {
            accessToken = null;
            weiboUid = AppState.currentUser.getWeiboid();
            loadFriends();
        }
    }

    /**
     * Requests one page of Weibo friends for weiboUid, which has to parse as a long, and adds the
     * token only when a fresh authorization supplied one. The loading dialog is shown here and
     * dismissed in onFinish whether the request succeeds or fails.
     */
    final void loadFriends() {
        loadingDialog.show();
        WorCfriendListParams params = new WorCfriendListParams();
        if (accessToken != null) {
            params.setWbtoken(accessToken);
        }
        params.setWeiboid(Long.parseLong(weiboUid));
        params.setPage(page);
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onFriendsLoaded((CommonApiResult<List<User>>) result);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onFriendsFailed(statusCode, (CommonApiResult<List<User>>) result);
            }

            @Override
            public void onFinish() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            public void onFriendsLoaded(CommonApiResult<List<User>> result) {
                // A null or empty page changes nothing and leaves page as it was, so the next
                // pull-up asks for the same page again. Example: page 1 with 20 friends clears
                // fetchedFriends, stores the 20, rebuilds friendList and sets page to 2. A later
                // pull-up then appends page 2's results to those 20.
                if (result.getData() != null && result.getData().size() != 0) {
                    if (page == 1) {
                        fetchedFriends.clear();
                    }
                    fetchedFriends.addAll(result.getData());
                    buildInviteList(fetchedFriends);
                    adapter.notifyDataSetChanged();
                    page++;
                }
                // Both success and failure end by updating the empty view and stopping the pull
                // indicator.
                refreshEmptyState();
                pullListView.onRefreshComplete();
            }

            public void onFriendsFailed(int statusCode, CommonApiResult<List<User>> result) {
                pullListView.onRefreshComplete();
                refreshEmptyState();
            }
        };
        new WeiboListAcc(params, handler).access();
    }

    /**
     * Splits friends on uid 0, which marks someone without an account here. It then replaces
     * friendList with a "-3" separator row carrying the invite heading, followed by the uid-0
     * friends in fetched order. For example, fetched friends with uids 0, 7, 0 give friendList =
     * separator, first friend, third friend.
     */
    final void buildInviteList(List<User> friends) {
        List<User> registered = new ArrayList<>();
        List<User> unregistered = new ArrayList<>();
        for (int i = 0, size = friends.size(); i < size; i++) {
            if (friends.get(i).getUid() == 0) {
                unregistered.add(friends.get(i));
            } else {
                registered.add(friends.get(i));
            }
        }
        User separator = new User();
        separator.setStatus("-3");
        separator.setDescription(getString(R.string.friend_weibo_toinvate));
        friendList.clear();
        friendList.add(separator);
        friendList.addAll(unregistered);
    }

    /**
     * Reads only friendList, so the empty view matches the latest data only when this runs after
     * buildInviteList, as both request callbacks arrange.
     */
    final void refreshEmptyState() {
        if (friendList == null || friendList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer button's current text picks the action. The invate_weibo_in label shares an
     * invitation, with the download link, to Weibo through ShareHelper. Any other label, such as
     * check_weibo_in after a mismatch or a failed binding, restarts ensureLogin.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weibo_frd_invite:
                if (((TextView) v).getText().toString().equals(getResources().getString(R.string.invate_weibo_in))) {
                    ShareHelper.getInstance().shareText(this, "SinaWeibo", ApiUrls.shareIconUrl, getResources().getString(R.string.app_name), getString(R.string.share_weibo_invate), ApiUrls.downloadPageUrl);
                } else {
                    ensureLogin();
                }
                break;

            default:
                break;
        }
    }
}
