package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.BoardArea;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.FanceListActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.ui.activity.ImageGalleryActivity;
import com.telnerex.b2c.ui.activity.LabelCombinActivity;
import com.telnerex.b2c.ui.activity.LikeUserListActivity;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.ui.activity.SplashActivity;
import com.telnerex.b2c.ui.activity.VideoPlayerActivity;
import com.telnerex.b2c.ui.activity.browser.BrowserActivity;
import com.telnerex.b2c.ui.activity.browser.ReflashBrowserActivity;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.ui.view.HomeFeedItemView;
import com.telnerex.b2c.ui.widget.FragmentTabHost;
import com.telnerex.b2c.ui.widget.LabelSpan;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshWebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The browser and app links, activity share, pictures, video, likers, labels. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingJobsTest {

    private final BackendServer server = AppHarness.server();

    private MainTabActivity launch() {
        Activity splash = AppHarness.start(SplashActivity.class, null);
        settle(splash::isFinishing);
        return (MainTabActivity) AppHarness.follow(splash);
    }

    private View tabView(MainTabActivity tabs, String tag) {
        ((FragmentTabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        AppHarness.idle();
        return tabs.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the banner page that links to url, once the banner has loaded it. */
    private void tapBanner(View tab, String url) {
        ViewPager pager = (ViewPager) tab.findViewById(R.id.banner_pager);
        View[] page = new View[1];
        assertTrue(settle(() -> (page[0] = find(pager, v -> v.getTag() instanceof BoardArea && url.equals(((BoardArea) v.getTag()).getUrl()))) != null));
        page[0].performClick();
    }

    /** The product detail, opened with the extras a feed row passes. */
    private GoodDetailActivity detail(Store.Product p) {
        Intent i = new Intent().putExtra("product_id", p.id).putExtra("product_type", p.type).putExtra("show_share", true);
        return AppHarness.start(GoodDetailActivity.class, i);
    }

    @Test
    public void bannerOpensItsPageInTheBrowserAndAppLinksOpenTheirScreens() {
        Store.User me = server.registerUser("13715001501", "pass15", "逛街人");
        server.follow(me, server.registerUser("13715001502", "pass15", "茶友甲"));
        server.follow(me, server.registerUser("13715001503", "pass15", "茶友乙"));
        String page = server.url() + "/page/autumn";
        Store.Board banner = server.addBanner("秋季上新", server.storeImage(new byte[] {15}), server.url() + "/page/summer");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        View home = tabView(tabs, "home");
        tapBanner(home, banner.url);
        AppHarness.follow(tabs);
        // The banner now links elsewhere: a reload of the home tab shows the new link.
        banner.url = page;
        ((HomeFragment) tabs.getSupportFragmentManager().findFragmentByTag("home")).refresh();
        tapBanner(home, page);
        Activity browser = AppHarness.follow(tabs);
        assertTrue(browser instanceof BrowserActivity);
        WebView web = (WebView) browser.findViewById(R.id.web_container);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "com.sina.newmai://action?method=userFollowList&uid=" + me.id));
        Activity follows = AppHarness.follow(browser);
        assertTrue(follows instanceof FanceListActivity);
        assertTrue(settle(() -> text(follows.getWindow().getDecorView()).contains("茶友甲")
                && text(follows.getWindow().getDecorView()).contains("茶友乙")));

        // A link without the user it names opens nothing and leaves the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.sina.newmai://action?method=userFanceList"));
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void activityBannerOpensItsPageAndSharingItClaimsThePrize() {
        Store.User me = server.registerUser("13715001601", "pass16", "分享达人");
        Store.Board act = server.addActivity("分享有礼", server.storeImage(new byte[] {16}), server.url() + "/act/share", "分享即得积分");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        tapBanner(tabView(tabs, "shopping"), act.url);
        Activity browser = AppHarness.follow(tabs);
        assertTrue(browser instanceof ReflashBrowserActivity);
        PullToRefreshWebView container = (PullToRefreshWebView) browser.findViewById(R.id.web_container);
        assertEquals(act.url, shadowOf((WebView) container.getRefreshableView()).getLastLoadedUrl());

        View share = browser.findViewById(R.id.right_button);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The button shares once the activity's details have come back.
        assertTrue(settle(() -> {
            if (!server.store().prizeShares.contains(me.id)) {
                share.performClick();
            }
            return server.store().prizeShares.contains(me.id);
        }));
    }

    @Test
    public void tappingADetailPictureShowsAllPicturesFullScreen() {
        Store.User seller = server.registerUser("13715001801", "pass18", "青瓷铺");
        Store.Product p = server.publish(seller, "白瓷花瓶", "素白的花瓶", "88.00",
                server.storeImage(new byte[] {18, 1}), server.storeImage(new byte[] {18, 2}));
        AppHarness.loggedOut();
        GoodDetailActivity detail = detail(p);
        ViewPager pics = (ViewPager) detail.findViewById(R.id.vp_pics);
        assertTrue(settle(() -> pics.getAdapter().getCount() > 0 && pics.getChildCount() > 0));
        // The banner pads each end with a page, so item 2 is the second picture.
        pics.setCurrentItem(2, false);
        pics.getChildAt(0).performClick();
        Activity gallery = AppHarness.follow(detail);
        assertTrue(gallery instanceof ImageGalleryActivity);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_gallery);
        TextView index = (TextView) gallery.findViewById(R.id.tv_gallery_index);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2/2", index.getText().toString());
        pager.setCurrentItem(0, false);
        assertEquals("1/2", index.getText().toString());
    }

    @Test
    public void playIconOfAFeedVideoPlaysIt() {
        Store.User maker = server.registerUser("13715001901", "pass19", "咖啡师");
        String clip = server.url() + "/video/pour-over.mp4";
        server.publishVideo(maker, "手冲咖啡教程", clip, server.storeImage(new byte[] {19}), 1280, 720, 185);
        AppHarness.loggedOut();
        MainTabActivity tabs = launch();
        View home = tabView(tabs, "home");
        View[] row = new View[1];
        assertTrue(settle(() -> (row[0] = find(home, v -> v instanceof HomeFeedItemView && text(v).contains("手冲咖啡教程"))) != null));
        assertEquals("3:05", ((TextView) row[0].findViewById(R.id.tv_duration)).getText().toString());
        row[0].findViewById(R.id.iv_play).performClick();
        Activity player = AppHarness.follow(tabs);
        assertTrue(player instanceof VideoPlayerActivity);
        VideoView video = (VideoView) find(player.findViewById(R.id.video_player_item), v -> v instanceof VideoView);
        assertEquals(clip, shadowOf(video).getVideoURIString());
    }

    @Test
    public void likesStripListsEveryoneWhoLikedTheProduct() {
        Store.User seller = server.registerUser("13715002001", "pass20", "竹灯铺");
        Store.Product p = server.publish(seller, "竹编灯罩", "手编竹灯罩", "120.00", server.storeImage(new byte[] {20}));
        server.like(server.registerUser("13715002002", "pass20", "喜欢竹子"), p.id);
        server.like(server.registerUser("13715002003", "pass20", "爱灯人"), p.id);
        AppHarness.loggedOut();
        GoodDetailActivity detail = detail(p);
        View likes = detail.findViewById(R.id.v_good_liker);
        assertTrue(settle(() -> likes.isShown()));
        likes.performClick();
        Activity list = AppHarness.follow(detail);
        assertTrue(list instanceof LikeUserListActivity);
        View root = list.getWindow().getDecorView();
        assertTrue(settle(() -> text(root).contains("喜欢竹子") && text(root).contains("爱灯人") && text(root).contains("2人喜欢")));
    }

    @Test
    public void labelTapListsTheProductsUnderThatLabel() {
        Store.User potter = server.registerUser("13715002101", "pass21", "陶艺人");
        Store.User carver = server.registerUser("13715002102", "pass21", "木作人");
        Store.User weaver = server.registerUser("13715002103", "pass21", "织布人");
        List<String> img = List.of(server.storeImage(new byte[] {21}));
        Store.Product cup = server.publish(potter, "粗陶杯", "粗陶杯一只", "30.00", "", List.of("手作器物"), img);
        server.publish(carver, "木勺", "胡桃木勺", "25.00", "", List.of("手作器物"), img);
        server.publish(weaver, "桌旗", "棉麻桌旗", "60.00", "", List.of("布艺"), img);
        AppHarness.loggedInAs(server.registerUser("13715002104", "pass21", "看标签"));
        GoodDetailActivity detail = detail(cup);
        TextView labels = (TextView) detail.findViewById(R.id.tv_label);
        assertTrue(settle(() -> labels.isShown() && labels.getText().toString().contains("手作器物")));
        ((Spanned) labels.getText()).getSpans(0, labels.length(), LabelSpan.class)[0].select(labels);
        Activity combin = AppHarness.follow(detail);
        assertTrue(combin instanceof LabelCombinActivity);
        View root = combin.getWindow().getDecorView();
        assertTrue(settle(() -> text(root).contains("陶艺人") && text(root).contains("木作人")));
        assertTrue(text(root).contains("手作器物") && !text(root).contains("织布人"));
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), match);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
