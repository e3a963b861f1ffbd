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
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Category;
import com.telnerex.b2c.model.RecieveAddr;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.AddAddrActivity;
import com.telnerex.b2c.ui.activity.CategoryActivity;
import com.telnerex.b2c.ui.activity.CitySelectDialogActivity;
import com.telnerex.b2c.ui.activity.EditAddrActivity;
import com.telnerex.b2c.ui.activity.PasswordCheckActivity;
import com.telnerex.b2c.ui.activity.RecieverAddrListActivity;
import com.telnerex.b2c.ui.activity.ThirdpartBindInfoActivity;
import com.telnerex.b2c.ui.activity.browser.ProductDetailActivity;
import com.telnerex.b2c.ui.activity.browser.UserDetailActivity;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshWebView;
import com.telnerex.b2c.ui.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Addresses, third-party unbind, category pick, the older web product and user pages. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    private final BackendServer server = AppHarness.server();

    /** Request code of the screen last opened by openForResult. */
    private int requestCode;

    /** Starts the screen the given one started for a result, as the system would. */
    private Activity openForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", next);
        requestCode = next.requestCode;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
        return AppHarness.start(screen, next.intent);
    }

    /** Delivers the finished child's result to its starter, as the system does. */
    private void returnResult(Activity parent, Activity child) {
        assertTrue(settle(child::isFinishing));
        shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHarness.idle();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        View v = ShadowToast.getLatestToast().getView();
        return v != null ? text(v) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view under root showing exactly this text. */
    private static boolean click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Picks 浙江省 宁波市 鄞州区 in the form's area picker. */
    private static void pickNingboYinzhou(Activity form) {
        form.findViewById(R.id.addr_edit_area).performClick();
        idleFor(300);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        View wheels = picker.getContentView();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(5); // 浙江省
        ((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1); // 宁波市
        ((WheelView) wheels.findViewById(R.id.id_district)).setCurrentItem(1); // 鄞州区
        wheels.findViewById(R.id.btnok).performClick();
    }

    private static View rows(Activity list) {
        return list.findViewById(R.id.lst_recvaddr);
    }

    @Test
    public void addressesAreAddedWithThePickerAndLocateMeAndListed() throws Exception {
        Store.User me = server.registerUser("13900005701", "pass5701", "收货人甲");
        AppHarness.loggedInAs(me);
        Activity list = AppHarness.start(RecieverAddrListActivity.class, null);
        list.findViewById(R.id.list_recvaddr_add).performClick();
        Activity add = openForResult(list);
        assertTrue(add instanceof AddAddrActivity);

        // The code refuses an empty name, then a bad mobile number.
        type(add, R.id.addr_edit_mobile, "13812345678");
        add.findViewById(R.id.addr_edit_save).performClick();
        assertTrue(toast(), toast().contains("收件人"));
        type(add, R.id.addr_edit_reciver, "王小明");
        type(add, R.id.addr_edit_mobile, "12345");
        add.findViewById(R.id.addr_edit_save).performClick();
        assertTrue(toast(), toast().contains("手机号码"));

        type(add, R.id.addr_edit_mobile, "13812345678");
        pickNingboYinzhou(add);
        TextView area = (TextView) add.findViewById(R.id.addr_edit_area);
        assertEquals("浙江省 宁波市 鄞州区", area.getText().toString());
        type(add, R.id.addr_edit_detail, "天童南路8号");
        add.findViewById(R.id.addr_edit_save).performClick();
        returnResult(list, add);
        assertTrue(settle(() -> text(rows(list)).contains("浙江省 宁波市 鄞州区 天童南路8号")));

        // Locate me: the device's last known position, resolved by the server.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        list.findViewById(R.id.list_recvaddr_add).performClick();
        Activity add2 = openForResult(list);
        type(add2, R.id.addr_edit_reciver, "李小红");
        type(add2, R.id.addr_edit_mobile, "13987654321");
        type(add2, R.id.addr_edit_detail, "文三路90号");
        add2.findViewById(R.id.addr_edit_position).performClick();
        TextView area2 = (TextView) add2.findViewById(R.id.addr_edit_area);
        assertTrue(settle(() -> "浙江省 杭州市 西湖区".equals(area2.getText().toString())));
        add2.findViewById(R.id.addr_edit_default).performClick();
        add2.findViewById(R.id.addr_edit_save).performClick();
        returnResult(list, add2);

        // A fresh list shows what the server now holds: both, the located one as the default.
        Activity again = AppHarness.start(RecieverAddrListActivity.class, null);
        assertTrue(settle(() -> text(rows(again)).contains("王小明") && text(rows(again)).contains("李小红")));
        String rows = text(rows(again));
        assertTrue(rows, rows.contains("李小红|13987654321|[默认]|浙江省 杭州市 西湖区 文三路90号"));
        assertTrue(rows, rows.contains("王小明|13812345678|浙江省 宁波市 鄞州区 天童南路8号"));
    }

    private void addWithDefaultArea(Activity list, String name, String mobile, String detail) throws Exception {
        list.findViewById(R.id.list_recvaddr_add).performClick();
        Activity add = openForResult(list);
        type(add, R.id.addr_edit_reciver, name);
        type(add, R.id.addr_edit_mobile, mobile);
        type(add, R.id.addr_edit_detail, detail);
        add.findViewById(R.id.addr_edit_area).performClick();
        idleFor(300);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnok).performClick();
        add.findViewById(R.id.addr_edit_save).performClick();
        returnResult(list, add);
    }

    @Test
    public void anAddressIsEditedMadeDefaultAndAnotherDeleted() throws Exception {
        Store.User me = server.registerUser("13900005702", "pass5702", "收货人乙");
        AppHarness.loggedInAs(me);
        Activity list = AppHarness.start(RecieverAddrListActivity.class, null);
        addWithDefaultArea(list, "赵一", "13700000001", "东直门内大街1号");
        addWithDefaultArea(list, "钱二", "13700000002", "王府井大街2号");
        ListView lv = ((PullToRefreshListView) rows(list)).getRefreshableView();
        assertTrue(settle(() -> text(rows(list)).contains("钱二")));

        // The newest comes first; edit the second row (after the list's header): new detail, made default.
        lv.performItemClick(null, 2, 1);
        Activity edit = openForResult(list);
        assertTrue(edit instanceof EditAddrActivity);
        assertEquals("赵一", ((TextView) edit.findViewById(R.id.addr_edit_reciver)).getText().toString());
        assertEquals("北京市 东城区", ((TextView) edit.findViewById(R.id.addr_edit_area)).getText().toString());
        type(edit, R.id.addr_edit_detail, "东直门内大街11号");
        edit.findViewById(R.id.addr_edit_default).performClick();
        edit.findViewById(R.id.addr_edit_save).performClick();
        returnResult(list, edit);
        assertTrue(text(rows(list)), text(rows(list)).startsWith("赵一|13700000001|[默认]|北京市 东城区 东直门内大街11号|钱二"));

        // Delete the other one, confirming in the popup.
        lv.performItemClick(null, 2, 1);
        Activity edit2 = openForResult(list);
        edit2.findViewById(R.id.addr_edit_delete).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.comm_pop_onfirm).performClick();
        returnResult(list, edit2);
        assertFalse(text(rows(list)).contains("钱二"));

        Activity again = AppHarness.start(RecieverAddrListActivity.class, null);
        assertTrue(settle(() -> text(rows(again)).contains("赵一")));
        assertEquals("赵一|13700000001|[默认]|北京市 东城区 东直门内大街11号", text(rows(again)));

        // A region picked while editing is the province and city the server keeps.
        ListView lv2 = ((PullToRefreshListView) rows(again)).getRefreshableView();
        lv2.performItemClick(null, 1, 0);
        Activity edit3 = openForResult(again);
        pickNingboYinzhou(edit3);
        edit3.findViewById(R.id.addr_edit_save).performClick();
        returnResult(again, edit3);
        Activity last = AppHarness.start(RecieverAddrListActivity.class, null);
        assertTrue(settle(() -> text(rows(last)).contains("浙江省 宁波市 鄞州区")));
        RecieveAddr kept = (RecieveAddr) ((PullToRefreshListView) rows(last)).getRefreshableView().getItemAtPosition(1);
        assertEquals("浙江省", kept.getProvince());
        assertEquals("宁波市", kept.getCity());
    }

    @Test
    public void citySelectReturnsTheDistrictOfThePickedCity() {
        Intent in = new Intent().putExtra("provice", "北京市").putExtra("city", "北京市").putExtra("district", "朝阳区");
        Activity pick = AppHarness.start(CitySelectDialogActivity.class, in);
        ((WheelView) pick.findViewById(R.id.id_province)).setCurrentItem(4); // 广东省, first city 广州市
        ((WheelView) pick.findViewById(R.id.id_city)).setCurrentItem(1); // 深圳市
        pick.findViewById(R.id.btnok).performClick();
        assertTrue(pick.isFinishing());

        // EditAddrActivity takes request 1's result into the area it shows.
        Activity add = AppHarness.start(AddAddrActivity.class, null);
        shadowOf(add).callOnActivityResult(1, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("广东省 深圳市 罗湖区", ((TextView) add.findViewById(R.id.addr_edit_area)).getText().toString());
    }

    @Test
    public void unbindingWeiboLeadsToThePasswordCheck() {
        Intent in = new Intent().putExtra("name", "微博昵称").putExtra("avatar", "").putExtra("type", 1);
        Activity info = AppHarness.start(ThirdpartBindInfoActivity.class, in);
        assertTrue(text(info.getWindow().getDecorView()), text(info.getWindow().getDecorView()).contains("当前绑定：微博"));
        assertEquals("微博昵称", ((TextView) info.findViewById(R.id.thirdpart_nick)).getText().toString());
        info.findViewById(R.id.thirdpart_unbind).performClick();
        Activity check = AppHarness.follow(info);
        assertTrue(check instanceof PasswordCheckActivity);
        assertEquals(1, check.getIntent().getIntExtra("type", 0));
        assertEquals("验证密码", ((TextView) check.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void categoryPickListsTopLevelOnesAndReturnsTheTappedOne() {
        Store.User me = server.registerUser("13900005901", "pass5901", "分类用户");
        Store.Category clothes = server.addCategory("服饰J59", null);
        Store.Category digital = server.addCategory("数码J59", null);
        server.addCategory("手机J59", String.valueOf(digital.id));
        AppHarness.loggedInAs(me);
        Category current = new Category();
        current.setName(clothes.name);
        current.setPid("0");
        Activity pick = AppHarness.start(CategoryActivity.class, new Intent().putExtra("category", current));
        View rows = pick.findViewById(R.id.lv_category);
        assertTrue(settle(() -> text(rows).contains("服饰J59") && text(rows).contains("数码J59")));
        assertFalse(text(rows).contains("手机J59"));

        ListView lv = ((PullToRefreshListView) rows).getRefreshableView();
        // The list's header comes first; the screen reads the tapped row by its id.
        int at = 0;
        while (lv.getAdapter().getItem(at) == null || !"数码J59".equals(((Category) lv.getAdapter().getItem(at)).getName())) {
            at++;
        }
        lv.performItemClick(lv.getChildAt(at - lv.getFirstVisiblePosition()), at, lv.getAdapter().getItemId(at));
        pick.findViewById(R.id.right_button).performClick();
        Category picked = (Category) shadowOf(pick).getResultIntent().getSerializableExtra("category");
        assertEquals("数码J59", picked.getName());
    }

    @Test
    public void productPageLoadsAfterItsFetchSharesAndIsDeleted() {
        Store.User seller = server.registerUser("13900006001", "pass6001", "老页面卖家");
        Store.Product goods = server.publish(seller, "旧版页面好物", "老式网页里的好物", "30.00", server.storeImage(new byte[] {60}));
        AppHarness.loggedInAs(seller);
        String url = server.url() + "/product/view?id=" + goods.id + "&type=" + goods.type;
        Intent in = new Intent().putExtra("url", url).putExtra("product_id", goods.id).putExtra("product_type", goods.type)
                .putExtra("show_share", true).putExtra("show_more", true);
        Activity page = AppHarness.start(ProductDetailActivity.class, in);
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.web_container)).getRefreshableView();
        assertTrue(settle(() -> url.equals(shadowOf(web).getLastLoadedUrl())));

        page.findViewById(R.id.iv_share).performClick();
        assertTrue(settle(() -> toast().contains("分享失败")));

        page.findViewById(R.id.iv_op_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(click(menu.getWindow().getDecorView(), "删除"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask.getWindow().getDecorView()).contains("确定要删除吗？"));
        assertTrue(click(ask.getWindow().getDecorView(), "确定"));
        assertTrue(settle(page::isFinishing));
        assertTrue(goods.deleted);
    }

    @Test
    public void userPageQueriesTheUserBeforeSharing() {
        Store.User owner = server.registerUser("13900006002", "pass6002", "老页面店主");
        server.updateProfile(owner, "老页面店主", "", "只卖老物件", "1");
        AppHarness.loggedOut();
        User user = new User();
        user.setUid(owner.id);
        user.setNick(owner.nick);
        String url = server.url() + "/user/index?userid=" + owner.id;
        Activity page = AppHarness.start(UserDetailActivity.class, new Intent().putExtra("user", user).putExtra("url", url));
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.web_container)).getRefreshableView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.iv_user_share).performClick();
        assertTrue(settle(() -> toast().contains("分享失败")));
    }
}
