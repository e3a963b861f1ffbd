// Stand-in for the app's backend (tests and the start only): feeds, products and picture posts,
// likes, comments, wishes, labels, notices, banners/activities/topics, hot users, reports and
// shares — one small handler per path the app calls, registered in register().
package com.telnerex.b2c.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telnerex.b2c.server.Api.ApiError;
import com.telnerex.b2c.server.Api.Codes;
import com.telnerex.b2c.server.Api.Handler;
import com.telnerex.b2c.server.Api.Req;
import com.telnerex.b2c.server.Store.Board;
import com.telnerex.b2c.server.Store.Comment;
import com.telnerex.b2c.server.Store.Notice;
import com.telnerex.b2c.server.Store.Product;
import com.telnerex.b2c.server.Store.User;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.telnerex.b2c.server.Api.map;

final class ContentHandlers {
    private ContentHandlers() {
    }

    static final String OP = "/proxy/op/interface/api";

    static void register(Map<String, Handler> r) {
        r.put("/combin/myfeed", ContentHandlers::myFeed);              // CombinMyfeedAcc
        r.put("/recommend/user/feed", ContentHandlers::recommendFeed); // RecommendUserFeedAcc
        r.put("/combin/mylist", ContentHandlers::myList);              // CombinMyListAcc
        r.put("/combin/mylike", ContentHandlers::myLikes);             // CombinMyLikeAcc, ProductLikeListAcc
        r.put("/banner/list", ContentHandlers::banners);               // BannerListAcc
        r.put(OP + "/activity/activitylist", ContentHandlers::activities); // BannerShopListAcc1
        r.put(OP + "/activity/activitydetail", ContentHandlers::activityDetail); // ActivityDetailAcc
        r.put(OP + "/topic/topiclist", ContentHandlers::topics);       // BannerShopListAcc2
        r.put(OP + "/hotuser/hotuserlist", ContentHandlers::hotUsers); // ShopReccomandUserListAcc
        r.put(OP + "/report/report", ContentHandlers::report);         // AddReportAcc
        r.put(OP + "/userprize/share", ContentHandlers::prizeShare);   // SharePrizeEndAcc
        r.put("/notice/list", ContentHandlers::noticeList);            // NoticeListAcc
        r.put("/notice/update", ContentHandlers::noticeUpdate);        // NoticeUpdateAcc
        r.put("/product/create", ContentHandlers::productCreate);      // ProductCreateAcc
        r.put("/product/update", ContentHandlers::productUpdate);      // ProductUpdateAcc
        r.put("/product/delete", ContentHandlers::productDelete);      // ProductDeleteAcc
        r.put("/picture/create", ContentHandlers::pictureCreate);      // PictureObjCreateAcc
        r.put("/picture/update", ContentHandlers::pictureUpdate);      // PictureObjUpdateAcc
        r.put("/picture/delete", ContentHandlers::pictureDelete);      // PictrueObjDeleteAcc
        r.put("/product/info", ContentHandlers::productInfo);          // ProductGetAcc
        r.put("/product/native/info", ContentHandlers::nativeInfo);    // ProductNativeInfoAcc
        r.put("/product/native/extra", ContentHandlers::nativeExtra);  // ProductNativeExtraAcc
        r.put("/product/share", ContentHandlers::share);               // ProductShareAcc
        r.put("/product/tinfo", ContentHandlers::taobaoInfo);          // ProductTInfoAcc
        r.put("/product/dispatcher", ContentHandlers::dispatcher);     // ProductDispatcherAcc
        r.put("/like/create", ContentHandlers::likeCreate);            // LikeCreateAcc
        r.put("/like/cancel", ContentHandlers::likeCancel);            // LikeCancelAcc
        r.put("/like/list", ContentHandlers::likeList);                // LikeListAcc
        r.put("/comment/list", ContentHandlers::commentList);          // CommentListAcc
        r.put("/comment/create", ContentHandlers::commentCreate);      // CommentCreateAcc
        r.put("/comment/delete", ContentHandlers::commentDelete);      // CommentDeleteAcc
        r.put("/wish/list", ContentHandlers::wishList);                // WishPaperAcc
        r.put("/wish/create", ContentHandlers::wishCreate);            // WishCreateAcc
        r.put("/wish/cancel", ContentHandlers::wishCancel);            // WishCancelAcc
        r.put("/label/list", ContentHandlers::labelList);              // LabelListAcc
        r.put("/label/search", ContentHandlers::labelSearch);          // LabelSearchAcc
        r.put("/label/combin", ContentHandlers::labelCombin);          // LabelCombinAcc
        r.put("/client/product/c/category", ContentHandlers::categories); // CategoryQueryAcc
        r.put("/feedback/create", ContentHandlers::feedback);          // AddFeedAcc
    }

    /** The caller, else the user named by uid (a viewer id some accessors send; "0" = nobody). */
    static User viewer(Req q) {
        return q.caller != null ? q.caller : q.store.user(q.str("uid"));
    }

    // ---- feeds and lists ----

    /**
     * The home feed, newest first: what the viewer and the people they follow published, and what
     * those people liked. An anonymous viewer, or one who follows nobody, sees everyone's posts.
     */
    static Object myFeed(Req q) {
        Store s = q.store;
        User v = viewer(q);
        List<Object> feeds = new ArrayList<Object>();
        List<Integer> followees = v == null ? Collections.<Integer>emptyList() : s.followeesOf(v);
        List<Object[]> rows = new ArrayList<Object[]>(); // {product, actor, likeFeed, time}
        for (Product p : s.productsWhere(p -> true)) {
            if (followees.isEmpty() || p.ownerId == v.id || followees.contains(p.ownerId)) {
                rows.add(new Object[] {p, s.user(p.ownerId), false, p.ctime});
            }
            if (!followees.isEmpty()) {
                LinkedHashMap<Integer, Long> likers = s.likes.get(p.id);
                if (likers != null) {
                    for (Map.Entry<Integer, Long> e : likers.entrySet()) {
                        if (followees.contains(e.getKey())) {
                            rows.add(new Object[] {p, s.user(e.getKey()), true, e.getValue()});
                        }
                    }
                }
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
        Set<Integer> seen = new HashSet<Integer>();
        List<Object[]> unique = new ArrayList<Object[]>();
        for (Object[] row : rows) {
            if (seen.add(((Product) row[0]).id) && row[1] != null) {
                unique.add(row);
            }
        }
        for (Object[] row : Api.page(unique, q.page(), q.size(20, "num", "pagesize"))) {
            feeds.add(Views.feed(s, v, (Product) row[0], (User) row[1], (Boolean) row[2]));
        }
        return feeds;
    }

    /** RecommendsDTO: "new" = newest accounts, "feed" = people with posts the viewer does not follow. */
    static Object recommendFeed(Req q) {
        Store s = q.store;
        User v = viewer(q);
        List<User> newest = new ArrayList<User>(s.users.values());
        Collections.reverse(newest);
        newest.remove(v);
        List<User> cands = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (u != v && (s.relation(v, u) & 1) == 0 && s.productCount(u) > 0) {
                cands.add(u);
            }
        }
        cands.sort(AccountHandlers.popularity(s));
        List<Object> feed = new ArrayList<Object>();
        for (User u : cands.subList(0, Math.min(10, cands.size()))) {
            List<Product> ps = s.productsWhere(p -> p.ownerId == u.id);
            feed.add(map("id", u.id, "avatar", u.avatar, "nick", u.nick, "weiboid", Views.parseLong(u.weiboId),
                    "description", u.description, "product", Views.favers(s, v, ps.subList(0, Math.min(3, ps.size()))),
                    "follow_status", s.relation(v, u), "certify_name", u.certify == null ? "" : u.certify));
        }
        return map("new", Views.users(s, v, newest.subList(0, Math.min(10, newest.size()))), "feed", feed);
    }

    static User listOwner(Req q) {
        User u = q.str("uid") != null && !"0".equals(q.str("uid")) ? q.store.user(q.str("uid")) : q.user();
        if (u == null) {
            throw new ApiError(Codes.USER_NOT_EXIST, "用户不存在");
        }
        return u;
    }

    /** A user's posts (uid, else the caller), optionally of one type; {"list", "count"}. */
    static Object myList(Req q) {
        User owner = listOwner(q);
        Integer type = q.integer("type");
        List<Product> ps = q.store.productsWhere(p -> p.ownerId == owner.id && (type == null || p.type == type));
        return Api.listData(Views.favers(q.store, q.caller, Api.page(ps, q.page(), q.size(20, "num"))), ps.size());
    }

    /** What a user liked (uid, else the caller), optionally of one type; {"list", "count"}. */
    static Object myLikes(Req q) {
        User owner = listOwner(q);
        Integer type = q.integer("type");
        List<Product> ps = new ArrayList<Product>();
        for (Product p : q.store.likedBy(owner)) {
            if (type == null || p.type == type) {
                ps.add(p);
            }
        }
        return Api.listData(Views.favers(q.store, q.caller, Api.page(ps, q.page(), q.size(20, "num"))), ps.size());
    }

    // ---- boards ----

    static Board addBoard(Store s, Map<Integer, Board> where, String title, String pic, String url, String content, int type) {
        synchronized (s) {
            Board b = new Board(s.nextId(), s.now());
            b.title = title == null ? "" : title;
            b.pic = pic == null ? "" : pic;
            b.url = url == null ? "" : url;
            b.content = content == null ? "" : content;
            b.type = type;
            where.put(b.id, b);
            return b;
        }
    }

    static List<Object> boards(Map<Integer, Board> m, Integer status) {
        List<Object> out = new ArrayList<Object>();
        List<Board> bs = new ArrayList<Board>(m.values());
        Collections.reverse(bs);
        for (Board b : bs) {
            if (status == null || b.status == status) {
                out.add(Views.board(b));
            }
        }
        return out;
    }

    static Object banners(Req q) {
        return boards(q.store.banners, null);
    }

    static Object activities(Req q) {
        List<Object> all = boards(q.store.activities, null);
        Integer n = q.integer("ucount");
        return n == null || n <= 0 ? all : new ArrayList<Object>(all.subList(0, Math.min(n, all.size())));
    }

    static Object activityDetail(Req q) {
        Board b = q.store.activities.get(q.needInt("id"));
        if (b == null) {
            throw new ApiError(Codes.FAILED, "活动不存在");
        }
        return Views.board(b);
    }

    static Object topics(Req q) {
        List<Object> all = boards(q.store.topics, q.integer("status"));
        return Api.listData(Api.page(all, q.page(), q.size(20, "num", "pagesize")), all.size());
    }

    /** Hot shop owners: people with posts, busiest first, each with a few of their goods. */
    static Object hotUsers(Req q) {
        Store s = q.store;
        int ucount = q.integer("ucount", 10);
        int icount = q.integer("icount", 3);
        List<User> us = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (s.productCount(u) > 0) {
                us.add(u);
            }
        }
        us.sort(AccountHandlers.popularity(s));
        List<Object> out = new ArrayList<Object>();
        for (User u : us.subList(0, Math.min(ucount, us.size()))) {
            Map<String, Object> m = Views.user(s, q.caller, u);
            List<Product> ps = s.productsWhere(p -> p.ownerId == u.id);
            m.put("product", Views.favers(s, q.caller, ps.subList(0, Math.min(icount, ps.size()))));
            out.add(m);
        }
        return out;
    }

    static Object report(Req q) {
        Map<String, String> r = new LinkedHashMap<String, String>(q.params);
        r.put("reporter", q.caller == null ? "" : String.valueOf(q.caller.id));
        q.store.reports.add(r);
        return null;
    }

    static Object prizeShare(Req q) {
        q.store.prizeShares.add(q.user().id);
        return null;
    }

    static Object feedback(Req q) {
        Map<String, String> f = new LinkedHashMap<String, String>();
        f.put("text", q.need("text"));
        f.put("uid", q.caller == null ? "" : String.valueOf(q.caller.id));
        q.store.feedbacks.add(f);
        return map("id", q.store.feedbacks.size());
    }

    static Object categories(Req q) {
        q.user();
        List<Object> out = new ArrayList<Object>();
        for (Store.Category c : q.store.categories) {
            out.add(map("id", String.valueOf(c.id), "name", c.name, "pid", c.pid));
        }
        return out;
    }

    // ---- notices ----

    /**
     * The caller's notices of the listed types ("0"/empty = all), optionally of one status.
     * isCount=1 answers only the count (list []); otherwise a page and, in count, the unread total.
     */
    static Object noticeList(Req q) {
        Store s = q.store;
        User me = q.user();
        Set<Integer> types = new HashSet<Integer>();
        if (q.str("type") != null) {
            for (String t : q.str("type").split(",")) {
                if (!t.trim().isEmpty() && !"0".equals(t.trim())) {
                    try {
                        types.add(Integer.parseInt(t.trim()));
                    } catch (NumberFormatException e) {
                        throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: type");
                    }
                }
            }
        }
        Integer status = q.integer("status");
        List<Notice> mine = new ArrayList<Notice>();
        int unread = 0;
        for (Notice n : s.notices.values()) {
            if (n.toUid == me.id && (types.isEmpty() || types.contains(n.type))) {
                if (n.status == 0) {
                    unread++;
                }
                if (status == null || n.status == status) {
                    mine.add(n);
                }
            }
        }
        Collections.reverse(mine);
        if (q.integer("isCount", 0) == 1) {
            return Api.listData(new ArrayList<Object>(), mine.size());
        }
        List<Object> page = new ArrayList<Object>();
        for (Notice n : Api.page(mine, q.page(), q.size(20, "num", "pagesize"))) {
            page.add(Views.notice(s, me, n));
        }
        return Api.listData(page, unread);
    }

    static Object noticeUpdate(Req q) {
        User me = q.user();
        Notice n = q.store.notices.get(q.needInt("id"));
        if (n == null || n.toUid != me.id) {
            throw new ApiError(Codes.FAILED, "通知不存在");
        }
        n.status = q.integer("status", 1);
        return Views.notice(q.store, me, n);
    }

    // ---- products and picture posts ----

    static List<String> csv(String v) {
        List<String> out = new ArrayList<String>();
        if (v != null) {
            for (String x : v.split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    /** Bound goods of a picture post: [{"pid":"12","type":"1"}]. */
    static List<Integer> boundGoods(String json) {
        if (json == null) {
            return null;
        }
        try {
            List<Map<String, Object>> items = new ObjectMapper().readValue(json, new TypeReference<List<Map<String, Object>>>() {
            });
            List<Integer> ids = new ArrayList<Integer>();
            for (Map<String, Object> m : items) {
                ids.add(Integer.valueOf(String.valueOf(m.get("pid")).trim()));
            }
            return ids;
        } catch (Exception e) {
            throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: iids");
        }
    }

    static String price(Req q) {
        String p = q.str("price");
        if (p == null) {
            return null;
        }
        try {
            Float.parseFloat(p);
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: price");
        }
        return p;
    }

    static Object productCreate(Req q) {
        User me = q.user();
        String price = price(q);
        Product p = q.store.publishGoods(me, q.need("title"), q.str("desc"), price == null ? "0" : price,
                q.str("taobaoUrl"), csv(q.str("imgs")), csv(q.str("labels")));
        return Views.product(q.store, p);
    }

    static Object productUpdate(Req q) {
        Product p = q.store.needOwnProduct(q.needInt("iid"), q.user());
        q.store.fill(p, q.str("title"), q.params.get("desc"), price(q), q.params.get("taobaoUrl"),
                q.str("imgs") == null ? null : csv(q.str("imgs")),
                q.params.containsKey("labels") ? csv(q.str("labels")) : null, null);
        return Views.product(q.store, p);
    }

    static Object productDelete(Req q) {
        User me = q.user();
        for (String id : csv(q.need("iids"))) {
            Product p;
            try {
                p = q.store.needOwnProduct(Integer.valueOf(id), me);
            } catch (NumberFormatException e) {
                throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: iids");
            }
            p.deleted = true;
        }
        return null;
    }

    static Object pictureCreate(Req q) {
        User me = q.user();
        List<String> imgs = csv(q.str("imgs"));
        if (imgs.isEmpty()) {
            throw new ApiError(Codes.MISS_PARAMS, "需要必选参数: imgs");
        }
        List<Integer> goods = boundGoods(q.str("iids"));
        Product p = q.store.publishPicture(me, q.str("desc"), imgs, csv(q.str("labels")), goods == null ? List.of() : goods);
        return Views.product(q.store, p);
    }

    static Object pictureUpdate(Req q) {
        Product p = q.store.needOwnProduct(q.needInt("pid"), q.user());
        q.store.fill(p, null, q.params.get("desc"), null, null, q.str("imgs") == null ? null : csv(q.str("imgs")),
                q.params.containsKey("labels") ? csv(q.str("labels")) : null, boundGoods(q.str("iids")));
        return Views.product(q.store, p);
    }

    static Object pictureDelete(Req q) {
        Product p = q.store.needOwnProduct(q.needInt("pid"), q.user());
        p.deleted = true;
        return Views.product(q.store, p);
    }

    static Object productInfo(Req q) {
        return Views.productInfo(q.store, viewer(q), q.store.needProduct(q.needInt("id")));
    }

    static User nativeViewer(Req q) {
        return q.caller != null ? q.caller : q.store.user(q.str("userId"));
    }

    static Object nativeInfo(Req q) {
        Store s = q.store;
        User v = nativeViewer(q);
        Product p = s.needProduct(q.needInt("id"));
        User seller = s.user(p.ownerId);
        return map("product", Views.productInfo(s, v, p), "seller_info", Views.userDetail(s, v, seller),
                "like_status", s.likes(v, p) ? 1 : 0, "wish_status", s.wishes(v, p) ? 1 : 0);
    }

    /** Likers, the first comments and the seller's other posts of one product. */
    static Object nativeExtra(Req q) {
        Store s = q.store;
        User v = nativeViewer(q);
        Product p = s.needProduct(q.needInt("id"));
        int likeSize = q.integer("likeSize", 5);
        int commentSize = q.integer("commentSize", 5);
        int hotSize = q.integer("hotSize", 6);
        List<Integer> likers = s.likersOf(p);
        List<Comment> cs = s.commentsOf(p);
        List<Object> hot = new ArrayList<Object>();
        for (Product o : s.productsWhere(o -> o.ownerId == p.ownerId && o.id != p.id)) {
            if (hot.size() < hotSize) {
                hot.add(Views.productInfo(s, v, o));
            }
        }
        return map(
                "like_list", map("total", likers.size(), "userList", Views.users(s, v, Api.page(likers, q.page(), likeSize))),
                "comment_list", Api.listData(Views.comments(s, Api.page(cs, 1, commentSize)), cs.size()),
                "hot_list", hot);
    }

    static Object share(Req q) {
        q.store.needProduct(q.needInt("iid")).shareNum++;
        return null;
    }

    static String queryParam(String url, String name) {
        try {
            String query = URI.create(url.trim()).getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    if (kv.startsWith(name + "=")) {
                        return kv.substring(name.length() + 1);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // not a URL
        }
        return "";
    }

    /** Title and price of a Taobao link, from the goods published here with that link. */
    static Object taobaoInfo(Req q) {
        q.user();
        String url = q.need("url");
        for (Product p : q.store.productsWhere(p -> p.type == Product.GOODS)) {
            if (url.trim().equals(p.taobaoUrl.trim())) {
                return map("detail", map("title", p.title, "price_wap", p.price), "out_url", p.taobaoUrl,
                        "out_iid", queryParam(p.taobaoUrl, "id"), "platform_type", 1);
            }
        }
        throw new ApiError(Codes.FAILED, "无法识别该商品链接");
    }

    static Object dispatcher(Req q) {
        q.user();
        Product p = q.store.needProduct(q.integer("iid"));
        if (p.taobaoUrl.isEmpty()) {
            throw new ApiError(Codes.FAILED, "该商品没有购买链接");
        }
        return map("price", p.price, "out_url", p.taobaoUrl, "out_iid", queryParam(p.taobaoUrl, "id"),
                "isv_code", "", "taoke_url", p.taobaoUrl);
    }

    // ---- likes, comments, wishes ----

    static Object likeCreate(Req q) {
        q.store.like(q.user(), q.store.needProduct(q.needInt("dataId")));
        return null;
    }

    static Object likeCancel(Req q) {
        q.store.unlike(q.user(), q.store.needProduct(q.needInt("dataId")));
        return null;
    }

    /** LikeListDTO: who liked a product, newest first, a page of them and the total. */
    static Object likeList(Req q) {
        List<Integer> likers = q.store.likersOf(q.store.needProduct(q.needInt("dataId")));
        return map("total", likers.size(), "userList", Views.users(q.store, q.caller, Api.page(likers, q.page(), q.size(20, "num"))));
    }

    static Object commentList(Req q) {
        Product p = q.store.needProduct(q.needInt("cid"));
        List<Comment> cs = q.store.commentsOf(p);
        return Api.listData(Views.comments(q.store, Api.page(cs, q.page(), q.size(20, "num"))), cs.size());
    }

    static Object commentCreate(Req q) {
        Comment c = q.store.comment(q.user(), q.store.needProduct(q.needInt("cid")), q.need("comment"),
                q.integer("replyUid", 0));
        return String.valueOf(c.id);
    }

    /** The author, or the owner of the commented post, may delete. */
    static Object commentDelete(Req q) {
        User me = q.user();
        Comment c = q.store.comments.get(q.needInt("id"));
        Product p = c == null ? null : q.store.products.get(c.productId);
        if (c == null || c.deleted) {
            throw new ApiError(Codes.FAILED, "评论不存在");
        }
        if (c.uid != me.id && (p == null || p.ownerId != me.id)) {
            throw new ApiError(Codes.FAILED, "只能删除自己的评论");
        }
        c.deleted = true;
        return String.valueOf(c.id);
    }

    /** WishPaper wrapper: {"product_list": [WishPaper...], "count"}, newest wish first. */
    static Object wishList(Req q) {
        Store s = q.store;
        User me = q.user();
        List<Object[]> rows = new ArrayList<Object[]>();
        LinkedHashMap<Integer, Long> mine = s.wishes.get(me.id);
        if (mine != null) {
            for (Map.Entry<Integer, Long> e : mine.entrySet()) {
                Product p = s.product(e.getKey());
                if (p != null) {
                    rows.add(new Object[] {p, e.getValue()});
                }
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        List<Object> list = new ArrayList<Object>();
        for (Object[] r : Api.page(rows, q.page(), q.size(20, "num", "pagesize"))) {
            Product p = (Product) r[0];
            User seller = s.user(p.ownerId);
            float price = 0;
            try {
                price = Float.parseFloat(p.price);
            } catch (NumberFormatException e) {
                // stays 0
            }
            String img = Views.first(p.imgs);
            list.add(map("id", p.id, "product_id", p.id, "type", p.type, "title", p.title.isEmpty() ? p.desc : p.title,
                    "desc", p.desc, "price", price, "original_price", price, "postage", 0f, "stock", 1, "status", 1,
                    "mid", p.ownerId, "seller_id", p.ownerId, "c_userid", me.id, "like_num", s.likeCount(p),
                    "pic", img, "pic_large", img, "format_time", Store.fmt(p.ctime), "out_url", p.taobaoUrl,
                    "wish_info", map("ctime", Store.fmt((Long) r[1]), "from_name", seller == null ? "" : seller.nick)));
        }
        return map("product_list", list, "count", rows.size());
    }

    static Object wishCreate(Req q) {
        q.store.wish(q.user(), q.store.needProduct(q.needInt("dataId")));
        return null;
    }

    static Object wishCancel(Req q) {
        q.store.unwish(q.user(), q.needInt("dataId"));
        return null;
    }

    // ---- labels ----

    static Object labelList(Req q) {
        q.user();
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : q.store.labelUse()) {
            if (q.integer("isHot", 0) != 1 || out.size() < 20) {
                out.add(map("title", e.getKey(), "count", e.getValue()));
            }
        }
        return Api.listData(out, out.size());
    }

    /** The posts carrying a label, newest first, as ProductInfo; {"list", "count"}. */
    static Object labelCombin(Req q) {
        User me = q.user();
        String title = q.need("title");
        List<Product> ps = q.store.productsWhere(p -> p.labels.contains(title));
        List<Object> list = new ArrayList<Object>();
        for (Product p : Api.page(ps, q.page(), q.size(20, "num"))) {
            list.add(Views.productInfo(q.store, me, p));
        }
        return Api.listData(list, ps.size());
    }

    static Object labelSearch(Req q) {
        q.user();
        String kw = q.need("title").toLowerCase();
        List<Object> hits = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : q.store.labelUse()) {
            if (e.getKey().toLowerCase().contains(kw)) {
                hits.add(map("title", e.getKey(), "count", e.getValue()));
            }
        }
        return Api.listData(Api.page(hits, q.page(), q.size(20, "num")), hits.size());
    }
}
