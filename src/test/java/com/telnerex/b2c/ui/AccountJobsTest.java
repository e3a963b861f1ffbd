package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.follow;
import static com.telnerex.b2c.AppHarness.idle;
import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.LoginActivity;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.ui.activity.PhotoAlbumSingleActivity;
import com.telnerex.b2c.ui.activity.RegisterRecommendActivity;
import com.telnerex.b2c.ui.activity.ResetPassActivity;
import com.telnerex.b2c.ui.activity.SettingActivity;
import com.telnerex.b2c.ui.activity.SplashActivity;
import com.telnerex.b2c.ui.activity.UserGuideActivity;
import com.telnerex.b2c.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;

/** First-run guide, sign-in, sign-up, password reset, follows after sign-up, log out, forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final BackendServer server = AppHarness.server();

    @Test
    public void firstRunGuideShowsThreePagesAndEndsOnTheMainTabs() {
        AppHarness.loggedOut();
        UserPrefs.setShowUserGuide(true);
        Activity splash = AppHarness.start(SplashActivity.class, null);
        settle(splash::isFinishing);
        Activity guide = follow(splash);
        assertTrue("the splash opens the guide, not " + guide, guide instanceof UserGuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        ViewGroup points = (ViewGroup) guide.findViewById(R.id.ly_point_container);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, points.getChildCount());
        pager.setCurrentItem(2, false);
        idle();
        assertTrue(points.getChildAt(2).isSelected());
        pager.findViewById(R.id.iv_user_start).performClick();
        assertFalse(UserPrefs.isShowUserGuide());
        assertTrue(follow(guide) instanceof MainTabActivity);
    }

    @Test
    public void phoneLoginShowsTheServersRefusalThenSignsIn() {
        Store.User me = server.registerUser("13700600031", "right31", "登录者31");
        AppHarness.loggedOut();
        LoginActivity login = openLogin();
        submitLogin(login, me.mobile, "wrong31");
        assertTrue(settle(() -> toast().equals("密码错误")));
        assertFalse(UserPrefs.isLoggedIn());
        submitLogin(login, me.mobile, "right31");
        assertTrue(settle(login::isFinishing));
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(String.valueOf(me.id), UserPrefs.getUserId());
    }

    @Test
    public void weiboLoginFallsBackWithoutTheClientAndSignsInFromTheSsoAnswer() throws Exception {
        Store.User wb = server.registerWeiboUser("wb600041", "微博老友41", null, false);
        AppHarness.loggedOut();
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_login_by_weibo).performClick();
        assertTrue(settle(() -> toast().startsWith(login.getString(R.string.sso_failed))));
        assertFalse(UserPrefs.isLoggedIn());
        ssoAnswer(login, "wb600041");
        assertTrue(settle(login::isFinishing));
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(String.valueOf(wb.id), UserPrefs.getUserId());
    }

    @Test
    public void weiboSsoAnswerAtTheStartSignsInAKnownWeiboUser() throws Exception {
        Store.User wb = server.registerWeiboUser("wb600042", "微博常客42", null, false);
        AppHarness.loggedOut();
        Activity splash = AppHarness.start(SplashActivity.class, null);
        ssoAnswer(splash, "wb600042");
        assertTrue(settle(() -> splash.isFinishing() && UserPrefs.isLoggedIn()));
        assertEquals(String.valueOf(wb.id), UserPrefs.getUserId());
        assertTrue(follow(splash) instanceof MainTabActivity);
    }

    @Test
    public void taobaoLoginShowsTheSdksRefusal() {
        AppHarness.loggedOut();
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_login_by_taobao).performClick();
        idle();
        assertEquals("Taobao login is not available", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void registerRefusesAWrongCodeThenCreatesTheAccountWithThePickedAvatar() throws Exception {
        String mobile = "13700600061";
        File[] photos = gallery("sea", "hill");
        AppHarness.loggedOut();
        LoginActivity login = openLogin();
        login.findViewById(R.id.right_button).performClick();
        Activity regist = follow(login);
        String code = requestCode(regist, R.id.et_mobile_num, mobile);
        type(regist, R.id.et_passcode, code.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.tv_regist).performClick();
        assertTrue(settle(() -> toast().equals("验证码错误或已过期")));
        type(regist, R.id.et_passcode, code);
        regist.findViewById(R.id.tv_regist).performClick();
        assertTrue(settle(() -> shadowOf(regist).peekNextStartedActivity() != null));
        Activity step2 = follow(regist);

        step2.findViewById(R.id.id_login_top).performClick();
        Activity album = follow(step2);
        GridView grid = (GridView) album.findViewById(R.id.gv_pics);
        assertTrue(settle(() -> grid.getAdapter().getCount() == 3 && grid.getChildCount() == 3));
        grid.performItemClick(grid.getChildAt(1), 1, 1); // camera tile first, then newest first: "sea"
        album.findViewById(R.id.right_button).performClick();
        shadowOf(step2).receiveResult(new Intent(step2, PhotoAlbumSingleActivity.class),
                shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertTrue(settle(() -> !ShadowDialog.getLatestDialog().isShowing()));

        type(step2, R.id.et_password, "newpass61");
        type(step2, R.id.et_nick, "新来的61");
        step2.findViewById(R.id.tv_regist).performClick();
        assertTrue(settle(step2::isFinishing));
        Store.User u = server.userByMobile(mobile);
        assertEquals("新来的61", u.nick);
        assertEquals("newpass61", u.password);
        try (InputStream in = new URL(u.avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(photos[0].toPath()), in.readAllBytes());
        }
        assertEquals(String.valueOf(u.id), UserPrefs.getUserId());
        assertTrue(follow(step2) instanceof RegisterRecommendActivity);
    }

    @Test
    public void weiboAccountThatNeedsAPhoneBindsOneUnderAFreeNick() throws Exception {
        server.registerUser("13700600070", "other70", "已有昵称70");
        Store.User wb = server.registerWeiboUser("wb600071", "微博新人71", null, true);
        AppHarness.loggedOut();
        LoginActivity login = openLogin();
        ssoAnswer(login, "wb600071");
        assertTrue(settle(login::isFinishing));
        Activity regist = follow(login);
        assertEquals(regist.getString(R.string.title_bind_mobile), ((TextView) regist.findViewById(R.id.title_text)).getText().toString());
        String code = requestCode(regist, R.id.et_mobile_num, "13700600071");
        type(regist, R.id.et_passcode, code);
        regist.findViewById(R.id.tv_regist).performClick();
        assertTrue(settle(() -> shadowOf(regist).peekNextStartedActivity() != null));
        Activity step2 = follow(regist);

        type(step2, R.id.et_password, "bound71");
        type(step2, R.id.et_nick, "已有昵称70");
        step2.findViewById(R.id.tv_regist).performClick();
        assertTrue(settle(() -> toast().equals(step2.getString(R.string.promt_nick_exist))));
        type(step2, R.id.et_nick, "微博绑定71");
        step2.findViewById(R.id.tv_regist).performClick();
        assertTrue(settle(step2::isFinishing));
        assertEquals("13700600071", wb.mobile);
        assertEquals("bound71", wb.password);
        assertEquals("微博绑定71", wb.nick);
        assertEquals(String.valueOf(wb.id), UserPrefs.getUserId());
        assertTrue(follow(step2) instanceof RegisterRecommendActivity);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        Store.User me = server.registerUser("13700600081", "oldpass81", "健忘者81");
        AppHarness.loggedOut();
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity reset = follow(login);
        type(reset, R.id.et_mobile, "13700600089");
        reset.findViewById(R.id.tv_get_passcode).performClick();
        assertTrue(settle(() -> toast().equals(reset.getString(R.string.promt_mobile_not_register))));
        String code = requestCode(reset, R.id.et_mobile, me.mobile);
        type(reset, R.id.et_passcode, code);
        type(reset, R.id.et_password, "newpass81");
        reset.findViewById(R.id.tv_regist).performClick();
        assertTrue(settle(reset::isFinishing));

        LoginActivity again = (LoginActivity) follow(reset);
        submitLogin(again, me.mobile, "oldpass81");
        assertTrue(settle(() -> toast().equals("密码错误")));
        submitLogin(again, me.mobile, "newpass81");
        assertTrue(settle(again::isFinishing));
        assertEquals(String.valueOf(me.id), UserPrefs.getUserId());

        // A passcode screen that the system closes stops watching for codes.
        Uri sms = Uri.parse("content://sms/");
        ActivityController<ResetPassActivity> closed = Robolectric.buildActivity(ResetPassActivity.class).setup();
        int watching = shadowOf(closed.get().getContentResolver()).getContentObservers(sms).size();
        closed.destroy();
        assertEquals(watching - 1, shadowOf(closed.get().getContentResolver()).getContentObservers(sms).size());
    }

    @Test
    public void newUserFollowsTheRecommendedUsersLeftSelected() {
        Store.User a = server.registerUser("13700600091", "pass91", "推荐甲91");
        Store.User b = server.registerUser("13700600092", "pass92", "推荐乙92");
        Store.User c = server.registerUser("13700600093", "pass93", "推荐丙93");
        Store.User me = server.registerUser("13700600090", "pass90", "新人90");
        AppHarness.loggedInAs(me);
        Activity recommend = AppHarness.start(RegisterRecommendActivity.class, null);
        GridView grid = (GridView) recommend.findViewById(R.id.gv_recommend_users);
        assertTrue(settle(() -> text(grid).contains("推荐甲91") && text(grid).contains("推荐乙92") && text(grid).contains("推荐丙93")));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertTrue("every recommended user starts ticked", ticked(cell));
            if ("推荐乙92".equals(((User) cell.getTag()).getNick())) {
                grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, i);
            }
        }
        grid.requestLayout();
        idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertEquals(!"推荐乙92".equals(((User) cell.getTag()).getNick()), ticked(cell));
        }
        recommend.findViewById(R.id.ly_finish_root).performClick();
        assertTrue(settle(recommend::isFinishing));
        assertEquals(1, server.store().relation(me, a) & 1);
        assertEquals(0, server.store().relation(me, b) & 1);
        assertEquals(1, server.store().relation(me, c) & 1);
        assertTrue(follow(recommend) instanceof MainTabActivity);
    }

    private static boolean ticked(View cell) {
        ImageView mark = (ImageView) cell.findViewById(R.id.iv_sel_flag);
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_selected;
    }

    @Test
    public void skipOnRecommendationsReachedFromTheGuideOpensTheTabs() {
        AppHarness.loggedInAs(server.registerUser("13700600094", "pass94", "微博新人94"));
        Activity guide = AppHarness.start(UserGuideActivity.class, new Intent().putExtra("askRecomm", true));
        guide.findViewById(R.id.iv_skip).performClick();
        Activity recommend = follow(guide);
        assertTrue(recommend instanceof RegisterRecommendActivity);
        recommend.findViewById(R.id.right_button).performClick();
        assertTrue(recommend.isFinishing());
        assertTrue(follow(recommend) instanceof MainTabActivity);
    }

    @Test
    public void logoutFromSettingsReturnsToTheTabsLoggedOut() {
        AppHarness.loggedInAs(server.registerUser("13700600101", "pass101", "要走的101"));
        Activity setting = AppHarness.start(SettingActivity.class, null);
        setting.findViewById(R.id.set_exit).performClick();
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals(setting.getString(R.string.prompt_exit_suceed), toast());
        MainTabActivity tabs = (MainTabActivity) follow(setting);
        AppHarness.tab(tabs, "me").performClick();
        idle();
        assertTrue(follow(tabs) instanceof LoginActivity);
    }

    @Test
    public void aRevokedTokenLogsOutAndTheDialogOpensLogin() {
        Store.User me = server.registerUser("13700600111", "pass111", "被踢的111");
        AppHarness.loggedInAs(me);
        server.store().revokeTokens(me); // e.g. the password was changed on another device
        MainTabActivity tabs = AppHarness.start(MainTabActivity.class, null);
        assertTrue(settle(() -> !UserPrefs.isLoggedIn()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains(tabs.getString(R.string.prompt_force_logout)));
        dialog.findViewById(R.id.tv_positive).performClick();
        Intent next = shadowOf(tabs).peekNextStartedActivity();
        assertTrue(next.getBooleanExtra("redirctHome", false));
        assertTrue(follow(tabs) instanceof LoginActivity);
    }

    // ---- helpers ----

    /** Login, as the main tabs open it when a logged-out user taps the me tab. */
    private static LoginActivity openLogin() {
        MainTabActivity tabs = AppHarness.start(MainTabActivity.class, null);
        AppHarness.tab(tabs, "me").performClick();
        idle();
        return (LoginActivity) follow(tabs);
    }

    private static void submitLogin(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_login_id, mobile);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.login).performClick();
    }

    /** Types the mobile, taps "get code" and returns the code the server's SMS gateway sent. */
    private String requestCode(Activity screen, int mobileField, String mobile) {
        type(screen, mobileField, mobile);
        String before = server.lastSmsCode(mobile);
        screen.findViewById(R.id.tv_get_passcode).performClick();
        assertTrue(settle(() -> server.lastSmsCode(mobile) != null && !server.lastSmsCode(mobile).equals(before)));
        return server.lastSmsCode(mobile);
    }

    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** The text of the last toast shown (the app's toasts carry their own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        return t.getView() != null ? text(t.getView()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The Weibo SDK handing a successful SSO authorization to the screen's own listener. */
    private static void ssoAnswer(Activity screen, String weiboId) throws Exception {
        String listener = screen instanceof LoginActivity ? "LoginAuthListener" : "SplashAuthListener";
        Constructor<?> make = Class.forName("com.telnerex.b2c.ui.activity." + listener).getDeclaredConstructor(screen.getClass());
        make.setAccessible(true);
        Bundle token = new Bundle();
        token.putString("uid", weiboId);
        token.putString("access_token", "wb-token-" + weiboId);
        token.putString("expires_in", "3600");
        ((WeiboAuthListener) make.newInstance(screen)).onComplete(token);
    }

    /** Puts photo files in the device's media store, the first named newest. */
    private static File[] gallery(String... names) throws Exception {
        Gallery provider = Robolectric.setupContentProvider(Gallery.class, "media");
        File dir = Files.createTempDirectory("gallery").toFile();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i] + ".jpg");
            Files.write(files[i].toPath(), (names[i] + " photo").getBytes());
            ContentValues row = new ContentValues();
            row.put("_data", files[i].getPath());
            row.put("datetaken", 1000L * (names.length - i));
            provider.db.insert("images", null, row);
        }
        return files;
    }

    /** The device's media store: one table of images, queried as MediaStore answers. */
    public static class Gallery extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
