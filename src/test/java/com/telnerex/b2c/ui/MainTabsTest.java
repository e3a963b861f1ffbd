package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.LoginActivity;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.ui.activity.SplashActivity;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.ui.fragment.ShoppingFragment;
import com.telnerex.b2c.ui.widget.FragmentTabHost;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app opens from its launcher on the main tabs, which show what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private final BackendServer server = AppHarness.server();

    private MainTabActivity launch() {
        Activity splash = AppHarness.start(SplashActivity.class, null);
        settle(splash::isFinishing);
        Activity next = AppHarness.follow(splash);
        assertTrue("the splash hands on to the main tabs, not " + next, next instanceof MainTabActivity);
        return (MainTabActivity) next;
    }

    @Test
    public void launcherEndsOnMainTabs() {
        AppHarness.loggedOut();
        MainTabActivity tabs = launch();
        FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
        assertEquals("home", host.getCurrentTabTag());
    }

    @Test
    public void tabsSwitchAndTheNoticeDotShowsAnUnreadNotice() {
        Store.User me = server.registerUser("13900000011", "pass11", "看客");
        server.sendSystemNotice(me, "系统消息", "欢迎来到买买", server.url() + "/notice");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        View dot = AppHarness.tab(tabs, "notice").findViewById(R.id.iv_new_notice);
        assertTrue(settle(() -> dot.getVisibility() == View.VISIBLE));

        FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
        host.setCurrentTabByTag("shopping");
        AppHarness.idle();
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("shopping").isVisible());
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("home").isHidden());
    }

    @Test
    public void loggedOutMeTabRevertsAndAsksForLogin() {
        AppHarness.loggedOut();
        MainTabActivity tabs = launch();
        FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
        AppHarness.tab(tabs, "me").performClick();
        AppHarness.idle();
        assertEquals("home", host.getCurrentTabTag());
        assertTrue(AppHarness.follow(tabs) instanceof LoginActivity);
    }

    @Test
    public void homeTabListsTheFeedAndAPullShowsANewItem() {
        Store.User seller = server.registerUser("13900000012", "pass12", "小卖家");
        server.publish(seller, "青瓷茶盏", "宋式青瓷茶盏一只", "66.00", server.storeImage(new byte[] {1}));
        server.publish(seller, "竹编果篮", "手工竹编的果篮", "45.00", server.storeImage(new byte[] {2}));
        AppHarness.loggedOut();
        MainTabActivity tabs = launch();
        View home = tabs.getSupportFragmentManager().findFragmentByTag("home").getView();
        assertTrue(settle(() -> text(home).contains("宋式青瓷茶盏一只") && text(home).contains("手工竹编的果篮")));

        server.publish(seller, "锡制茶叶罐", "新到的锡制茶叶罐", "99.00", server.storeImage(new byte[] {3}));
        PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.lv_home_feed);
        pullDown(list);
        assertTrue(settle(() -> text(home).contains("新到的锡制茶叶罐")));
    }

    @Test
    public void shoppingTabListsTheServersBannersAndShops() {
        server.addActivity("春日市集", server.storeImage(new byte[] {4}), server.url() + "/act/1", "逛市集");
        server.addTopic("手作好物专题", server.storeImage(new byte[] {5}));
        server.addTopic("茶器专题", server.storeImage(new byte[] {6}));
        AppHarness.loggedOut();
        MainTabActivity tabs = launch();
        ((FragmentTabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("shopping");
        View shopping = tabs.getSupportFragmentManager().findFragmentByTag("shopping").getView();
        assertTrue(settle(() -> text(shopping).contains("手作好物专题") && text(shopping).contains("茶器专题")));
        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) shopping.findViewById(R.id.banner_pager);
        assertTrue(settle(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0));
    }

    /** A finger pulling the list down past the header and letting go. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 400; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
    }
}
