/*
 * Shows a horizontally scrolling list of recommended shop users, plus a "more" control that opens
 * a hot-user page through UrlRouter. Construction inflates the layout and wires up the adapter.
 * loadRecommendUsers must then be called to fetch users through ShopReccomandUserListAcc. The
 * response handler replaces recommendUsers on success. In onFinish it hides the whole component
 * when that list is null or empty and shows it otherwise. Item taps come back through
 * OnUserClickListener to handleUserClick.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telnerex.b2c.R;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.model.ShopRecommenUser;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.ShopReccomandUserListAcc;
import com.telnerex.b2c.net.requestparams.ShopRecommandParams;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.UrlRouter;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class HotShopRecommendView extends FrameLayout implements View.OnClickListener, OnUserClickListener {

    View rootView;
    private HListView recommendList;
    HotShopRecommendAdapter recommendAdapter ;

    /**
     * Starts empty rather than null, so a first request that fails or returns nothing ends with
     * the component hidden by onFinish.
     */
    List<ShopRecommenUser> recommendUsers = new ArrayList<>();


    /**
     * Fixed hot-user page address built once from ApiUrls.mallHost; only the more_user click uses
     * it.
     */
    private static final String hotUserUrl = ApiUrls.mallHost + "/guang/hotuser";


    public HotShopRecommendView(Context context) {
        super(context);
        initView();
    }

    public HotShopRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotShopRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView()
    {
        // Inflating with this as the parent attaches the layout and returns this view, so rootView
        // is the component itself and its visibility toggles everything.
        rootView = inflate(getContext(), R.layout.vw_shop_hot_recommend, this);
        rootView.findViewById(R.id.more_user).setOnClickListener(this);
        recommendList = (HListView)rootView.findViewById(R.id.recomment_list);
        // The adapter receives this view as its OnUserClickListener, which is how item taps reach
        // onUserClick.
        recommendAdapter = new HotShopRecommendAdapter(this, getContext());
        recommendList.setAdapter(recommendAdapter);

    }

    @Override
    public void onClick(View v) {
        // Only more_user is given this listener, so any other id falls through without effect.
        switch (v.getId()) {
            case R.id.more_user:
                UrlRouter.openReflashBrowser(getContext(), hotUserUrl, -2);
                break;
        }

    }
    /**
     * Asynchronous: nothing changes until the handler runs, and each call sends a fresh request
     * whose result replaces the list.
     */
    public void loadRecommendUsers() {

        ShopRecommandParams params = new ShopRecommandParams();

        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onFailure(int errCode, BaseApiResult result) {
                handleFailure(errCode, (CommonApiResult<List<ShopRecommenUser>>)result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                handleSuccess((CommonApiResult<List<ShopRecommenUser>>)result);
            }

            public void handleSuccess(CommonApiResult<List<ShopRecommenUser>> result) {

                // A null payload keeps the previous list; an empty list replaces it, and onFinish
                // then hides the component.
                if(result.getData() != null){
                    recommendUsers = result.getData();
                    recommendAdapter.notifyDataSetChanged();
                }
            }

            public void handleFailure(int errCode, CommonApiResult<List<ShopRecommenUser>> result) {
                // A failure only logs the code, so recommendUsers keeps whatever the last success
                // stored.
                System.out.println("errCode ShopReccomandUserListAcc:" + errCode);
            }

            @Override
            public void onFinish() {
                // Visibility depends only on the list, not on whether this request succeeded; for
                // example, a failure after an earlier load of 5 users leaves the component
                // visible.
                if(recommendUsers == null || recommendUsers.size() == 0) {
                    rootView.setVisibility(View.GONE);
                }else{
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        };

        new ShopReccomandUserListAcc(params, handler).access();
    }

    private void handleUserClick(User user) {
    }

    @Override
    public void onUserClick(HotRecommendItemView v, User user) {
        // The item view argument is dropped; only the user is passed on.
        handleUserClick(user);
    }

}
