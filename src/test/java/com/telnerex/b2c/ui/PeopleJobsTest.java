package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static com.telnerex.b2c.ui.ProductJobsTest.feedItem;
import static com.telnerex.b2c.ui.ProductJobsTest.launch;
import static com.telnerex.b2c.ui.ProductJobsTest.openDetail;
import static com.telnerex.b2c.ui.ProductJobsTest.popup;
import static com.telnerex.b2c.ui.ProductJobsTest.row;
import static com.telnerex.b2c.ui.ProductJobsTest.user;
import static com.telnerex.b2c.ui.ProductJobsTest.viewerOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.FanceListActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.ui.activity.GuestHomeActivity;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.ui.view.HomeFeedItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Following people, another user's home page, follow and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    private final BackendServer server = AppHarness.server();

    /** The feed item's avatar opens the seller's home page. */
    static GuestHomeActivity guestHome(MainTabActivity tabs, String desc, String nick) {
        feedItem(tabs, desc).findViewById(R.id.iv_portrait).performClick();
        GuestHomeActivity home = (GuestHomeActivity) AppHarness.follow(tabs);
        View root = home.getWindow().getDecorView();
        assertTrue(settle(() -> text(root).contains(nick)));
        return home;
    }

    /** The panel drops taps closer than 800 ms apart (by the wall clock). */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void followAndUnfollowFromAFeedItemAndTheSellerCard() {
        Store.User seller = user("13980080101", "关注店");
        server.publish(seller, "布包", "手缝帆布包", "49.00", server.storeImage(new byte[] {21}));
        Store.User me = user("13980080102", "关注者");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        HomeFeedItemView item = feedItem(tabs, "手缝帆布包");
        View more = item.findViewById(R.id.iv_follow_more);

        item.findViewById(R.id.btn_follow).performClick();
        assertTrue(settle(() -> (server.store().relation(me, seller) & 1) != 0 && more.getVisibility() == View.VISIBLE));
        more.performClick();
        popup().getContentView().findViewById(R.id.pop_takephoto).performClick();
        assertTrue(settle(() -> server.store().relation(me, seller) == 0 && more.getVisibility() != View.VISIBLE));

        server.follow(seller, me);
        GoodDetailActivity detail = openDetail(tabs, "手缝帆布包");
        TextView follow = (TextView) detail.findViewById(R.id.tv_follow);
        assertEquals(detail.getString(R.string.follow), follow.getText().toString());
        follow.performClick();
        assertTrue(settle(() -> detail.getString(R.string.follow_each_other).equals(follow.getText().toString())));
        assertEquals(3, server.store().relation(me, seller));
    }

    @Test
    public void anotherUsersHomeShowsTheirProfilePostsAndLikes() {
        Store.User seller = user("13980080111", "主页店");
        Store.User other = user("13980080112", "别家");
        server.updateProfile(seller, null, null, "只卖手作", null);
        Store.Product liked = server.publish(other, "藤椅", "老藤椅", "500.00", server.storeImage(new byte[] {22}));
        server.publish(seller, "陶碗", "柴烧陶碗", "80.00", server.storeImage(new byte[] {23}));
        server.publish(seller, "陶盘", "柴烧陶盘", "90.00", server.storeImage(new byte[] {24}));
        server.like(seller, liked.id);
        Store.User me = viewerOf(seller, "13980080113", "访客");
        AppHarness.loggedInAs(me);
        GuestHomeActivity home = guestHome(launch(), "柴烧陶盘", "主页店");
        View root = home.getWindow().getDecorView();
        // Their posts, and the grid of what they liked (it shows prices).
        assertTrue(settle(() -> text(root).contains("柴烧陶碗") && text(root).contains("柴烧陶盘")
                && text(root).contains("¥500.00")));
        assertTrue(text(root).contains("只卖手作"));
        assertEquals("1", ((TextView) home.findViewById(R.id.uinfo_fans_num)).getText().toString());

        TextView follow = (TextView) home.findViewById(R.id.uinfo_follow_btn);
        assertEquals(home.getString(R.string.followed), follow.getText().toString());
        pause();
        follow.performClick();
        assertTrue(settle(() -> home.getString(R.string.follow).equals(follow.getText().toString())));
        assertEquals(0, server.store().relation(me, seller));
    }

    @Test
    public void followAndFansListsOpenFromTheHomePageCounters() {
        Store.User seller = user("13980080121", "名店");
        Store.User a = user("13980080122", "粉丝甲");
        Store.User b = user("13980080123", "粉丝乙");
        Store.User c = user("13980080124", "被关注丙");
        server.publish(seller, "铁壶", "老铁壶", "900.00", server.storeImage(new byte[] {25}));
        server.follow(a, seller);
        server.follow(b, seller);
        server.follow(seller, c);
        server.follow(seller, a);
        Store.User me = viewerOf(seller, "13980080125", "看榜人");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        GuestHomeActivity home = guestHome(tabs, "老铁壶", "名店");

        pause();
        home.findViewById(R.id.uinfo_ly_attention).performClick();
        Activity follows = AppHarness.follow(home);
        assertTrue(follows instanceof FanceListActivity);
        View list = follows.getWindow().getDecorView();
        assertTrue(settle(() -> text(list).contains("被关注丙") && text(list).contains("粉丝甲")));
        assertTrue(text(list).contains(follows.getString(R.string.title_follow_friend)));

        pause();
        home.findViewById(R.id.uinfo_ly_fance).performClick();
        Activity fans = AppHarness.follow(home);
        View fansRoot = fans.getWindow().getDecorView();
        assertTrue(settle(() -> text(fansRoot).contains("粉丝甲") && text(fansRoot).contains("粉丝乙")
                && text(fansRoot).contains("看榜人")));

        // A fan's row follows that fan.
        TextView followB = (TextView) row(fansRoot, "粉丝乙", R.id.tv_follow).findViewById(R.id.tv_follow);
        followB.performClick();
        assertTrue(settle(() -> (server.store().relation(me, b) & 1) != 0));
        assertTrue(settle(() -> fans.getString(R.string.followed).equals(followB.getText().toString())));
    }
}
