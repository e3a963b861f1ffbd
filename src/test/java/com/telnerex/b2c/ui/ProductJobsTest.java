package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.CommentListActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.ui.activity.ReportActivity;
import com.telnerex.b2c.ui.activity.SplashActivity;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.view.HomeFeedItemView;
import com.telnerex.b2c.ui.view.PublicPrdItemView;
import com.telnerex.b2c.ui.widget.FragmentTabHost;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A product's detail, buying, wishes, likes, comments, sharing and reports. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    private final BackendServer server = AppHarness.server();

    static MainTabActivity launch() {
        Activity splash = AppHarness.start(SplashActivity.class, null);
        settle(splash::isFinishing);
        return (MainTabActivity) AppHarness.follow(splash);
    }

    /** The innermost view of the type under root whose visible texts contain the text. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, String contains) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T hit = find(g.getChildAt(i), type, contains);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return type.isInstance(root) && text(root).contains(contains) ? (T) root : null;
    }

    /** The list row (the nearest view holding the given id) that shows the text. */
    static View row(View root, String contains, int id) {
        View row = find(root, TextView.class, contains);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The home feed item showing the text, once the feed has loaded it. */
    static HomeFeedItemView feedItem(MainTabActivity tabs, String desc) {
        View home = tabs.getSupportFragmentManager().findFragmentByTag("home").getView();
        assertTrue(settle(() -> find(home, HomeFeedItemView.class, desc) != null));
        return find(home, HomeFeedItemView.class, desc);
    }

    static Store.User user(String mobile, String nick) {
        return AppHarness.server().registerUser(mobile, "secret" + mobile, nick);
    }

    /** The text of the last toast (the app's toasts are custom views). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView());
    }

    /** A viewer who follows the seller, so the feed holds the seller's posts only. */
    static Store.User viewerOf(Store.User seller, String mobile, String nick) {
        Store.User me = user(mobile, nick);
        AppHarness.server().follow(me, seller);
        return me;
    }

    static GoodDetailActivity openDetail(MainTabActivity tabs, String desc) {
        feedItem(tabs, desc).performClick();
        Activity next = AppHarness.follow(tabs);
        assertTrue("feed item opens " + next, next instanceof GoodDetailActivity);
        View root = next.getWindow().getDecorView();
        assertTrue(settle(() -> text(root).contains(desc)));
        return (GoodDetailActivity) next;
    }

    @Test
    public void feedItemOpensTheDetailWithSellerLikesCommentsAndMore() {
        Store.User seller = user("13980080001", "青衫店主");
        Store.User fan = user("13980080002", "路人甲");
        Store.Product cup = server.publish(seller, "汝窑小杯", "天青色汝窑小杯", "88.00", server.storeImage(new byte[] {1}));
        server.publish(seller, "粗陶花器", "手捏粗陶花器", "120.00", server.storeImage(new byte[] {2}));
        server.like(fan, cup.id);
        server.comment(fan, cup.id, "釉色真好看");
        server.comment(seller, cup.id, "谢谢喜欢");
        AppHarness.loggedInAs(viewerOf(seller, "13980080003", "看客一"));

        GoodDetailActivity detail = openDetail(launch(), "天青色汝窑小杯");
        View root = detail.getWindow().getDecorView();
        assertTrue(settle(() -> text(root).contains("釉色真好看") && text(root).contains("谢谢喜欢")));
        String shown = text(root);
        assertTrue(shown, shown.contains("青衫店主"));
        assertTrue(shown, shown.contains("1人喜欢") && shown.contains("相关推荐|120.00"));
    }

    @Test
    public void buyAsksTheDispatcherAndTheTradePageAnswersUnpaid() {
        Store.User seller = user("13980080011", "淘宝卖家");
        server.publish(seller, "竹丝扇", "竹丝团扇", "199.00", "https://item.taobao.com/item.htm?id=4455", List.of(),
                List.of(server.storeImage(new byte[] {3})));
        AppHarness.loggedInAs(viewerOf(seller, "13980080012", "买家一"));
        GoodDetailActivity detail = openDetail(launch(), "竹丝团扇");
        ShadowToast.reset();

        detail.findViewById(R.id.tv_go_buy).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The dispatcher answered (no error toast) and the stand-in's trade page answered unpaid.
        assertTrue(settle(() -> !loading.isShowing()));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aWishAddedOnTheDetailIsListedOnTheMeTabAndRemovedThere() {
        Store.User seller = user("13980080021", "想要店");
        Store.Product vase = server.publish(seller, "白瓷瓶", "白瓷小花瓶", "60.00", server.storeImage(new byte[] {4}));
        Store.Product jar = server.publish(seller, "锡罐", "锡制茶罐", "150.00", server.storeImage(new byte[] {7}));
        Store.User me = viewerOf(seller, "13980080022", "想要者");
        server.wish(me, jar.id);
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        GoodDetailActivity detail = openDetail(tabs, "白瓷小花瓶");
        TextView wish = (TextView) detail.findViewById(R.id.tv_wish);
        assertEquals(detail.getString(R.string.add_wish), wish.getText().toString());
        detail.findViewById(R.id.ly_add_wish).performClick();
        assertTrue(settle(() -> detail.getString(R.string.cancel_wish).equals(wish.getText().toString())));
        assertTrue(server.store().wishes(me, vase));

        ((FragmentTabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
        View mine = tabs.getSupportFragmentManager().findFragmentByTag("me").getView();
        assertTrue(settle(() -> text(mine).contains("白瓷瓶") && text(mine).contains("锡罐")));
        row(mine, "白瓷瓶", R.id.wish_delete).findViewById(R.id.wish_delete).performClick();
        popup().getContentView().findViewById(R.id.comm_pop_onfirm).performClick();
        assertTrue(settle(() -> !text(mine).contains("白瓷瓶")));
        assertFalse(server.store().wishes(me, vase));
        assertTrue(server.store().wishes(me, jar));
    }

    @Test
    public void theSellerReadsWritesRepliesToAndDeletesCommentsButNotAnEmptyOne() {
        Store.User seller = user("13980080041", "评论店");
        Store.User fan = user("13980080042", "老顾客");
        Store.Product p = server.publish(seller, "木梳", "桃木梳子", "35.00", server.storeImage(new byte[] {6}));
        server.comment(fan, p.id, "梳齿很顺");
        server.comment(fan, p.id, "广告广告");
        AppHarness.loggedInAs(seller);
        GoodDetailActivity detail = openDetail(launch(), "桃木梳子");
        detail.findViewById(R.id.ly_send_comment).performClick();
        CommentListActivity comments = (CommentListActivity) AppHarness.follow(detail);
        View root = comments.getWindow().getDecorView();
        assertTrue(settle(() -> text(root).contains("梳齿很顺") && text(root).contains("广告广告")));

        ShadowToast.reset();
        comments.findViewById(R.id.add_comment).performClick();
        assertEquals(comments.getString(R.string.prompt_comment_nonull), toast());
        EditText input = (EditText) comments.findViewById(R.id.add_content);
        input.setText("包邮哦");
        comments.findViewById(R.id.add_comment).performClick();
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.lst_comment)).getRefreshableView();
        assertTrue(settle(() -> text(list).contains("包邮哦")));

        View fanRow = row(root, "梳齿很顺", R.id.comment_delete);
        list.performItemClick(fanRow, list.getPositionForView(fanRow), 0);
        input.setText("谢谢");
        comments.findViewById(R.id.add_comment).performClick();
        assertTrue(settle(() -> text(list).contains("谢谢")
                && server.store().commentsOf(p).stream().anyMatch(c -> c.text.equals("谢谢"))));
        assertEquals(fan.id, server.store().commentsOf(p).stream().filter(c -> c.text.equals("谢谢")).findFirst().get().replyUid);

        // A row the list reuses for another comment opens that comment's author.
        View reused = list.getAdapter().getView(list.getPositionForView(row(root, "梳齿很顺", R.id.comment_delete)), null, list);
        list.getAdapter().getView(list.getPositionForView(row(root, "包邮哦", R.id.comment_delete)), reused, list)
                .findViewById(R.id.tv_nick1).performClick();
        assertEquals(seller.id, ((User) shadowOf(comments).getNextStartedActivity().getSerializableExtra("user")).getUid().intValue());

        assertTrue(settle(() -> find(root, TextView.class, "广告广告") != null));
        row(root, "广告广告", R.id.comment_delete).findViewById(R.id.comment_delete).performClick();
        popup().getContentView().findViewById(R.id.comm_pop_onfirm).performClick();
        assertTrue(settle(() -> !text(root).contains("广告广告") && server.store().commentsOf(p).size() == 3));

        // A product that could not be loaded: its comment bar opens nothing.
        GoodDetailActivity gone = AppHarness.start(GoodDetailActivity.class,
                new Intent().putExtra("product_id", p.id + 100000).putExtra("product_type", p.type));
        assertTrue(settle(() -> gone.findViewById(R.id.v_net_error).getVisibility() == View.VISIBLE));
        gone.findViewById(R.id.ly_send_comment).performClick();
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void likeAndUnlikeOnAFeedItemFollowTheServersCount() {
        Store.User seller = user("13980080031", "点赞店");
        Store.User other = user("13980080032", "先赞者");
        Store.Product q = server.publish(seller, "铜烛台", "小铜烛台", "120.00", server.storeImage(new byte[] {12}));
        Store.Product p = server.publish(seller, "铜香炉", "小铜香炉", "300.00", server.storeImage(new byte[] {5}));
        server.like(other, p.id);
        Store.User me = viewerOf(seller, "13980080033", "后赞者");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        HomeFeedItemView item = feedItem(tabs, "小铜香炉");
        TextView count = (TextView) item.findViewById(R.id.tv_like_num);
        assertEquals("1", count.getText().toString());

        item.findViewById(R.id.ly_like).performClick();
        assertTrue(settle(() -> server.store().likes(me, p) && "2".equals(count.getText().toString())));
        assertEquals(2, server.store().likeCount(p));

        item.findViewById(R.id.ly_like).performClick();
        assertTrue(settle(() -> !server.store().likes(me, p) && "1".equals(count.getText().toString())));

        // The seller's home page lists their posts with the same like button.
        item.findViewById(R.id.iv_portrait).performClick();
        View home = AppHarness.follow(tabs).getWindow().getDecorView();
        assertTrue(settle(() -> find(home, PublicPrdItemView.class, "小铜烛台") != null));
        View post = find(home, PublicPrdItemView.class, "小铜烛台");
        post.findViewById(R.id.ly_like).performClick();
        assertTrue(settle(() -> server.store().likes(me, q)
                && "1".equals(((TextView) post.findViewById(R.id.tv_like_num)).getText().toString())));
    }

    @Test
    public void sharingFailsOnThePlatformsButCopyLinkCopiesAndCountsTheShare() {
        Store.User seller = user("13980080071", "分享店");
        Store.Product p = server.publish(seller, "漆盘", "大漆果盘", "260.00", server.storeImage(new byte[] {10}));
        AppHarness.loggedInAs(viewerOf(seller, "13980080072", "分享者"));
        GoodDetailActivity detail = openDetail(launch(), "大漆果盘");

        detail.findViewById(R.id.iv_share).performClick();
        AppHarness.idle();
        assertEquals(detail.getString(R.string.prompt_share_fail), toast());
        copyLinkOnThePanel();
        assertTrue(settle(() -> server.store().product(p.id).shareNum == 1));
        assertEquals(detail.getString(R.string.prompt_copy_link_succeed), toast());
        assertTrue(clipboard(), clipboard().startsWith("漆盘" + server.url()));

        // A web page's share link fetches the product first; its copy only copies.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        clipboardManager().setText("");
        UrlRouter.routeUrl(detail, "com.sina.newmai://action?method=openShare&pid=" + p.id + "&ptype=" + p.type);
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != first));
        copyLinkOnThePanel();
        assertTrue(clipboard(), clipboard().startsWith("漆盘" + server.url()));
        assertEquals(1, server.store().product(p.id).shareNum);

        // The share-for-a-prize link shares text; its copy gives that text and the download page.
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        UrlRouter.routeUrl(detail, "com.sina.newmai://action?method=openShareRewards");
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != second));
        copyLinkOnThePanel();
        assertEquals(detail.getString(R.string.share_reward_desc) + ApiUrls.downloadPageUrl, clipboard());

        // A video post has no small picture; shared by its owner from the me tab, its link is copied too.
        Store.Product clip = server.publishVideo(seller, "漆盘上漆的过程", server.url() + "/video/lacquer.mp4",
                server.storeImage(new byte[] {13}), 1280, 720, 95);
        AppHarness.loggedInAs(seller);
        View mine = MeJobsTest.meTab(launch(), seller.nick).findViewById(R.id.public_pics);
        assertTrue(settle(() -> find(mine, PublicPrdItemView.class, "漆盘上漆的过程") != null));
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        find(mine, PublicPrdItemView.class, "漆盘上漆的过程").findViewById(R.id.to_share_ly).performClick();
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != third));
        copyLinkOnThePanel();
        assertTrue(settle(() -> server.store().product(clip.id).shareNum == 1));
    }

    @Test
    public void aFollowedSellersPostIsReportedFromTheFeedItemMenu() {
        Store.User seller = user("13980080081", "被举报店");
        Store.Product p = server.publish(seller, "假货", "可疑的名表", "9.90", server.storeImage(new byte[] {11}));
        Store.User me = viewerOf(seller, "13980080082", "举报者");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        HomeFeedItemView item = feedItem(tabs, "可疑的名表");
        item.findViewById(R.id.iv_follow_more).performClick();
        popup().getContentView().findViewById(R.id.pop_fromlocal).performClick();
        ReportActivity report = (ReportActivity) AppHarness.follow(tabs);

        report.findViewById(R.id.select_lie).performClick();
        report.findViewById(R.id.report_commit).performClick();
        assertTrue(settle(report::isFinishing));
        assertEquals(report.getString(R.string.promt_report_ok), toast());
        Map<String, String> sent = server.store().reports.get(server.store().reports.size() - 1);
        assertEquals(String.valueOf(p.id), sent.get("feedId"));
        assertEquals("6", sent.get("type"));
        assertEquals(String.valueOf(seller.id), sent.get("toUserId"));
        assertEquals(String.valueOf(me.id), sent.get("reporter"));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void copyLinkOnThePanel() {
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("复制链接", panel.getListView().getAdapter().getItem(0));
        shadowOf(panel).clickOnItem(0);
    }

    static ClipboardManager clipboardManager() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    static String clipboard() {
        return String.valueOf(clipboardManager().getText());
    }
}
