// Stand-in for the app's backend (tests and the start only): the JSON shapes of the stored data,
// keyed as the app's models read them (Jackson names of their getters / @JsonProperty), seen by
// a viewer (null = anonymous) so that like/follow/wish flags are the viewer's own.
package com.telnerex.b2c.server;

import com.telnerex.b2c.server.Store.Board;
import com.telnerex.b2c.server.Store.Comment;
import com.telnerex.b2c.server.Store.Notice;
import com.telnerex.b2c.server.Store.Product;
import com.telnerex.b2c.server.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.telnerex.b2c.server.Api.map;

final class Views {
    private Views() {
    }

    /** model.User (also carries the UserDetail keys, for /user/query's two readers). */
    static Map<String, Object> user(Store s, User viewer, User u) {
        int rel = s.relation(viewer, u);
        Map<String, Object> m = map(
                "id", String.valueOf(u.id),
                "uid", u.id,
                "nick", u.nick,
                "nickName", u.nick,
                "nickname", u.nick,
                "avatar", u.avatar,
                "shopLogo", u.avatar,
                "shoplogo", u.avatar,
                "shopbg", u.shopbg,
                "description", u.description,
                "sex", u.sex,
                "certifyName", u.certify == null ? "" : u.certify,
                "cerfityName", u.certify == null ? "" : u.certify,
                "fans", String.valueOf(s.fansOf(u).size()),
                "follows", String.valueOf(s.followeesOf(u).size()),
                "fansNum", String.valueOf(s.fansOf(u).size()),
                "followNum", String.valueOf(s.followeesOf(u).size()),
                "followStatus", rel,
                "status", String.valueOf(rel),
                "weiboId", parseLong(u.weiboId),
                "productCount", s.productCount(u));
        if (viewer == u) {
            m.put("mobilenum", u.mobile == null ? "" : u.mobile);
        }
        return m;
    }

    static List<Object> users(Store s, User viewer, List<?> usersOrIds) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : usersOrIds) {
            User u = o instanceof User ? (User) o : s.user((Integer) o);
            if (u != null) {
                out.add(user(s, viewer, u));
            }
        }
        return out;
    }

    /** model.UserDetail. */
    static Map<String, Object> userDetail(Store s, User viewer, User u) {
        boolean self = viewer == u;
        int products = s.productCount(u);
        return map(
                "id", String.valueOf(u.id),
                "nickname", u.nick,
                "avatar", u.avatar,
                "description", u.description,
                "sex", u.sex,
                "fansNum", String.valueOf(s.fansOf(u).size()),
                "followNum", String.valueOf(s.followeesOf(u).size()),
                "followStatus", s.relation(viewer, u),
                "mobilenum", self && u.mobile != null ? u.mobile : "",
                "weiboid", u.weiboId == null ? "" : u.weiboId,
                "weiboname", u.weiboName == null ? "" : u.weiboName,
                "shopName", u.nick,
                "shoplogo", u.avatar,
                "shopbg", u.shopbg,
                "cerfityName", u.certify == null ? "" : u.certify,
                "strcetify", u.certify == null ? "[]" : "[\"" + u.certify.replace("\"", "\\\"") + "\"]",
                "levelInfo", map("name", "LV" + (1 + products / 10)),
                "productCount", products,
                "buyNum", s.orderCount(u, false),
                "sellNum", s.orderCount(u, true));
    }

    static List<Map<String, Object>> labels(List<String> titles) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String t : titles) {
            out.add(map("title", t));
        }
        return out;
    }

    static String first(List<String> l) {
        return l.isEmpty() ? "" : l.get(0);
    }

    static List<String> iidStrings(Product p) {
        List<String> out = new ArrayList<String>();
        for (Integer i : p.iids) {
            out.add(String.valueOf(i));
        }
        return out;
    }

    /** model.FaverProduct (list rows of the profile tabs, bound goods, hot-user products). */
    static Map<String, Object> faver(Store s, User viewer, Product p) {
        String img = first(p.imgs);
        return map(
                "id", p.id,
                "type", p.type,
                "title", p.title,
                "description", p.desc,
                "price", p.price,
                "ctime", Store.fmt(p.ctime),
                "commentNum", s.commentsOf(p).size(),
                "likeNum", s.likeCount(p),
                "shareNum", p.shareNum,
                "like", s.likes(viewer, p),
                "sellerId", String.valueOf(p.ownerId),
                "uid", String.valueOf(p.ownerId),
                "url", s.productUrl(p),
                "img", img,
                "pic", img,
                "formatImages", img,
                "effectImg", img,
                "effectProductId", String.valueOf(p.id),
                "effectProductName", p.title.isEmpty() ? p.desc : p.title,
                "iids", iidStrings(p),
                "labels", labels(p.labels),
                "smallPics", new ArrayList<String>(p.imgs),
                "largePics", new ArrayList<String>(p.imgs),
                "video", video(p));
    }

    /** model.VideoInfo of a video post, else null. */
    static Map<String, Object> video(Product p) {
        if (p.videoUrl.isEmpty()) {
            return null;
        }
        return map("url", p.videoUrl, "imgUrl", p.videoCover, "width", p.videoWidth, "height", p.videoHeight,
                "duration", p.videoDuration);
    }

    static List<Object> favers(Store s, User viewer, List<Product> ps) {
        List<Object> out = new ArrayList<Object>();
        for (Product p : ps) {
            out.add(faver(s, viewer, p));
        }
        return out;
    }

    /** model.ProductInfo. */
    static Map<String, Object> productInfo(Store s, User viewer, Product p) {
        User owner = s.user(p.ownerId);
        List<Object> bound = new ArrayList<Object>();
        for (Integer g : p.iids) {
            Product gp = s.product(g);
            if (gp != null) {
                bound.add(faver(s, viewer, gp));
            }
        }
        return map(
                "id", p.id,
                "type", p.type,
                "title", p.title,
                "desc", p.desc,
                "price", p.price,
                "ctime", Store.fmt(p.ctime),
                "commentNum", s.commentsOf(p).size(),
                "likeNum", s.likeCount(p),
                "shareNum", p.shareNum,
                "like", s.likes(viewer, p),
                "isFollow", owner == null ? 0 : s.relation(viewer, owner),
                "sellerId", p.ownerId,
                "nickName", owner == null ? "" : owner.nick,
                "userInfo", owner == null ? null : user(s, viewer, owner),
                "itemUrl", s.productUrl(p),
                "outUrl", p.taobaoUrl,
                "iids", iidStrings(p),
                "products", bound,
                "labels", labels(p.labels),
                "smallPics", new ArrayList<String>(p.imgs),
                "largePics", new ArrayList<String>(p.imgs),
                "video", video(p));
    }

    /** model.Product (create/update results, Notice.product). */
    static Map<String, Object> product(Store s, Product p) {
        return map("iid", String.valueOf(p.id), "cid", String.valueOf(p.id), "type", p.type, "url", s.productUrl(p));
    }

    /** model.Comment. */
    static Map<String, Object> comment(Store s, Comment c) {
        User u = s.user(c.uid);
        User r = c.replyUid > 0 ? s.user(c.replyUid) : null;
        return map(
                "id", String.valueOf(c.id),
                "uid", String.valueOf(c.uid),
                "nickname", u == null ? "" : u.nick,
                "shoplogo", u == null ? "" : u.avatar,
                "msg", c.text,
                "ctime", Store.fmt(c.ctime),
                "replyId", c.replyUid,
                "replyNickName", r == null ? "" : r.nick);
    }

    static List<Object> comments(Store s, List<Comment> cs) {
        List<Object> out = new ArrayList<Object>();
        for (Comment c : cs) {
            out.add(comment(s, c));
        }
        return out;
    }

    /** model.Feed: actor did something (published or liked) with a product. */
    static Map<String, Object> feed(Store s, User viewer, Product p, User actor, boolean likeFeed) {
        List<Comment> cs = s.commentsOf(p);
        return map(
                "id", p.id,
                "type", likeFeed ? p.type + 6 : p.type,
                "uid", actor.id,
                "like", s.likes(viewer, p),
                "itemInfo", productInfo(s, viewer, p),
                "userInfo", user(s, viewer, actor),
                "commList", comments(s, cs.subList(0, Math.min(3, cs.size()))));
    }

    /** model.Notice. */
    static Map<String, Object> notice(Store s, User viewer, Notice n) {
        User from = n.fromUid > 0 ? s.user(n.fromUid) : null;
        Product p = n.productId > 0 ? s.products.get(n.productId) : null;
        return map(
                "id", n.id,
                "type", n.type,
                "status", n.status,
                "title", n.title,
                "content", n.content,
                "ctime", Store.fmt(n.ctime),
                "startTime", Store.fmt(n.ctime),
                "url", n.url,
                "uid", from == null ? "" : String.valueOf(from.id),
                "nick", from == null ? "" : from.nick,
                "avatar", from == null ? "" : from.avatar,
                "isFollow", from == null ? 0 : s.relation(viewer, from),
                "img", p == null ? "" : first(p.imgs),
                "product", p == null ? null : product(s, p));
    }

    /** BoardArea / BoardAreaShop / BoardAreaShop2 (extra keys are ignored by the app). */
    static Map<String, Object> board(Board b) {
        return map("id", b.id, "title", b.title, "pic", b.pic, "url", b.url, "type", b.type, "content", b.content);
    }

    static long parseLong(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
