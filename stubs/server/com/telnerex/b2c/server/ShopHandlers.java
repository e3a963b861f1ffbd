// Stand-in for the app's backend (tests and the start only): the seller module — orders,
// delivery, addresses (and locating the device for one), income, frozen money and withdrawals —
// one small handler per path the app calls, registered in register(). Orders themselves are
// placed on the web side; tests create them with BackendServer.createOrder / payOrder /
// confirmOrder.
package com.telnerex.b2c.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telnerex.b2c.server.Api.ApiError;
import com.telnerex.b2c.server.Api.Codes;
import com.telnerex.b2c.server.Api.Handler;
import com.telnerex.b2c.server.Api.Req;
import com.telnerex.b2c.server.Store.Address;
import com.telnerex.b2c.server.Store.Order;
import com.telnerex.b2c.server.Store.Product;
import com.telnerex.b2c.server.Store.User;
import com.telnerex.b2c.server.Store.Withdrawal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.telnerex.b2c.server.Api.map;

final class ShopHandlers {
    private ShopHandlers() {
    }

    /** Paid money stays frozen this long after the order is done (seven-day guarantee). */
    static final long FREEZE_MS = 7L * 24 * 3600 * 1000;

    static void register(Map<String, Handler> r) {
        r.put("/client/order/list", ShopHandlers::orderList);          // OrderQueryAcc
        r.put("/client/order/stat", ShopHandlers::orderStat);          // OrderStatusAcc
        r.put("/client/order/deliver", ShopHandlers::deliver);         // DeliverUpAcc (cookie GET)
        r.put("/client/order/cancel", ShopHandlers::cancel);           // OrderCancelAcc
        r.put("/client/order/confirm", ShopHandlers::confirm);         // OrderConfirmAcc
        r.put("/client/order/logistics/trace", ShopHandlers::trace);   // DeliverCheckAcc
        r.put("/aj/order/c/repay", ShopHandlers::repay);               // RepayAcc (mall host)
        r.put("/client/address/list", ShopHandlers::addressList);      // ReciverAddrListAcc
        r.put("/client/address/create", ShopHandlers::addressCreate);  // AddAddrAcc
        r.put("/client/address/update", ShopHandlers::addressUpdate);  // UpdateAddrAcc
        r.put("/client/address/delete", ShopHandlers::addressDelete);  // DeleteAddrAcc
        r.put("/client/location/mobile", ShopHandlers::locateMobile);  // MobileLocationAcc (SinaLocator)
        r.put("/client/location/convert", ShopHandlers::locateConvert); // LocationConvertAcc (LocationClient)
        r.put("/client/product/mlist", ShopHandlers::sellingList);     // CenterProductListAcc
        r.put("/client/user/income", ShopHandlers::income);            // IncomeAcc
        r.put("/client/user/frozen", ShopHandlers::frozen);            // FrozeGetAcc
        r.put("/client/withdraw/bindalipay", ShopHandlers::bindAlipay); // BindAlipayAcc
        r.put("/client/withdraw/apply", ShopHandlers::withdrawApply);  // DepositeApplyAcc
        r.put("/client/withdraw/list", ShopHandlers::withdrawList);    // DepositeAcc
        r.put("/client/withdraw/info", ShopHandlers::withdrawInfo);    // DepositeDetailAcc
    }

    // ---- orders ----

    static Order createOrder(Store s, User buyer, int productId, int count) {
        synchronized (s) {
            Product p = s.needProduct(productId);
            if (p.type != Product.GOODS) {
                throw new ApiError(Codes.FAILED, "图片不能购买");
            }
            double unit;
            try {
                unit = Double.parseDouble(p.price);
            } catch (NumberFormatException e) {
                unit = 0;
            }
            Order o = new Order(s.nextId(), buyer.id, p.ownerId, p.id, Math.max(1, count), unit * Math.max(1, count), s.now());
            s.orders.put(o.id, o);
            return o;
        }
    }

    static void setOrderStatus(Store s, int orderId, int status) {
        synchronized (s) {
            Order o = s.orders.get(orderId);
            if (o == null) {
                throw new ApiError(Codes.FAILED, "订单不存在");
            }
            o.status = status;
            if (status == Order.WAIT_SEND) {
                o.payTime = s.now();
            } else if (status == Order.DONE) {
                o.doneTime = s.now();
            }
        }
    }

    static Map<String, Object> order(Store s, Order o) {
        Product p = s.products.get(o.productId);
        User buyer = s.user(o.buyerId);
        User seller = s.user(o.sellerId);
        return map("id", String.valueOf(o.id), "type", 1, "buid", String.valueOf(o.buyerId),
                "suid", String.valueOf(o.sellerId), "status", o.status, "count", o.count,
                "money", String.format("%.2f", o.money), "title", p == null ? "" : p.title,
                "pic", p == null ? "" : Views.first(p.imgs), "itemid", String.valueOf(o.productId),
                "buyer_nick", buyer == null ? "" : buyer.nick, "seller_nick", seller == null ? "" : seller.nick,
                "delivery", o.delivery, "deliver_num", o.deliverNum, "ctime", Store.fmt(o.ctime));
    }

    static List<Order> ordersOf(Store s, User u, boolean asSeller, Integer status) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : s.orders.values()) {
            if ((asSeller ? o.sellerId : o.buyerId) == u.id && (status == null || status < 0 || o.status == status)) {
                out.add(o);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** OrderInfo wrapper {"list": [...]}: the caller's orders as buyer (isSeller 0) or seller (1). */
    static Object orderList(Req q) {
        List<Order> os = ordersOf(q.store, q.user(), q.integer("isSeller", 0) == 1, q.integer("status"));
        List<Object> list = new ArrayList<Object>();
        for (Order o : Api.page(os, q.page(), q.size(20, "num", "pagesize"))) {
            list.add(order(q.store, o));
        }
        return map("list", list, "count", os.size());
    }

    /** Counts per status "1".."4" (wait-pay, wait-send, wait-receive, customer service). */
    static Object orderStat(Req q) {
        User me = q.user();
        boolean seller = q.integer("is_seller", 0) == 1;
        Map<String, Object> m = map();
        for (int st = 1; st <= 4; st++) {
            m.put(String.valueOf(st), String.valueOf(ordersOf(q.store, me, seller, st).size()));
        }
        return m;
    }

    /** The seller ships a paid order (or marks it as needing no delivery). */
    static Object deliver(Req q) {
        User me = q.user();
        Order o = q.store.orders.get(q.needInt("oid"));
        if (o == null || o.sellerId != me.id) {
            throw new ApiError(Codes.FAILED, "订单不存在");
        }
        if (o.status != Order.WAIT_SEND) {
            throw new ApiError(Codes.FAILED, "订单当前状态不能发货");
        }
        boolean none = q.integer("is_not_deliver", 0) == 1;
        if (!none && (q.str("delivery") == null || q.str("deliver_num") == null)) {
            throw new ApiError(Codes.MISS_PARAMS, "请填写物流公司和运单号");
        }
        ship(q.store, o, none ? null : q.str("delivery"), q.str("deliver_num"));
        return map("id", String.valueOf(o.id), "status", o.status);
    }

    /** Marks a paid order shipped; a null delivery ships it without logistics. */
    static void ship(Store s, Order o, String delivery, String number) {
        o.noDelivery = delivery == null;
        o.delivery = delivery == null ? "" : delivery;
        o.deliverNum = delivery == null ? "" : number;
        o.status = Order.WAIT_RECEIVE;
        o.shipTime = s.now();
    }

    /** The order "oid" (or "orderid") of which the caller is the buyer or the seller. */
    static Order ownOrder(Req q, String idParam) {
        User me = q.user();
        Order o = q.store.orders.get(q.needInt(idParam));
        if (o == null || o.sellerId != me.id && o.buyerId != me.id) {
            throw new ApiError(Codes.FAILED, "订单不存在");
        }
        return o;
    }

    /** Either party cancels an unpaid order: it is closed. */
    static Object cancel(Req q) {
        Order o = ownOrder(q, "oid");
        if (o.status != Order.WAIT_PAY) {
            throw new ApiError(Codes.FAILED, "订单当前状态不能取消");
        }
        o.status = Order.CLOSED;
        return map("id", String.valueOf(o.id), "status", o.status);
    }

    /** The buyer confirms receipt of a shipped order: it is done. */
    static Object confirm(Req q) {
        Order o = ownOrder(q, "oid");
        if (o.buyerId != q.user().id || o.status != Order.WAIT_RECEIVE) {
            throw new ApiError(Codes.FAILED, "订单当前状态不能确认收货");
        }
        o.status = Order.DONE;
        o.doneTime = q.store.now();
        return map("id", String.valueOf(o.id), "status", o.status);
    }

    /** The trace of a shipped order, newest first: shipped, then received. */
    static Object trace(Req q) {
        Order o = ownOrder(q, "oid");
        if (o.shipTime == 0) {
            throw new ApiError(Codes.FAILED, "订单尚未发货");
        }
        List<Object> list = new ArrayList<Object>();
        if (o.status == Order.DONE) {
            list.add(map("trackDate", Store.fmt(o.doneTime), "trackStatus", "买家已确认收货"));
        }
        list.add(map("trackDate", Store.fmt(o.shipTime), "trackStatus",
                o.noDelivery ? "卖家已发货，无需物流" : "卖家已发货：" + o.delivery + " " + o.deliverNum));
        return map("list", list);
    }

    /**
     * The buyer asks to pay an unpaid order again. The payment itself is a purchase made outside
     * (no payment service here), so the order stays unpaid until the server is told it is paid.
     */
    static Object repay(Req q) {
        Order o = ownOrder(q, "orderid");
        if (o.buyerId != q.user().id || o.status != Order.WAIT_PAY) {
            throw new ApiError(Codes.FAILED, "订单当前状态不能付款");
        }
        return null;
    }

    // ---- addresses ----

    static Map<String, Object> address(Address a) {
        return map("id", String.valueOf(a.id), "addressId", String.valueOf(a.id), "name", a.name, "mobile", a.mobile,
                "postcode", a.postcode, "province", a.province, "city", a.city, "area", a.area, "detail", a.detail,
                "isdefault", a.isDefault ? "1" : "0");
    }

    static List<Address> addressesOf(Store s, User u) {
        List<Address> out = new ArrayList<Address>();
        for (Address a : s.addresses.values()) {
            if (a.uid == u.id) {
                out.add(a);
            }
        }
        return out;
    }

    static Object addressList(Req q) {
        List<Object> list = new ArrayList<Object>();
        for (Address a : addressesOf(q.store, q.user())) {
            list.add(address(a));
        }
        return map("addresses", list);
    }

    static void fillAddress(Req q, Address a) {
        a.name = q.need("name");
        a.mobile = q.need("mobile");
        a.detail = q.need("detail");
        a.postcode = q.params.getOrDefault("postcode", a.postcode);
        a.province = q.params.getOrDefault("province", a.province);
        a.city = q.params.getOrDefault("city", a.city);
        a.area = q.params.getOrDefault("area", a.area);
        List<Address> mine = addressesOf(q.store, q.store.user(a.uid));
        if (q.integer("isdefault", 0) == 1 || mine.isEmpty() || mine.size() == 1 && mine.get(0) == a) {
            for (Address o : mine) {
                o.isDefault = false;
            }
            a.isDefault = true;
        }
    }

    static Object addressCreate(Req q) {
        User me = q.user();
        Address a = new Address(q.store.nextId(), me.id);
        fillAddress(q, a);
        q.store.addresses.put(a.id, a);
        return address(a);
    }

    static Address ownAddress(Req q) {
        Address a = q.store.addresses.get(q.needInt("id"));
        if (a == null || a.uid != q.user().id) {
            throw new ApiError(Codes.FAILED, "地址不存在");
        }
        return a;
    }

    static Object addressUpdate(Req q) {
        fillAddress(q, ownAddress(q));
        return null;
    }

    static Object addressDelete(Req q) {
        Address a = ownAddress(q);
        q.store.addresses.remove(a.id);
        if (a.isDefault) {
            List<Address> rest = addressesOf(q.store, q.user());
            if (!rest.isEmpty()) {
                rest.get(0).isDefault = true;
            }
        }
        return null;
    }

    // ---- locating the device for an address ----

    /** Known districts (names as in the app's province_data.xml) with their centres. */
    static final Object[][] PLACES = {
        {"北京市", "北京市", "东城区", 39.9288, 116.4160},
        {"北京市", "北京市", "朝阳区", 39.9215, 116.4431},
        {"上海市", "上海市", "黄浦区", 31.2317, 121.4846},
        {"广东省", "广州市", "天河区", 23.1247, 113.3612},
        {"广东省", "深圳市", "南山区", 22.5329, 113.9305},
        {"浙江省", "杭州市", "西湖区", 30.2594, 120.1300},
        {"浙江省", "杭州市", "余杭区", 30.4213, 120.3012},
        {"江苏省", "南京市", "玄武区", 32.0486, 118.7979},
    };

    /** The nearest known district within 50 km of the position. */
    static Object[] place(Double lat, Double lng) {
        if (lat == null || lng == null) {
            throw new ApiError(Codes.MISS_PARAMS, "需要必选参数: latitude, longitude");
        }
        Object[] best = null;
        double bestKm = 50;
        for (Object[] p : PLACES) {
            double dy = (lat - (Double) p[3]) * 111.2;
            double dx = (lng - (Double) p[4]) * 111.2 * Math.cos(Math.toRadians(lat));
            double km = Math.sqrt(dx * dx + dy * dy);
            if (km < bestKm) {
                bestKm = km;
                best = p;
            }
        }
        if (best == null) {
            throw new ApiError(Codes.FAILED, "无法识别该位置");
        }
        return best;
    }

    static Double coordinate(Object v) {
        if (v == null) {
            return null;
        }
        try {
            return Double.valueOf(v.toString());
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: 坐标");
        }
    }

    /** SinaLocInfo JSON in "json"; its "location" is the GPS fix. Answers SinaLocation. */
    static Object locateMobile(Req q) {
        q.user();
        Map<String, Object> info;
        try {
            info = new ObjectMapper().readValue(q.need("json"), new TypeReference<Map<String, Object>>() {
            });
        } catch (java.io.IOException e) {
            throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: json");
        }
        Object gps = info.get("location");
        if (!(gps instanceof Map)) {
            throw new ApiError(Codes.FAILED, "无法识别该位置");
        }
        Object[] p = place(coordinate(((Map<?, ?>) gps).get("latitude")), coordinate(((Map<?, ?>) gps).get("longitude")));
        return map("address", map("provinceName", p[0], "cityName", p[1], "district", p[2]));
    }

    /** latitude/longitude to names. Answers SinaGeo. */
    static Object locateConvert(Req q) {
        q.user();
        Object[] p = place(coordinate(q.str("latitude")), coordinate(q.str("longitude")));
        return map("provinceName", p[0], "cityName", p[1], "districtName", p[2]);
    }

    // ---- goods on sale and money ----

    static Object sellingList(Req q) {
        User me = q.user();
        List<Product> ps = q.store.productsWhere(p -> p.ownerId == me.id && p.type == Product.GOODS);
        List<Object> list = new ArrayList<Object>();
        for (Product p : Api.page(ps, q.page(), q.size(20, "num", "pagesize"))) {
            list.add(map("itemid", String.valueOf(p.id), "type", String.valueOf(p.type), "title", p.title,
                    "price", p.price, "pic", Views.first(p.imgs)));
        }
        return Api.listData(list, ps.size());
    }

    /** {paid, frozen (paid but not done, or done within seven days), withdrawable}. */
    static double[] money(Store s, User u) {
        long now = System.currentTimeMillis();
        double frozen = 0, done = 0, seven = 0;
        for (Order o : s.orders.values()) {
            if (o.sellerId != u.id) {
                continue;
            }
            if (o.status == Order.WAIT_SEND || o.status == Order.WAIT_RECEIVE || o.status == Order.SERVICE) {
                frozen += o.money;
            } else if (o.status == Order.DONE) {
                if (now - o.doneTime < FREEZE_MS) {
                    seven += o.money;
                } else {
                    done += o.money;
                }
            }
        }
        double withdrawn = 0;
        for (Withdrawal w : s.withdrawals.values()) {
            if (w.uid == u.id && !Withdrawal.FAILED.equals(w.status)) {
                withdrawn += w.money;
            }
        }
        return new double[] {frozen, seven, done - withdrawn};
    }

    static Object income(Req q) {
        Store s = q.store;
        User me = q.user();
        double[] m = money(s, me);
        long now = System.currentTimeMillis();
        String month = Store.day(now).substring(0, 7);
        double monthEarn = 0;
        double[] week = new double[7];
        for (Order o : s.orders.values()) {
            if (o.sellerId == me.id && o.payTime > 0 && o.status != Order.CLOSED) {
                if (Store.day(o.payTime).startsWith(month)) {
                    monthEarn += o.money;
                }
                long daysAgo = (now - o.payTime) / (24 * 3600 * 1000L);
                if (daysAgo < 7) {
                    week[(int) daysAgo] += o.money;
                }
            }
        }
        List<Object> weekly = new ArrayList<Object>();
        for (int i = 6; i >= 0; i--) {
            weekly.add(map(Store.day(now - i * 24 * 3600 * 1000L), (float) week[i]));
        }
        return map("alipayid", me.alipayId == null ? "" : me.alipayId, "month_earning", monthEarn,
                "month_earning_self", monthEarn, "month_earning_others", 0.0, "frozen_money", m[0] + m[1],
                "uncash_money", m[2], "weekly_income", weekly);
    }

    static Object frozen(Req q) {
        double[] m = money(q.store, q.user());
        return map("froze_money", (float) (m[0] + m[1]), "seven_money", (float) m[1], "guarantee_money", 0f);
    }

    /**
     * Binds the Alipay account withdrawals go to. The first bind is the identity check and needs
     * the real name and ID card number; a later one may change the account alone.
     */
    static Object bindAlipay(Req q) {
        User me = q.user();
        String alipay = q.need("alipayid");
        if (me.alipayId == null || q.str("username") != null) {
            String name = q.need("username");
            if (!q.need("idnumber").matches("\\d{15}|\\d{17}[\\dX]")) {
                throw new ApiError(Codes.INVALID_PARAMS, "身份证号码格式错误");
            }
            me.alipayName = name;
        }
        me.alipayId = alipay;
        return null;
    }

    /** Withdraws everything withdrawable to the bound Alipay account. */
    static Object withdrawApply(Req q) {
        Store s = q.store;
        User me = q.user();
        if (me.alipayId == null) {
            throw new ApiError(Codes.FAILED, "请先绑定支付宝账号");
        }
        double amount = money(s, me)[2];
        if (amount <= 0) {
            throw new ApiError(Codes.FAILED, "没有可提现的金额");
        }
        Withdrawal w = new Withdrawal(s.nextId(), me.id, amount, s.now());
        w.alipayId = me.alipayId;
        w.username = me.alipayName == null ? me.nick : me.alipayName;
        w.mobile = me.mobile == null ? "" : me.mobile;
        s.withdrawals.put(w.id, w);
        return null;
    }

    static Map<String, Object> deposite(Withdrawal w) {
        return map("id", String.valueOf(w.id), "money", String.format("%.2f", w.money), "isfin", w.status,
                "ctime", Store.fmt(w.ctime), "etime", Store.fmt(w.etime), "bankname", "支付宝",
                "bankcard", w.alipayId, "username", w.username, "mobilenum", w.mobile, "remark", w.remark);
    }

    /** The caller's withdrawals, newest first; stime/etime bound the day of the request (inclusive). */
    static Object withdrawList(Req q) {
        User me = q.user();
        String from = dayOf(q.str("stime"));
        String to = dayOf(q.str("etime"));
        List<Withdrawal> ws = new ArrayList<Withdrawal>();
        for (Withdrawal w : q.store.withdrawals.values()) {
            String d = Store.day(w.ctime);
            if (w.uid == me.id && (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0)) {
                ws.add(w);
            }
        }
        Collections.reverse(ws);
        List<Object> list = new ArrayList<Object>();
        for (Withdrawal w : Api.page(ws, q.page(), q.size(20, "num", "pagesize"))) {
            list.add(deposite(w));
        }
        return Api.listData(list, ws.size());
    }

    /** "yyyy-MM-dd..." gives its day; anything else (e.g. "0") no bound. */
    static String dayOf(String v) {
        return v != null && v.matches("\\d{4}-\\d{2}-\\d{2}.*") ? v.substring(0, 10) : null;
    }

    static Object withdrawInfo(Req q) {
        Withdrawal w = q.store.withdrawals.get(q.needInt("id"));
        if (w == null || w.uid != q.user().id) {
            throw new ApiError(Codes.FAILED, "提现记录不存在");
        }
        return deposite(w);
    }
}
