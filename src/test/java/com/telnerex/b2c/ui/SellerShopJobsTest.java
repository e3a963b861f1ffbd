package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static com.telnerex.b2c.ui.SellerJobsTest.centre;
import static com.telnerex.b2c.ui.SellerJobsTest.signIn;
import static com.telnerex.b2c.ui.SellerJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.browser.BrowserActivity;
import com.telnerex.b2c.ui.activity.DepositeDetailActivity;
import com.telnerex.b2c.ui.activity.SelfInfoCenterActivity;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old profile editor, the goods on sale, shop income and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class SellerShopJobsTest {

    private final BackendServer server = AppHarness.server();

    /** Hands the finished screen's result back to the screen that started it for one. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        AppHarness.idle();
    }

    static Activity open(Activity from, int entry) {
        from.findViewById(entry).performClick();
        AppHarness.idle();
        return AppHarness.follow(from);
    }

    static String screen(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    @Test
    public void profileEditorSavesTheSignAndTheMobileChainChecksTheNumber() {
        Store.User me = server.registerUser("13900120101", "secret1", "旧版用户");
        signIn(me);
        Activity detail = open(centre(), R.id.person_comminfo_panal);
        assertTrue(screen(detail).contains("旧版用户"));
        Activity edit = open(detail, R.id.pdetail_sign);
        ((EditText) edit.findViewById(R.id.feedback_content)).setText("只卖手作");
        edit.findViewById(R.id.feedback_submit).performClick();
        returnResult(detail, edit);
        assertTrue(settle(() -> "只卖手作".equals(me.description)));

        Activity bind = open(detail, R.id.pdetail_mobile);
        assertTrue(screen(bind), screen(bind).contains("139****0101"));
        Activity check = open(bind, R.id.change_bind_mobile);
        ((EditText) check.findViewById(R.id.passwd_check_content)).setText("secret1");
        Activity change = open(check, R.id.passwd_check_confirm);
        ((EditText) change.findViewById(R.id.mobile_content)).setText("12345");
        change.findViewById(R.id.change_bind_mobile_confirm).performClick();
        assertEquals("请输入正确的手机号", toast());
    }

    @Test
    public void productEntryListsMyGoodsOnSale() {
        Store.User me = server.registerUser("13900120102", "secret1", "布艺铺");
        server.publish(me, "蓝染桌旗", "桌旗", "128.00");
        Store.Product bag = server.publish(me, "麻布收纳袋", "收纳袋", "35.00");
        signIn(me);
        Activity products = open(centre(), R.id.func_product);
        assertTrue(settle(() -> screen(products).contains("蓝染桌旗") && screen(products).contains("麻布收纳袋")));
        assertTrue(screen(products).contains("¥35.00"));
        ListView list = ((PullToRefreshListView) products.findViewById(R.id.lv_product)).getRefreshableView();
        list.performItemClick(null, 1, 1);
        Activity page = AppHarness.follow(products);
        assertTrue(page instanceof BrowserActivity);
        assertTrue(page.getIntent().getStringExtra("url").contains("id=" + bag.id));
    }

    /** A seller with one order done long ago (withdrawable) and one paid this week (frozen). */
    Store.User sellerWithIncome(String mobile, double doneMoney) {
        Store.User me = server.registerUser(mobile, "secret1", "收入" + mobile.substring(9));
        Store.User buyer = server.registerUser(mobile.substring(0, 9) + "9" + mobile.charAt(10), "secret1", "买家" + mobile.substring(9));
        Store.Order old = server.createOrder(buyer, server.publish(me, "旧单", "旧单", String.valueOf(doneMoney)).id, 1);
        server.payOrder(old.id);
        server.confirmOrder(old.id);
        old.doneTime -= 8L * 24 * 3600 * 1000;
        server.payOrder(server.createOrder(buyer, server.publish(me, "新单", "新单", "20.00").id, 1).id);
        return me;
    }

    @Test
    public void incomeShowsTheMonthTheFrozenAndTheWithdrawableMoneyWithAChart() {
        Store.User me = sellerWithIncome("13900120103", 80);
        signIn(me);
        Activity income = open(centre(), R.id.func_income);
        assertTrue(settle(() -> screen(income).contains("100.0")));
        assertTrue(screen(income).contains("20.0") && screen(income).contains("80.0"));
        View chart = income.findViewById(R.id.polyline);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
    }

    @Test
    public void withdrawalBindsAlipayAfterTheIdentityCheckAndApplies() {
        Store.User me = sellerWithIncome("13900120104", 60);
        signIn(me);
        Activity income = open(centre(), R.id.func_income);
        assertTrue(settle(() -> screen(income).contains("60.0")));
        Activity bind = open(income, R.id.shop_income_deposit);
        Activity identify = open(bind, R.id.deposite_bind);
        ((EditText) identify.findViewById(R.id.identify_name)).setText("张三");
        ((EditText) identify.findViewById(R.id.identify_idnumber)).setText("1234");
        ((EditText) identify.findViewById(R.id.identify_alipay)).setText("zhang@example.com");
        identify.findViewById(R.id.identify_confirm).performClick();
        assertEquals("请输入正确的身份证号码", toast());
        ((EditText) identify.findViewById(R.id.identify_idnumber)).setText("11010519491231002X");
        identify.findViewById(R.id.identify_confirm).performClick();
        assertTrue(settle(identify::isFinishing));
        assertEquals("zhang@example.com", me.alipayId);
        returnResult(bind, identify);

        bind.findViewById(R.id.deposite_process_bind_confirm).performClick();
        assertTrue(settle(() -> !server.withdrawalsOf(me).isEmpty()));
        Store.Withdrawal w = server.withdrawalsOf(me).get(0);
        assertEquals(60.0, w.money, 0.001);
        assertEquals("zhang@example.com", w.alipayId);
    }

    @Test
    public void historyListsWithdrawalsAndOpensTheDetailAndTheFrozenAmount() {
        Store.User me = sellerWithIncome("13900120105", 50);
        server.bindAlipay(me, "li@example.com", "李四");
        signIn(me);
        SelfInfoCenterActivity centre = centre();
        Activity income = open(centre, R.id.func_income);
        assertTrue(settle(() -> screen(income).contains("50.0")));
        Activity apply = open(income, R.id.shop_income_deposit);
        apply.findViewById(R.id.deposite_process_confirm).performClick();
        assertTrue(settle(() -> !server.withdrawalsOf(me).isEmpty()));

        Activity history = open(income, R.id.shop_income_deposit_history);
        assertTrue(settle(() -> screen(history).contains("¥50.00") && screen(history).contains("处理中")));
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.lst_deposite)).getRefreshableView();
        list.performItemClick(null, 1, 1);
        Activity detail = AppHarness.follow(history);
        assertTrue(detail instanceof DepositeDetailActivity);
        assertTrue(settle(() -> screen(detail).contains("li@example.com") && screen(detail).contains("李四")));

        Activity frozen = open(income, R.id.shop_income_freez);
        assertNotNull(frozen);
        assertTrue(settle(() -> screen(frozen).contains("20.0")));
    }
}
