/*
 * Shows the shop list with a header holding a banner and a hot-shop recommendation view, backed by
 * a paged pull-to-refresh list. A reload fetches the first page of shops and asks both header
 * views to load again. A next-page request appends results and advances page only on success.
 * Tapping a shop opens its topic detail page, built from a fixed URL prefix and the shop id. A
 * failed first-page load swaps the list for a retry view.
 */
package com.telnerex.b2c.ui.fragment;

import android.app.Activity;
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
import com.telnerex.b2c.model.BoardAreaShop2;
import com.telnerex.b2c.model.Shops;
import com.telnerex.b2c.net.acc.BannerShopListAcc2;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.BannerShopTopParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.view.HomeBannerView;
import com.telnerex.b2c.ui.view.HotShopRecommendView;
import com.telnerex.b2c.ui.view.NetErrorView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnLastItemVisibleListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * The shop id is appended to this prefix in onItemClick to form the topic detail URL.
     */
    private static final String topicUrlPrefix = ApiUrls.mallHost+"/guang/topic/detail?topic_id=";
    PullToRefreshListView listView;
    ShopAdapter adapter;
    NetErrorView errorView;
    private View headerView;
    private HotShopRecommendView hotRecommendView;
    private HomeBannerView bannerView;
    private List<Shops> shops = new ArrayList<Shops>();
    /**
     * Rows after the two list headers map by index onto this list.
     */
    List<BoardAreaShop2> shopList = new ArrayList<BoardAreaShop2>();
    /**
     * This is the last page loaded successfully, and next-page requests ask for page + 1.
     */
    int page = 1;;
    /**
     * This is true only while a next-page request is in flight, and it is cleared in onFinish.
     */
    private boolean loadingMore;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headerView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_shopping, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (PullToRefreshListView) view.findViewById(R.id.web_container);
        ListView refreshableView = listView.getRefreshableView();
        adapter = new ShopAdapter(this);
        listView.setAdapter(adapter);
        refreshableView.setOnItemClickListener(this);
        
        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(getActivity().getString(R.string.tab_shopping));
        view.findViewById(R.id.left_button).setVisibility(View.GONE);

        // The header is inflated once per view; onDestroyView drops it so a recreated view gets a
        // fresh header for its new list.
        if(headerView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            headerView = layoutInflater.inflate(R.layout.vw_shop_header, refreshableView, false);
            hotRecommendView = (HotShopRecommendView) headerView.findViewById(R.id.hot_recommend);
            bannerView = (HomeBannerView) headerView.findViewById(R.id.home_banner);
        }
        // The header is added to the ListView of the current view each time a view is created.
        refreshableView.addHeaderView(headerView);
        // Pulling down runs a full reload, which also refreshes the banner and the recommendation
        // header. Pulling up only pages.
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                StatsReporter.reportPageView(getActivity(), "30.3");
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        // Reaching the last row pages as well, and the loadingMore guard stops a duplicate request
        // when this and a pull-up both fire.
        listView.setOnLastItemVisibleListener(new  OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadNextPage();
            }
        });
        errorView = (NetErrorView)view.findViewById(R.id.pp_webview_error);
        // Retry hides the error view, shows the list and reloads both the shops and the header.
        errorView.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });
        // The first load runs as soon as the view and header are in place.
        reload();
    }
    
    private void refreshHeaderViews(){
        // bannerView and hotRecommendView are set when the header is inflated in onViewCreated, so
        // this must run after that.
        bannerView.loadShopBanners();
        hotRecommendView.loadRecommendUsers();
    }

    /**
     * This has no loadingMore check, so it can overlap a next-page request still in flight.
     */
    final void reload(){
        requestShops(false);
        refreshHeaderViews();
    }

    final void loadNextPage(){
        if(loadingMore){
            return;
        }
        loadingMore = true;
        StatsReporter.reportPageView(getActivity(), "30.3");
        requestShops(true);
    }

    private void requestShops(final boolean loadMore){
        BannerShopTopParams params = new BannerShopTopParams();
        params.setStatus(1);
        if(loadMore){
            // A first-page request sets no page, and its success resets page to 1.
            params.setPage(page + 1);
        }

        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult originData) {
                CommonApiResult<ListDataDTO<BoardAreaShop2>> result = (CommonApiResult<ListDataDTO<BoardAreaShop2>>) originData;
                // For example, with page at 1, a next-page request asks for page 2, and success
                // sets page to 2. A failure leaves page unchanged, so the same page is asked for
                // again.
                if(loadMore){
                    ++page;
                }else{
                    shopList.clear();
                    page = 1;
                }
                    shopList.addAll( result.getData().getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, BaseApiResult result) {
            	// The error code is printed to standard output before the failure is handled.
            	System.out.println("errCode BannerShopListAcc2:"+errCode);
                // A failed next page keeps the shops already shown. Only a failed first load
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
        new BannerShopListAcc2(params, handler).access();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // positions 0 and 1 are list headers; shop items start at 2
        if(index > 1){
            // For example, index 2 is shopList[0], which opens the prefix followed by that shop's
            // id. Shops with a null id are ignored.
            BoardAreaShop2 shop = shopList.get(index-2);
            if(shop != null && shop.getId()!=null){
                UrlRouter.openReflashBrowser(getActivity(), topicUrlPrefix + shop.getId(),-1);
            }
        }
    }
}
