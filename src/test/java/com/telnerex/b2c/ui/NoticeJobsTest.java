package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.comp.service.MaimaiService;
import com.telnerex.b2c.push.getui.GetuiMaimaiMsgReceiver;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.browser.BrowserActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.ui.activity.JumpActivity;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.ui.activity.NoticeLogisticsListActivity;
import com.telnerex.b2c.ui.activity.SplashActivity;
import com.telnerex.b2c.ui.view.NoticeListHeaderView;
import com.telnerex.b2c.ui.view.NoticeWithPersonView;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The notice tab, system notices, background notice polling and push. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    private final BackendServer server = AppHarness.server();

    private MainTabActivity launch() {
        Activity splash = AppHarness.start(SplashActivity.class, null);
        settle(splash::isFinishing);
        return (MainTabActivity) AppHarness.follow(splash);
    }

    private View noticeTab(MainTabActivity tabs) {
        AppHarness.tab(tabs, "notice").performClick();
        AppHarness.idle();
        return tabs.getSupportFragmentManager().findFragmentByTag("notice").getView();
    }

    /** Comments, likes and follows of others are listed; follow back; a selected notice opens and is read. */
    @Test
    public void noticeTabListsWhatOthersDidFollowsBackAndMarksRead() {
        Store.User me = server.registerUser("13900004401", "pass44", "收信人");
        Store.User a = server.registerUser("13900004402", "pass44", "评论者阿青");
        Store.User b = server.registerUser("13900004403", "pass44", "点赞者阿蓝");
        Store.User c = server.registerUser("13900004404", "pass44", "关注者阿紫");
        Store.Product cup = server.publish(me, "粗陶水杯", "手捏粗陶水杯", "35.00", server.storeImage(new byte[] {7}));
        server.comment(a, cup.id, "杯子的釉色真好看");
        server.like(b, cup.id);
        server.follow(c, me);
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        View notice = noticeTab(tabs);
        assertTrue(settle(() -> text(notice).contains("杯子的釉色真好看") && text(notice).contains("点赞者阿蓝")
                && text(notice).contains("关注者阿紫")));
        assertTrue(text(notice).contains(tabs.getString(R.string.notice_op_like)));

        View followRow = row(notice, "关注者阿紫");
        assertTrue(followRow instanceof NoticeWithPersonView);
        followRow.findViewById(R.id.tv_follow).performClick();
        assertTrue(settle(() -> (server.store().relation(me, c) & 1) != 0));

        // A d-pad select on the comment row (list rows: loading header, notice header, follow, like, comment).
        ListView list = (ListView) notice.findViewById(android.R.id.list);
        Store.Notice comment = server.store().noticesTo(me).get(0);
        list.requestFocusFromTouch();
        list.setSelection(4);
        AppHarness.idle();
        list.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        list.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        AppHarness.idle();
        Activity opened = AppHarness.follow(tabs);
        assertTrue(opened instanceof BrowserActivity);
        assertEquals(comment.url, opened.getIntent().getStringExtra("url"));
        assertTrue(settle(() -> comment.status == 1));
    }

    /** The notice tab's header opens the system notices; a tapped one opens its page and is read. */
    @Test
    public void headerOpensSystemNoticesAndATapMarksOneRead() {
        Store.User me = server.registerUser("13900004501", "pass45", "看通知");
        Store.Notice older = server.sendSystemNotice(me, "春季上新通知", "新品已上架", server.url() + "/notice/1");
        Store.Notice newer = server.sendSystemNotice(me, "物流规则调整", "发货时效调整", server.url() + "/notice/2");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        View notice = noticeTab(tabs);
        NoticeListHeaderView header = find(notice, NoticeListHeaderView.class);
        assertNotNull("the header is a row of the notice list", header);
        assertTrue(text(header).contains(tabs.getString(R.string.system_notice)));
        View flag = header.findViewById(R.id.iv_new_notice);
        assertTrue(settle(() -> flag.getVisibility() == View.VISIBLE));
        header.performClick();
        Activity screen = AppHarness.follow(tabs);
        assertTrue(screen instanceof NoticeLogisticsListActivity);
        View root = screen.getWindow().getDecorView();
        assertTrue(settle(() -> text(root).contains("春季上新通知") && text(root).contains("物流规则调整")));

        View row = row(root, "物流规则调整");
        tap(row);
        Activity opened = AppHarness.follow(screen);
        assertTrue(opened instanceof BrowserActivity);
        assertEquals(newer.url, opened.getIntent().getStringExtra("url"));
        assertTrue(settle(() -> newer.status == 1 && row.findViewById(R.id.iv_new_notice).getVisibility() == View.INVISIBLE));
        assertEquals(0, older.status);
    }

    /** The bound service polls the notices; a session ended elsewhere shows on the next poll. */
    @Test
    public void backgroundPollNoticesASessionEndedElsewhere() throws RemoteException {
        Store.User me = server.registerUser("13900004601", "pass46", "常在线");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        // Two seconds of use: the start's requests are answered and the first poll (after 1 s) ran.
        long later = System.currentTimeMillis() + 2000;
        settle(() -> System.currentTimeMillis() > later);
        assertTrue(UserPrefs.isLoggedIn());
        // The password was changed on another device: every token of the account is gone.
        server.store().revokeTokens(me);
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tabs.getString(R.string.prompt_force_logout))));
        assertFalse(UserPrefs.isLoggedIn());

        // A service the system destroys while it polls stops its timer, though no stop code came.
        int timers = pollTimers();
        ServiceController<MaimaiService> polling = Robolectric.buildService(MaimaiService.class).create();
        new Messenger(polling.get().onBind(new Intent())).send(Message.obtain(null, 0));
        AppHarness.idle();
        assertEquals(timers + 1, pollTimers());
        polling.destroy();
        assertTrue(settle(() -> pollTimers() == timers));
    }

    /** The notice service's poll timers still running. */
    private static int pollTimers() {
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("pull_notice")).count();
    }

    /** The SDK's client id registers the device for the user; a push shows and opens what it names. */
    @Test
    public void pushRegistersTheDeviceAndItsNotificationOpensTheGoods() {
        Store.User me = server.registerUser("13900004701", "pass47", "收推送");
        Store.Product scarf = server.publish(me, "羊毛围巾", "冬天的羊毛围巾", "159.00", server.storeImage(new byte[] {8}));
        AppHarness.loggedInAs(me);
        launch();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866123045678901");
        app.sendBroadcast(getui(10002).putExtra("clientid", "cid-4701"));
        assertTrue(settle(() -> Integer.valueOf(me.id).equals(server.store().pushUsers.get("cid-4701"))));
        assertEquals(StatsReporter.md5("866123045678901"), server.store().pushDevices.get("cid-4701"));

        // The device's default notification sound, which the helper plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(getui(10001).putExtra("payload", "{\"type\":\"1\"}".getBytes()));
        AppHarness.idle();
        assertEquals("a push without text shows nothing", 0, shadowOf(nm).getAllNotifications().size());
        String payload = "{\"desc\":\"你的围巾有新评论\",\"type\":\"1\",\"scheme\":\"com.sina.newmai://action?method=openFeed&pid="
                + scarf.id + "&ptype=" + scarf.type + "\"}";
        app.sendBroadcast(getui(10001).putExtra("payload", payload.getBytes()));
        AppHarness.idle();
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("你的围巾有新评论", shadowOf(shown.get(0)).getContentText().toString());

        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Activity jump = AppHarness.start(JumpActivity.class, open);
        Activity goods = AppHarness.follow(jump);
        assertTrue(goods instanceof GoodDetailActivity);
        View root = goods.getWindow().getDecorView();
        assertTrue(settle(() -> text(root).contains("冬天的羊毛围巾")));
    }

    /** The broadcast the Getui SDK sends the app's receiver. */
    private static Intent getui(int action) {
        return new Intent(RuntimeEnvironment.getApplication(), GetuiMaimaiMsgReceiver.class).putExtra("action", action);
    }

    /** The list row (a direct child of a list) showing the text. */
    private static View row(View root, String text) {
        if (root.getParent() instanceof ListView && text(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = row(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tapping the row of its list. */
    private static void tap(View row) {
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf((Activity) row.getContext()).peekNextStartedActivity() != null);
    }
}
