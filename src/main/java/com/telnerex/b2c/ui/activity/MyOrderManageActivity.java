/*
 * Shows orders in a pager of five tabs: buyer-side tabs when the "personal" extra is 1 and
 * seller-side tabs otherwise, opening on the list position given by the "tabindex" extra. The
 * pager's scroll and selection events keep the TitleIndicator in step, and setupTabs links the two
 * at start. A static needRefresh flag, set through setNeedRefresh, makes the next onResume send
 * one refresh broadcast. Activity results are passed on to the fragment on the current page.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.fragment.AllBuyOrderFragment;
import com.telnerex.b2c.ui.fragment.AllSellOrderFragment;
import com.telnerex.b2c.ui.fragment.BaseFragment;
import com.telnerex.b2c.ui.fragment.CloseBuyOrderFragment;
import com.telnerex.b2c.ui.fragment.CloseSellOrderFragment;
import com.telnerex.b2c.ui.fragment.WaitPayBuyOrderFragment;
import com.telnerex.b2c.ui.fragment.WaitPaySellOrderFragment;
import com.telnerex.b2c.ui.fragment.WaitRecvBuyOrderFragment;
import com.telnerex.b2c.ui.fragment.WaitRecvSellOrderFragment;
import com.telnerex.b2c.ui.fragment.WaitSendBuyOrderFragment;
import com.telnerex.b2c.ui.fragment.WaitSendSellOrderFragment;
import com.telnerex.b2c.ui.fragment.userinfo.view.TabFragmentAdapter;
import com.telnerex.b2c.ui.fragment.userinfo.view.TabInfo;
import com.telnerex.b2c.ui.fragment.userinfo.view.TitleIndicator;
import com.telnerex.b2c.ui.fragment.userinfo.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

public class MyOrderManageActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Static, so it is shared by every instance and stays set until some instance's onResume
     * consumes it.
     */
    private static boolean needRefresh = false;

    public static void setNeedRefresh(boolean flag){
        needRefresh = flag;
    }

    /**
     * 页面头标题标签：标题指示器
     */
    protected TitleIndicator titleIndicator;
    /**
     * 商品订单展示的ViewPager
     */
    protected ViewPagerCompat viewPager;
    /**
     * 当前position
     */
    protected int currentPosition = 0;
    /**
     * 滚动停止后的pager index
     */
    protected int settledPosition = -1;
    /**
     * tab标签
     */
    protected ArrayList<TabInfo> tabs = new ArrayList<>();
    /**
     * 适配器
     */
    protected TabFragmentAdapter pagerAdapter = null;

    /**
     * 1 selects the buyer tabs and the "my orders" title; any other value selects the seller set.
     */
    private int personalMode = 0;

    /**
     * Returned by addTabs as the starting page; it is not checked against the five tab positions.
     */
    private int tabIndex = 0;

    FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_my_order_manager);
        initCommon();
        personalMode = getIntent().getIntExtra("personal", 0);
        TextView title = (TextView) findViewById(R.id.title_text);
        if (personalMode == 1)
            title.setText(R.string.title_my_orders);
        else
            title.setText(R.string.title_my_orders_manage);
        tabIndex = getIntent().getIntExtra("tabindex", 0);
        fragmentManager = getSupportFragmentManager();
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            // Cleared before broadcasting, so each setNeedRefresh(true) produces at most one
            // broadcast.
            needRefresh = false;
            Intent intent = new Intent();
            intent.setAction("com.telnerex.b2c.order.FLASH.pay");
            sendBroadcast(intent);
        }
    }

    /**
     * 初始化ViewPager视图
     */
    private void initViewPager() {
        this.titleIndicator = (TitleIndicator) findViewById(R.id.myodmg_pagerindicator);
        this.viewPager = (ViewPagerCompat) findViewById(R.id.myodmg_pager);

        viewPager.setScanScroll(false);
        // addTabs must fill tabs before the adapter and indicator are created, since both are
        // built from that list.
        currentPosition = addTabs(tabs);
        pagerAdapter = new TabFragmentAdapter(this, fragmentManager, tabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // A limit equal to the tab count keeps pages up to five positions from the current one, so
        // none of the five fragments is discarded while the user switches tabs.
        viewPager.setOffscreenPageLimit(tabs.size());

        titleIndicator.setupTabs(currentPosition, tabs, viewPager);
        viewPager.setCurrentItem(currentPosition);
        // Starts at the first shown page, then follows currentPosition each time scrolling comes
        // to rest.
        settledPosition = currentPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Turns the page index and pixel offset into an absolute scroll position: width 1080,
        // margin 0, position 2 and offset 300 give 2460.
        this.titleIndicator.setScrollOffset((viewPager.getWidth() + viewPager.getPageMargin()) * (position) + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        this.titleIndicator.selectTab(position);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // currentPosition changes on selection, during a swipe; settledPosition is copied from
            // it only when the pager is idle again.
            settledPosition = currentPosition;
        }
    }

    /**
     * 添加订单标签页，返回初始选中的位置
     */
    protected int addTabs(List<TabInfo> tabs) {
        if (personalMode == 1) {
            tabs.add(new TabInfo(0, getString(R.string.person_all), AllBuyOrderFragment.class));
            tabs.add(new TabInfo(1, getString(R.string.person_waitpay),
                    WaitPayBuyOrderFragment.class));
            tabs.add(new TabInfo(2, getString(R.string.person_waitsend),
                    WaitSendBuyOrderFragment.class));
            tabs.add(new TabInfo(3, getString(R.string.person_waitrecv),
                    WaitRecvBuyOrderFragment.class));
            tabs.add(new TabInfo(4, getString(R.string.person_wcustsv),
                    CloseBuyOrderFragment.class));
        } else {
            // The seller list places wait-send before wait-pay, so TabInfo ids 2 and 1 do not
            // follow list order, while setCurrentItem uses the list position.
            tabs.add(new TabInfo(0, getString(R.string.person_all), AllSellOrderFragment.class));
            tabs.add(new TabInfo(2, getString(R.string.person_waitsend),
                    WaitSendSellOrderFragment.class));
            tabs.add(new TabInfo(1, getString(R.string.person_waitpay),
                    WaitPaySellOrderFragment.class));
            tabs.add(new TabInfo(3, getString(R.string.person_readysend),
                    WaitRecvSellOrderFragment.class));
            tabs.add(new TabInfo(4, getString(R.string.person_close), CloseSellOrderFragment.class));
        }
        return tabIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseFragment) pagerAdapter.getFragment(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
    }
}
