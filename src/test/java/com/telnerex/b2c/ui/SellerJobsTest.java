package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.DelivelyActivity;
import com.telnerex.b2c.ui.activity.MyOrderManageActivity;
import com.telnerex.b2c.ui.activity.SelfInfoCenterActivity;
import com.telnerex.b2c.ui.widget.WidgetRulesTest;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.UserDetailLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The old personal centre and the order lists with their actions. */
@RunWith(RobolectricTestRunner.class)
public class SellerJobsTest {

    private final BackendServer server = AppHarness.server();

    /** Signs in and loads the user's detail as the app does before opening the centre. */
    static void signIn(Store.User user) {
        AppHarness.loggedInAs(user);
        AppState.currentUser = null;
        UserDetailLoader.loadUserDetail(() -> { });
        assertTrue(settle(() -> AppState.currentUser != null));
    }

    /** The personal centre, opened through its own Intent with the user, as its host passes it. */
    static SelfInfoCenterActivity centre() {
        return AppHarness.start(SelfInfoCenterActivity.class, new Intent().putExtra("person", AppState.currentUser));
    }

    static String badge(Activity screen, int bar) {
        TextView t = (TextView) screen.findViewById(bar).findViewById(R.id.status_update);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    @Test
    public void centreShowsTheOrderCountersAndOpensTheShop() {
        Store.User seller = server.registerUser("13900120001", "secret1", "茶器铺");
        Store.User me = server.registerUser("13900120002", "secret1", "买茶人");
        Store.Product cup = server.publish(seller, "青瓷杯", "青瓷杯一只", "30.00");
        server.createOrder(me, cup.id, 1);
        server.createOrder(me, cup.id, 2);
        server.payOrder(server.createOrder(me, cup.id, 1).id);
        signIn(me);
        SelfInfoCenterActivity centre = centre();
        assertTrue(settle(() -> "2".equals(badge(centre, R.id.waitpay)) && "1".equals(badge(centre, R.id.waitsend))));
        assertTrue(text(centre.getWindow().getDecorView()).contains("买茶人"));

        centre.findViewById(R.id.func_shop).performClick();
        Activity shop = AppHarness.follow(centre);
        assertTrue(shop instanceof MyOrderManageActivity);
        assertEquals(0, shop.getIntent().getIntExtra("personal", -1));
    }

    /** The page of the order pager at the position (its adapter tags pages as the support library does). */
    static View tab(Activity orders, int position) {
        String tag = "android:switcher:" + R.id.myodmg_pager + ":" + position;
        return ((FragmentActivity) orders).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The visible button with the text in the n-th order row of the view. */
    static View button(View root, String label, int row) {
        List<View> found = new ArrayList<View>();
        collect(root, label, found);
        return found.get(row);
    }

    private static void collect(View v, String label, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), label, found);
            }
        }
    }

    /** Taps a row button; the app drops taps closer than 800 ms (real time) together. */
    static void tap(View button) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        button.performClick();
        AppHarness.idle();
    }

    static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Confirms the popup the app shows over the list. */
    static void confirmPopup() {
        latestPopup().findViewById(R.id.comm_pop_onfirm).performClick();
        AppHarness.idle();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : text(t.getView());
    }

    static Activity myOrders(int bar) {
        SelfInfoCenterActivity centre = centre();
        centre.findViewById(bar).performClick();
        return AppHarness.follow(centre);
    }

    @Test
    public void waitPayBarListsMyUnpaidOrders() {
        Store.User seller = server.registerUser("13900120003", "secret1", "竹器铺");
        Store.User me = server.registerUser("13900120004", "secret1", "竹友");
        server.createOrder(me, server.publish(seller, "竹编果篮", "果篮", "45.00").id, 1);
        server.createOrder(me, server.publish(seller, "竹制茶则", "茶则", "12.00").id, 3);
        server.payOrder(server.createOrder(me, server.publish(seller, "竹筷", "筷子", "8.00").id, 1).id);
        signIn(me);
        Activity orders = myOrders(R.id.waitpay);
        assertTrue(settle(() -> text(tab(orders, 1)).contains("竹编果篮")));
        String list = text(tab(orders, 1));
        assertTrue(list, list.contains("竹制茶则") && list.contains("x3") && list.contains("36.00") && !list.contains("竹筷"));
    }

    @Test
    public void pullUpOnAStatusTabListsEachOrderOnce() {
        Store.User seller = server.registerUser("13900120011", "secret1", "藤器铺");
        Store.User me = server.registerUser("13900120012", "secret1", "藤友");
        server.payOrder(server.createOrder(me, server.publish(seller, "藤编篮", "篮子", "30.00").id, 1).id);
        server.payOrder(server.createOrder(me, server.publish(seller, "藤编垫", "垫子", "15.00").id, 1).id);
        signIn(me);
        Activity orders = myOrders(R.id.waitsend);
        View waitSend = tab(orders, 2);
        assertTrue(settle(() -> text(waitSend).contains("藤编篮") && text(waitSend).contains("藤编垫")));
        PullToRefreshListView list = (PullToRefreshListView) waitSend.findViewById(R.id.lv_order_status);
        assertTrue(settle(() -> !list.isRefreshing()));

        WidgetRulesTest.drag(list, 500, 100);
        assertTrue(list.isRefreshing());
        assertTrue(settle(() -> !list.isRefreshing()));
        List<String> shown = AppHarness.texts(waitSend);
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "藤编篮"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "藤编垫"));
    }

    @Test
    public void shopEntryListsWhatBuyersOrderedAndAPullShowsANewOrder() {
        Store.User me = server.registerUser("13900120005", "secret1", "陶器铺");
        Store.User buyer = server.registerUser("13900120006", "secret1", "陶友");
        Store.Product pot = server.publish(me, "粗陶茶壶", "茶壶", "88.00");
        server.createOrder(buyer, pot.id, 1);
        server.payOrder(server.createOrder(buyer, server.publish(me, "粗陶花器", "花器", "66.00").id, 1).id);
        signIn(me);
        Activity orders = myOrders(R.id.func_shop);
        assertTrue(settle(() -> text(tab(orders, 0)).contains("粗陶花器")));
        View all = tab(orders, 0);
        assertTrue(text(all).contains("粗陶茶壶") && text(all).contains("待付款") && text(all).contains("待发货"));

        server.createOrder(buyer, pot.id, 2);
        MainTabsTest.pullDown(all.findViewById(R.id.lv_order_status));
        assertTrue(settle(() -> text(all).contains("x2")));
    }

    @Test
    public void buyerPaysCancelsTracksAndConfirms() {
        Store.User seller = server.registerUser("13900120007", "secret1", "漆器铺");
        Store.User me = server.registerUser("13900120008", "secret1", "漆友");
        Store.Order unpaid = server.createOrder(me, server.publish(seller, "漆盘", "漆盘", "50.00").id, 1);
        Store.Order shipped = server.createOrder(me, server.publish(seller, "漆碗", "漆碗", "40.00").id, 1);
        server.payOrder(shipped.id);
        server.shipOrder(shipped.id, "顺丰速运", "SF1001");
        signIn(me);
        Activity orders = myOrders(R.id.func_order);
        View all = tab(orders, 0);
        assertTrue(settle(() -> text(all).contains("漆盘") && text(all).contains("漆碗")));

        tap(button(all, "马上付款", 0));
        assertTrue(settle(() -> shadowOf(orders).peekNextStartedActivity() != null));
        assertTrue(shadowOf(orders).getNextStartedActivity().getStringExtra("url").contains("orderid=" + unpaid.id));
        assertEquals(Store.Order.WAIT_PAY, unpaid.status);

        tap(button(all, "取消订单", 0));
        confirmPopup();
        assertTrue(settle(() -> unpaid.status == Store.Order.CLOSED && text(all).contains("交易关闭")));

        tap(button(all, "查看物流", 0));
        assertTrue(settle(() -> toast().contains("顺丰速运 SF1001")));
        tap(button(all, "确认收货", 0));
        confirmPopup();
        assertTrue(settle(() -> shipped.status == Store.Order.DONE && text(all).contains("已完成")));
    }

    @Test
    public void sellerShipsAnOrderWithATypedTrackingNumber() {
        Store.User me = server.registerUser("13900120009", "secret1", "木器铺");
        Store.User buyer = server.registerUser("13900120010", "secret1", "木友");
        Store.Order card = server.createOrder(buyer, server.publish(me, "木书签", "书签", "5.00").id, 1);
        server.payOrder(card.id);
        Store.Order order = server.createOrder(buyer, server.publish(me, "木托盘", "托盘", "20.00").id, 1);
        server.payOrder(order.id);
        signIn(me);
        Activity orders = myOrders(R.id.func_shop);
        View all = tab(orders, 0);
        assertTrue(settle(() -> text(all).contains("木托盘") && text(all).contains("木书签")));
        tap(button(all, "无物流发货", 1));
        confirmPopup();
        assertTrue(settle(() -> card.status == Store.Order.WAIT_RECEIVE && card.noDelivery));

        tap(button(all, "快递发货", 0));
        DelivelyActivity deliver = (DelivelyActivity) AppHarness.follow(orders);

        deliver.findViewById(R.id.deliver_confirm).performClick();
        assertEquals("请选择快递公司", toast());
        deliver.findViewById(R.id.deliver_company).performClick();
        assertTrue(settle(() -> latestPopup().findViewById(R.id.company_pop_list) != null));
        ListView companies = (ListView) latestPopup().findViewById(R.id.company_pop_list);
        companies.performItemClick(null, 1, 1);
        AppHarness.idle();
        assertEquals("EMS", ((TextView) deliver.findViewById(R.id.deliver_company)).getText().toString());

        deliver.findViewById(R.id.deliver_qrcode).performClick();
        Activity scanner = AppHarness.follow(deliver);
        assertTrue(scanner.isFinishing());
        ((EditText) deliver.findViewById(R.id.deliver_num)).setText("EA123456789CN");
        deliver.findViewById(R.id.deliver_confirm).performClick();
        assertTrue(settle(deliver::isFinishing));
        assertEquals(Store.Order.WAIT_RECEIVE, order.status);
        assertEquals("EMS", order.delivery);
        assertEquals("EA123456789CN", order.deliverNum);
    }
}
