package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.ui.MeJobsTest.click;
import static com.telnerex.b2c.ui.MeJobsTest.infoCenter;
import static com.telnerex.b2c.ui.MeJobsTest.popup;
import static com.telnerex.b2c.ui.MeJobsTest.str;
import static com.telnerex.b2c.AppHarness.text;
import static com.telnerex.b2c.ui.MeJobsTest.screen;
import static com.telnerex.b2c.ui.MeJobsTest.toast;
import static com.telnerex.b2c.ui.MeJobsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.browser.BrowserActivity;
import com.telnerex.b2c.ui.activity.SelfInfoCenterActivityV2;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.FileLogger;
import com.telnerex.b2c.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Finding friends, feedback, settings and the developer panel. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsJobsTest {

    private final BackendServer server = AppHarness.server();

    /** The row of a list (in the view) that shows the text, or null. */
    static View row(View root, String s) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View r = root instanceof AdapterView ? group.getChildAt(i) : row(group.getChildAt(i), s);
            if (r != null && text(r).contains(s)) {
                return r;
            }
        }
        return null;
    }

    private Activity openFriends(Store.User me) {
        SelfInfoCenterActivityV2 v2 = infoCenter(me);
        click(v2.findViewById(R.id.func_myfriend));
        return AppHarness.follow(v2);
    }

    @Test
    public void myFriendsListSearchFollowAndUnfollow() {
        Store.User me = server.registerUser("13710400001", "pass4001", "寻友客");
        Store.User hill = server.registerUser("13710400002", "pass4002", "茶友山");
        server.registerUser("13710400003", "pass4003", "茶友水");
        Store.User cloud = server.registerUser("13710400004", "pass4004", "茶友云");
        server.follow(me, hill);
        server.follow(me, server.userByMobile("13710400003"));
        Activity friends = openFriends(me);
        View list = friends.findViewById(R.id.lv_add_friend);
        assertTrue(settle(() -> text(list).contains("茶友山") && text(list).contains("茶友水")));
        assertFalse(text(list).contains("茶友云"));

        click(friends.findViewById(R.id.fl_search_user));
        Dialog search = ShadowDialog.getLatestDialog();
        EditText input = (EditText) search.findViewById(R.id.et_search_input);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(str(R.string.prompt_search_no_keyword), toast());
        input.setText("茶友");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        View results = search.findViewById(R.id.lv_user_list);
        assertTrue(settle(() -> row(results, "茶友云") != null && row(results, "茶友山") != null));
        click(row(results, "茶友云").findViewById(R.id.tv_follow));
        assertTrue(settle(() -> (server.store().relation(me, cloud) & 1) == 1));
        click(search.findViewById(R.id.tv_cancel));
        assertTrue(settle(() -> text(list).contains("茶友云")));

        click(row(list, "茶友山").findViewById(R.id.tv_follow));
        assertTrue(settle(() -> (server.store().relation(me, hill) & 1) == 0));
    }

    /** The device's contacts provider, holding the rows a phone book would. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : new String[][] {{"1", "山哥", "137 1040 0012"}, {"2", "邻居老王", "+86 137-1040-0013"}}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals(Phone.NUMBER) ? r[2] : projection[i].equals(Phone.DISPLAY_NAME) ? r[1] : r[0];
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void phoneContactsShowAccountsToFollowAndOthersToInvite() {
        Store.User me = server.registerUser("13710400011", "pass4011", "通讯客");
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity friends = openFriends(me);
        // While nobody in the phone book has an account, everyone in it is listed to invite.
        click(friends.findViewById(R.id.add_contactfrd_list));
        View none = AppHarness.follow(friends).findViewById(R.id.lv_contact_friend);
        assertTrue(settle(() -> row(none, "山哥") != null && row(none, "邻居老王") != null));
        assertTrue(text(none).indexOf(str(R.string.friend_concat_toinvate)) < text(none).indexOf("山哥"));

        Store.User brother = server.registerUser("13710400012", "pass4012", "山哥本人");
        click(friends.findViewById(R.id.add_contactfrd_list));
        Activity contacts = AppHarness.follow(friends);
        View list = contacts.findViewById(R.id.lv_contact_friend);
        assertTrue(settle(() -> row(list, "山哥本人") != null && row(list, "邻居老王") != null));
        assertTrue(text(list).indexOf(str(R.string.friend_concat_toinvate)) < text(list).indexOf("邻居老王"));

        click(row(list, "山哥本人").findViewById(R.id.iv_attention_status));
        assertTrue(settle(() -> (server.store().relation(me, brother) & 1) == 1));
        click(row(list, "邻居老王").findViewById(R.id.iv_attention_status));
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals("smsto:13710400013", sms.getDataString());
        assertTrue(text(row(list, "邻居老王")).contains(str(R.string.add_friend_status_invited)));
    }

    @Test
    public void weiboFriendsNotHereYetAreListedToInvite() {
        Store.User me = server.registerUser("13710400021", "pass4021", "微友客");
        server.bindWeibo(me, "5710400021");
        server.registerWeiboUser("5710400022", "博友甲", "", false);
        server.addWeiboFriend("5710400021", "5710400022", "博友甲");
        server.addWeiboFriend("5710400021", "5710400023", "博友乙");
        server.addWeiboFriend("5710400021", "5710400024", "博友丙");
        Activity friends = openFriends(me);
        click(friends.findViewById(R.id.add_weibofrd_list));
        Activity weibo = AppHarness.follow(friends);
        View list = weibo.findViewById(R.id.lv_weibo_friend);
        assertTrue(settle(() -> row(list, "博友乙") != null && row(list, "博友丙") != null));
        assertTrue(text(list).contains(str(R.string.friend_weibo_toinvate)));
        assertFalse(text(list).contains("博友甲"));
        click(row(list, "博友乙").findViewById(R.id.iv_attention_status));
        assertTrue(text(row(list, "博友乙")).contains(str(R.string.add_friend_status_invited)));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        Store.User me = server.registerUser("13710410001", "pass4101", "提议客");
        SelfInfoCenterActivityV2 v2 = infoCenter(me);
        click(v2.findViewById(R.id.func_advice));
        Activity form = AppHarness.follow(v2);
        int before = server.store().feedbacks.size();
        click(form.findViewById(R.id.feedback_submit));
        assertEquals(str(R.string.promt_input_empty), toast());
        type(form, R.id.feedback_content, "希望能按价格排序");
        click(form.findViewById(R.id.feedback_submit));
        assertTrue(settle(form::isFinishing));
        assertEquals(before + 1, server.store().feedbacks.size());
        assertEquals("希望能按价格排序", server.store().feedbacks.get(before).get("text"));
        assertEquals(String.valueOf(me.id), server.store().feedbacks.get(before).get("uid"));
    }

    private Activity openSettings(Store.User me) {
        SelfInfoCenterActivityV2 v2 = infoCenter(me);
        click(v2.findViewById(R.id.func_setting));
        return AppHarness.follow(v2);
    }

    @Test
    public void settingsClearTheCacheOpenTheRulesAndDownloadTheNewVersion() throws Exception {
        Store.User me = server.registerUser("13710420001", "pass4201", "升级客");
        File cached = new File(AppUtil.getAppDirectory(), "img_cache/a/pic1");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        server.setLatestVersion("0.9", new byte[] {1});
        Activity settings = openSettings(me);
        View size = settings.findViewById(R.id.set_usesize);
        assertEquals("3M", text(size));
        click(settings.findViewById(R.id.set_cacheclear));
        assertTrue(settle(() -> "0M".equals(text(size)) && !cached.exists()));

        click(settings.findViewById(R.id.set_servlist));
        Intent rules = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getStringExtra("url").endsWith("/public/rules.html"));
        click(settings.findViewById(R.id.set_checkupdate));
        assertTrue(settle(() -> popup() != null && text(popup().getContentView()).contains(str(R.string.promt_version_newest))));
        click(popup().getContentView().findViewById(R.id.comm_pop_onfirm));
        // versions compare part by part: 1.10 is newer than an installed 1.9
        PackageInfo installed = shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName());
        String shipped = installed.versionName;
        installed.versionName = "1.9";
        server.setLatestVersion("1.10", new byte[] {1});
        click(settings.findViewById(R.id.set_checkupdate));
        assertTrue(settle(() -> text(popup().getContentView()).contains("1.10")));
        click(popup().getContentView().findViewById(R.id.comm_pop_delete));
        installed.versionName = shipped;
        byte[] apk = "not signed like the app".getBytes("UTF-8");
        server.setLatestVersion("9.9", apk);
        click(settings.findViewById(R.id.set_checkupdate));
        assertTrue(settle(() -> text(popup().getContentView()).contains("9.9")));
        click(popup().getContentView().findViewById(R.id.comm_pop_onfirm));
        // downloaded whole, but not installed: it is not signed like the installed app
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertArrayEquals(apk, Files.readAllBytes(new File(AppUtil.getAppDirectory(), "b2c.apk").toPath()));
        assertFalse(settings.isFinishing());
        server.setLatestVersion("", null);
    }

    /** A finger held on the view for the given wall-clock time. */
    static void press(View v, long ms) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        long due = System.currentTimeMillis() + ms;
        settle(() -> System.currentTimeMillis() >= due);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 5, 5, 0));
        AppHarness.idle();
    }

    @Test
    public void aboutsHiddenPanelShowsTheLogAndSetsACustomHostUsedAfterTheNextStart() throws Exception {
        Store.User me = server.registerUser("13710430001", "pass4301", "开发客");
        Field dir = FileLogger.class.getDeclaredField("logDir");
        dir.setAccessible(true);
        File log = new File(dir.get(null) + CommonUtils.getDateString() + ".info");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "10:00:01\t打开首页\n10:00:02\t加载完成\n".getBytes("UTF-8"));
        FileLogger.enabled = false;
        String api = ApiUrls.apiHost;
        String mall = ApiUrls.mallHost;
        try {
            Activity settings = openSettings(me);
            UserPrefs.setDeveloperConfig(false);
            click(settings.findViewById(R.id.set_aboutus));
            Activity about = AppHarness.follow(settings);
            assertTrue(screen(about).contains("V" + AppUtil.getVersionName(about)));
            View panel = about.findViewById(R.id.set_developerpanel);
            assertEquals(View.INVISIBLE, panel.getVisibility());
            press(about.findViewById(R.id.aboutus_product_copyright), 5200);
            assertEquals(View.VISIBLE, panel.getVisibility());

            click(about.findViewById(R.id.set_developer_log));
            Activity logs = AppHarness.follow(about);
            View list = logs.findViewById(R.id.lst_developer);
            assertEquals(View.INVISIBLE, list.getVisibility());
            click(logs.findViewById(R.id.log_open));
            assertTrue(text(list).contains("打开首页") && text(list).contains("加载完成"));
            click(logs.findViewById(R.id.log_clear));
            assertFalse(log.exists() || text(list).contains("打开首页"));
            click(logs.findViewById(R.id.log_open));
            assertFalse(list.getVisibility() == View.VISIBLE || FileLogger.enabled || UserPrefs.isDebugOn());

            click(about.findViewById(R.id.set_developer_env));
            Activity env = AppHarness.follow(about);
            click(env.findViewById(R.id.cus_env));
            type(env, R.id.api_host, server.url());
            type(env, R.id.mall_host, server.url() + "/mall");
            click(env.findViewById(R.id.developer_env_confirm));
            assertTrue(env.isFinishing() && about.isFinishing() && settings.isFinishing());
            assertFalse(UserPrefs.isLoggedIn());

            MeJobsTest.launch();
            assertEquals(server.url(), ApiUrls.apiHost);
            assertEquals(server.url() + "/mall", ApiUrls.mallHost);
        } finally {
            ApiUrls.apiHost = api;
            ApiUrls.mallHost = mall;
        }
    }
}
