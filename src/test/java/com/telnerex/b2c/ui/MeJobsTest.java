package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.LoginActivity;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.ui.activity.SelfInfoCenterActivityV2;
import com.telnerex.b2c.ui.activity.SplashActivity;
import com.telnerex.b2c.ui.fragment.userinfo.BaseFragment;
import com.telnerex.b2c.ui.fragment.userinfo.BaseTabAdapter;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The me tab, editing the profile, binding a mobile, the password and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private final BackendServer server = AppHarness.server();

    static MainTabActivity launch() {
        Activity splash = AppHarness.start(SplashActivity.class, null);
        settle(splash::isFinishing);
        return (MainTabActivity) AppHarness.follow(splash);
    }

    /** The me tab of a freshly started app, once it shows the user's nick. */
    static View meTab(MainTabActivity tabs, String nick) {
        tap(AppHarness.tab(tabs, "me"));
        View page = tabs.getSupportFragmentManager().findFragmentByTag("me").getView();
        assertTrue(settle(() -> text(page.findViewById(R.id.userinfopanel)).contains(nick)));
        return page;
    }

    /** Signed in as the user: the app's start, the me tab, then its menu icon. */
    static SelfInfoCenterActivityV2 infoCenter(Store.User me) {
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        tap(meTab(tabs, me.nick).findViewById(R.id.self_menu));
        return (SelfInfoCenterActivityV2) AppHarness.follow(tabs);
    }

    /** A tap 0.8 s (wall clock) after the last one: the me page drops quicker taps. */
    static void tap(View v) {
        long due = System.currentTimeMillis() + 850;
        settle(() -> System.currentTimeMillis() >= due);
        click(v);
    }

    static void click(View v) {
        assertTrue(v.performClick());
        AppHarness.idle();
    }

    static String screen(Activity a) {
        return AppHarness.text(a.findViewById(android.R.id.content));
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView());
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Hands the finished screen's result back to the one that asked for it. */
    static void returnResult(Activity to, IntentForResult request, Activity from) {
        assertTrue(settle(from::isFinishing));
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppHarness.idle();
    }

    /** In the open picker: a picture from the gallery, then the crop app's square. */
    static void pickPicture(Activity host) throws Exception {
        tap(popup().getContentView().findViewById(R.id.pop_fromlocal));
        IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = writeJpeg(new File(host.getCacheDir(), "photo.jpg"));
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        writeJpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    static File writeJpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void meTabListsMyGoodsLikesAndWishesAndTakesANewBackground() throws Exception {
        Store.User me = server.registerUser("13710350001", "pass3501", "小满");
        Store.User other = server.registerUser("13710350002", "pass3502", "阿福");
        server.updateProfile(me, null, null, "爱收集旧物", "1");
        server.publish(me, "铜镜", "一面老铜镜", "80.00", server.storeImage(new byte[] {1}));
        server.publish(me, "木梳", "黄杨木梳", "30.00", server.storeImage(new byte[] {2}));
        Store.Product cup = server.publish(other, "瓷杯", "白瓷小杯", "20.00", server.storeImage(new byte[] {3}));
        Store.Product fan = server.publish(other, "团扇", "绢面团扇", "50.00", server.storeImage(new byte[] {4}));
        server.like(me, cup.id);
        server.like(me, fan.id);
        server.wish(me, fan.id);
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = launch();
        View page = meTab(tabs, "小满");
        assertTrue(text(page).contains("爱收集旧物"));
        View mine = page.findViewById(R.id.public_pics);
        View liked = page.findViewById(R.id.lst_favirite);
        View wished = page.findViewById(R.id.wish_list);
        assertTrue(settle(() -> text(mine).contains("一面老铜镜") && text(mine).contains("黄杨木梳")));
        assertTrue(settle(() -> text(liked).contains("¥20.00") && text(liked).contains("¥50.00")));
        assertTrue(settle(() -> text(wished).contains("团扇") && text(wished).contains("来自阿福")));
        // the selected tab's title keeps a size it can be read at
        ViewGroup titles = (ViewGroup) page.findViewById(R.id.pagerindicator);
        assertTrue(((TextView) titles.getChildAt(0).findViewById(R.id.tab_title)).getTextSize() > 0);

        // the page learns when my goods are scrolled to their end
        BaseTabAdapter parts = (BaseTabAdapter) ((ViewPager) page.findViewById(R.id.pager)).getAdapter();
        ListView goods = ((PullToRefreshListView) mine).getRefreshableView();
        assertFalse(((BaseFragment) parts.getFragment(0)).isAtBottom());
        goods.setSelection(goods.getCount() - 1);
        AppHarness.idle();
        assertTrue(((BaseFragment) parts.getFragment(0)).isAtBottom());
        goods.setSelection(0);
        AppHarness.idle();

        // a pull on the page reloads the lists
        server.publish(me, "竹篮", "新编的竹篮", "15.00", server.storeImage(new byte[] {5}));
        MainTabsTest.pullDown(page.findViewById(R.id.scroll_view));
        assertTrue(settle(() -> text(mine).contains("新编的竹篮")));

        // a picture from the device becomes the shop background
        tap(page.findViewById(R.id.background_img));
        pickPicture(tabs);
        assertTrue(settle(() -> !me.shopbg.isEmpty()));
    }

    @Test
    public void profileEditsReachTheServerAndAnEmptyNickIsRefused() throws Exception {
        Store.User me = server.registerUser("13710360001", "pass3601", "旧名阿青");
        SelfInfoCenterActivityV2 v2 = infoCenter(me);

        click(v2.findViewById(R.id.func_nick));
        IntentForResult request = shadowOf(v2).getNextStartedActivityForResult();
        Activity nick = AppHarness.follow(v2);
        type(nick, R.id.single_content, "");
        click(nick.findViewById(R.id.feedback_submit));
        assertEquals(str(R.string.promt_invalid_nick), toast());
        type(nick, R.id.single_content, "新名阿蓝");
        click(nick.findViewById(R.id.feedback_submit));
        returnResult(v2, request, nick);
        assertEquals("新名阿蓝", me.nick);
        assertEquals("新名阿蓝", text(v2.findViewById(R.id.person_nick)));

        click(v2.findViewById(R.id.func_sex));
        request = shadowOf(v2).getNextStartedActivityForResult();
        Activity sex = AppHarness.follow(v2);
        click(sex.findViewById(R.id.sexselect_male));
        click(sex.findViewById(R.id.feedback_submit));
        returnResult(v2, request, sex);
        assertTrue(settle(() -> "2".equals(me.sex)));

        click(v2.findViewById(R.id.func_sign));
        request = shadowOf(v2).getNextStartedActivityForResult();
        Activity sign = AppHarness.follow(v2);
        type(sign, R.id.feedback_content, "只卖老物件");
        click(sign.findViewById(R.id.feedback_submit));
        returnResult(v2, request, sign);
        assertTrue(settle(() -> "只卖老物件".equals(me.description)));
        assertTrue(screen(v2).contains("只卖老物件") && screen(v2).contains(str(R.string.comm_sex_male)));

        click(v2.findViewById(R.id.person_comminfo_panal));
        pickPicture(v2);
        assertTrue(settle(() -> !me.avatar.isEmpty()));
    }

    /** Fills in and sends the bind form; a null code asks the server for one. */
    void bind(Activity form, String mobile, String code, String password) {
        type(form, R.id.et_mobile, mobile);
        if (code == null) {
            click(form.findViewById(R.id.tv_get_passcode));
            assertTrue(settle(() -> str(R.string.prompt_passcode_sended).equals(toast())));
            code = server.lastSmsCode(mobile);
        }
        type(form, R.id.et_passcode, code);
        type(form, R.id.et_password, password);
        click(form.findViewById(R.id.tv_regist));
    }

    @Test
    public void weiboUserAskedToBindBeforeUnbindingBindsAMobileAfterAWrongCode() {
        Store.User me = server.registerWeiboUser("5710370001", "微博客青", "", false);
        SelfInfoCenterActivityV2 v2 = infoCenter(me);
        click(v2.findViewById(R.id.func_weibo));
        assertTrue(text(popup().getContentView()).contains(str(R.string.prompt_title_continue_tobind_mobile)));
        click(popup().getContentView().findViewById(R.id.comm_pop_onfirm));
        IntentForResult request = shadowOf(v2).getNextStartedActivityForResult();
        Activity form = AppHarness.follow(v2);
        assertTrue(screen(form).contains(str(R.string.to_bind_mobile)));

        type(form, R.id.et_mobile, "13710370002");
        click(form.findViewById(R.id.tv_get_passcode));
        assertTrue(settle(() -> str(R.string.prompt_passcode_sended).equals(toast())));
        String code = server.lastSmsCode("13710370002");
        bind(form, "13710370002", code.equals("000000") ? "111111" : "000000", "pass3702");
        assertTrue(settle(() -> toast().contains("错误或已过期")));
        assertNull(me.mobile);

        bind(form, "13710370002", code, "pass3702");
        returnResult(v2, request, form);
        assertEquals("13710370002", me.mobile);
        assertEquals("pass3702", me.password);
        assertEquals("5710370001", me.weiboId);
        assertTrue(screen(v2).contains("137****0002"));
    }

    @Test
    public void weiboUserSetsAPasswordRefusingATakenNumber() {
        server.registerUser("13710370011", "pass3711", "号主甲");
        Store.User me = server.registerWeiboUser("5710370012", "微博客蓝", "", false);
        SelfInfoCenterActivityV2 v2 = infoCenter(me);
        click(v2.findViewById(R.id.func_changepass));
        Activity form = AppHarness.follow(v2);
        assertTrue(screen(form).contains(str(R.string.to_set_password)));

        type(form, R.id.et_mobile, "13710370011");
        click(form.findViewById(R.id.tv_get_passcode));
        assertTrue(settle(() -> str(R.string.promt_mobile_is_register).equals(toast())));
        assertNull(server.lastSmsCode("13710370011"));

        bind(form, "13710370013", null, "pass3713");
        assertTrue(settle(form::isFinishing));
        assertEquals("13710370013", me.mobile);
        assertEquals("pass3713", me.password);
    }

    @Test
    public void changedPasswordLogsOutAndTheNewOneLogsIn() {
        Store.User me = server.registerUser("13710380001", "pass3801", "改密客");
        SelfInfoCenterActivityV2 v2 = infoCenter(me);
        click(v2.findViewById(R.id.func_changepass));
        Activity form = AppHarness.follow(v2);
        type(form, R.id.changepass_old, "wrong3801");
        type(form, R.id.changepass_new, "pass3802");
        type(form, R.id.changepass_new_re, "pass3802");
        click(form.findViewById(R.id.changepass_confirm));
        assertTrue(settle(() -> str(R.string.prompt_passcode_invalid).equals(toast())));
        assertEquals("pass3801", me.password);

        type(form, R.id.changepass_old, "pass3801");
        click(form.findViewById(R.id.changepass_confirm));
        assertTrue(settle(form::isFinishing));
        assertEquals("pass3802", me.password);
        assertFalse(UserPrefs.isLoggedIn());
        Activity login = AppHarness.follow(form);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_login_id, "13710380001");
        type(login, R.id.et_login_pwd, "pass3802");
        click(login.findViewById(R.id.login));
        assertTrue(settle(UserPrefs::isLoggedIn));
    }

    @Test
    public void weiboIsUnboundAndBindingAsksWeiboWhichIsNotHere() {
        Store.User me = server.registerUser("13710390001", "pass3901", "绑博客");
        server.bindWeibo(me, "5710390001");
        SelfInfoCenterActivityV2 v2 = infoCenter(me);
        View row = v2.findViewById(R.id.func_weibo);
        assertTrue(text(row).contains("解绑"));
        click(row);
        assertTrue(text(popup().getContentView()).contains(str(R.string.prompt_title_continue_unbind)));
        click(popup().getContentView().findViewById(R.id.comm_pop_onfirm));
        assertTrue(settle(() -> me.weiboId == null && text(row).contains("未绑定")));

        // binding goes through Weibo's authorization, which the ShareSDK stand-in refuses
        click(row);
        assertTrue(settle(() -> toast().startsWith(str(R.string.sso_failed))));
        assertNull(me.weiboId);
    }

}
