// Stand-in for the app's backend (tests and the start only): everything the server keeps, in
// memory, and the operations that change it. It starts empty; only what calls create is served.
// Handlers and the Java calls of BackendServer both go through these methods.
package com.telnerex.b2c.server;

import com.telnerex.b2c.server.Api.ApiError;
import com.telnerex.b2c.server.Api.Codes;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    // ---- entities (public fields: tests may read them) ----

    public static final class User {
        public final int id;
        public final long ctime;
        public String mobile;
        public String password;
        public String nick;
        public String avatar = "";
        public String description = "";
        /** "0" secret, "1" female, "2" male. */
        public String sex = "0";
        public String shopbg = "";
        public String weiboId;
        public String weiboToken;
        public String weiboName;
        /** Certification name, e.g. "达人"; null when not certified. */
        public String certify;
        /** Weibo account known but it must register a phone before it may sign in. */
        public boolean needPhone;
        public String alipayId;
        public String alipayName;

        User(int id, long ctime) {
            this.id = id;
            this.ctime = ctime;
        }
    }

    public static final class Product {
        public static final int GOODS = 1; // FeedType.C_SELF
        public static final int PICTURE = 3; // FeedType.PIC
        public final int id;
        public final int type;
        public final int ownerId;
        public final long ctime;
        public String title = "";
        public String desc = "";
        public String price = "0";
        public String taobaoUrl = "";
        public List<String> imgs = new ArrayList<String>();
        public List<String> labels = new ArrayList<String>();
        /** Goods bound to a picture object. */
        public List<Integer> iids = new ArrayList<Integer>();
        public int shareNum;
        public boolean deleted;
        /** The clip of a video post (empty url = none). */
        public String videoUrl = "";
        public String videoCover = "";
        public int videoWidth;
        public int videoHeight;
        public long videoDuration;

        Product(int id, int type, int ownerId, long ctime) {
            this.id = id;
            this.type = type;
            this.ownerId = ownerId;
            this.ctime = ctime;
        }
    }

    public static final class Comment {
        public final int id;
        public final int productId;
        public final int uid;
        public final int replyUid;
        public final String text;
        public final long ctime;
        public boolean deleted;

        Comment(int id, int productId, int uid, int replyUid, String text, long ctime) {
            this.id = id;
            this.productId = productId;
            this.uid = uid;
            this.replyUid = replyUid;
            this.text = text;
            this.ctime = ctime;
        }
    }

    public static final class Notice {
        public static final int SYSTEM = 4; // NoticeType.SYSTEM
        public static final int COMMENT = 7;
        public static final int REPLY = 8;
        public static final int FOLLOW = 9;
        public static final int LIKE = 10;
        public final int id;
        public final int toUid;
        public final int type;
        public final int fromUid;
        public final int productId;
        public final long ctime;
        public String title = "";
        public String content = "";
        public String url = "";
        /** 0 unread, 1 read. */
        public int status;

        Notice(int id, int toUid, int type, int fromUid, int productId, long ctime) {
            this.id = id;
            this.toUid = toUid;
            this.type = type;
            this.fromUid = fromUid;
            this.productId = productId;
            this.ctime = ctime;
        }
    }

    /** Home banner (BoardArea), shop activity (BoardAreaShop) and topic (BoardAreaShop2). */
    public static final class Board {
        public final int id;
        public final long ctime;
        public String title = "";
        public String pic = "";
        public String url = "";
        public String content = "";
        public int type;
        /** Topics: 1 published, 0 not. */
        public int status = 1;

        Board(int id, long ctime) {
            this.id = id;
            this.ctime = ctime;
        }
    }

    public static final class Category {
        public final int id;
        public final String name;
        public final String pid;

        Category(int id, String name, String pid) {
            this.id = id;
            this.name = name;
            this.pid = pid;
        }
    }

    public static final class Address {
        public final int id;
        public final int uid;
        public String name = "";
        public String mobile = "";
        public String postcode = "";
        public String province = "";
        public String city = "";
        public String area = "";
        public String detail = "";
        public boolean isDefault;

        Address(int id, int uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    public static final class Order {
        public static final int CLOSED = 0, WAIT_PAY = 1, WAIT_SEND = 2, WAIT_RECEIVE = 3, SERVICE = 4, DONE = 5;
        public final int id;
        public final int buyerId;
        public final int sellerId;
        public final int productId;
        public final int count;
        public final double money;
        public final long ctime;
        public int status = WAIT_PAY;
        public String delivery = "";
        public String deliverNum = "";
        public boolean noDelivery;
        public long payTime;
        public long shipTime;
        public long doneTime;

        Order(int id, int buyerId, int sellerId, int productId, int count, double money, long ctime) {
            this.id = id;
            this.buyerId = buyerId;
            this.sellerId = sellerId;
            this.productId = productId;
            this.count = count;
            this.money = money;
            this.ctime = ctime;
        }
    }

    public static final class Withdrawal {
        public static final String PROCESSING = "0", SUCCESS = "1", FAILED = "2"; // util.AppConfig.DEPOSITE_*
        public final int id;
        public final int uid;
        public final double money;
        public final long ctime;
        public long etime;
        public String status = PROCESSING;
        public String alipayId = "";
        public String username = "";
        public String mobile = "";
        public String remark = "";

        Withdrawal(int id, int uid, double money, long ctime) {
            this.id = id;
            this.uid = uid;
            this.money = money;
            this.ctime = ctime;
        }
    }

    public static final class Image {
        public final int id;
        public final byte[] bytes;
        public final String contentType;

        Image(int id, byte[] bytes, String contentType) {
            this.id = id;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    // ---- state ----

    private final SecureRandom random = new SecureRandom();
    private int seq = 0;
    private long lastTime = 0;
    String baseUrl = "";

    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    /** Live token -> user id. */
    final Map<String, Integer> tokens = new LinkedHashMap<String, Integer>();
    /** Mobile -> {code, issue time}. */
    final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
    final Map<Integer, Product> products = new LinkedHashMap<Integer, Product>();
    final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
    final Map<Integer, Notice> notices = new LinkedHashMap<Integer, Notice>();
    /** follower -> (followee -> time). */
    final Map<Integer, LinkedHashMap<Integer, Long>> following = new HashMap<Integer, LinkedHashMap<Integer, Long>>();
    /** followee -> (follower -> time). */
    final Map<Integer, LinkedHashMap<Integer, Long>> followers = new HashMap<Integer, LinkedHashMap<Integer, Long>>();
    /** product -> (user -> time). */
    final Map<Integer, LinkedHashMap<Integer, Long>> likes = new HashMap<Integer, LinkedHashMap<Integer, Long>>();
    /** user -> (product -> time). */
    final Map<Integer, LinkedHashMap<Integer, Long>> wishes = new HashMap<Integer, LinkedHashMap<Integer, Long>>();
    /** user -> mobiles invited from the contact list. */
    final Map<Integer, List<String>> invited = new HashMap<Integer, List<String>>();
    /** What Weibo holds: Weibo id -> its friends' {Weibo id, Weibo name}. */
    final Map<String, List<String[]>> weiboFriends = new HashMap<String, List<String[]>>();
    final Map<Integer, Board> banners = new LinkedHashMap<Integer, Board>();
    final Map<Integer, Board> activities = new LinkedHashMap<Integer, Board>();
    final Map<Integer, Board> topics = new LinkedHashMap<Integer, Board>();
    final List<Category> categories = new ArrayList<Category>();
    /** Labels users added by hand (besides those on products). */
    final Map<String, Integer> extraLabels = new LinkedHashMap<String, Integer>();
    final Map<Integer, Address> addresses = new LinkedHashMap<Integer, Address>();
    final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    final Map<Integer, Withdrawal> withdrawals = new LinkedHashMap<Integer, Withdrawal>();
    final Map<Integer, Image> images = new HashMap<Integer, Image>();
    /** Reports, feedback and prize shares as they came in. */
    public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
    public final List<Integer> prizeShares = new ArrayList<Integer>();
    /** Push clients (Getui client id) -> device id, and -> the user id they push to (0 none). */
    public final Map<String, String> pushDevices = new LinkedHashMap<String, String>();
    public final Map<String, Integer> pushUsers = new LinkedHashMap<String, Integer>();
    /** Published app version and its APK (CheckVersionAcc). */
    String latestVersion = "";
    byte[] latestApk;
    /** SMS codes stay valid this long. */
    static final long SMS_TTL_MS = 10 * 60 * 1000L;

    synchronized int nextId() {
        return ++seq;
    }

    /** Strictly increasing clock, so creation order is also time order. */
    synchronized long now() {
        long t = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = t;
        return t;
    }

    static String fmt(long t) {
        return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    // ---- users, tokens, SMS ----

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User user(String id) {
        try {
            return id == null ? null : users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized User userByMobile(String mobile) {
        return find(u -> mobile != null && mobile.equals(u.mobile));
    }

    public synchronized User userByNick(String nick) {
        return find(u -> nick != null && nick.equals(u.nick));
    }

    public synchronized User userByWeibo(String weiboId) {
        return find(u -> weiboId != null && weiboId.equals(u.weiboId));
    }

    private User find(Predicate<User> p) {
        for (User u : users.values()) {
            if (p.test(u)) {
                return u;
            }
        }
        return null;
    }

    static boolean validMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    static void checkPassword(String pw) {
        if (pw == null || pw.length() < 6 || pw.length() > 30) {
            throw new ApiError(Codes.INVALID_PARAMS, "密码须为6-30位");
        }
    }

    void checkNickFree(String nick, User self) {
        User other = userByNick(nick);
        if (other != null && other != self) {
            throw new ApiError(Codes.NICK_USED, "昵称已被使用");
        }
    }

    void checkMobileFree(String mobile, User self) {
        User other = userByMobile(mobile);
        if (other != null && other != self) {
            throw new ApiError(Codes.MOBILE_REGISTERED, "该手机号已注册");
        }
    }

    /** A new account; mobile may be null (Weibo accounts). */
    public synchronized User createUser(String mobile, String password, String nick) {
        if (nick == null || nick.trim().isEmpty()) {
            throw new ApiError(Codes.MISS_PARAMS, "需要必选参数: nick");
        }
        if (mobile != null) {
            if (!validMobile(mobile)) {
                throw new ApiError(Codes.ILLEGAL_PHONE, "手机号码非法");
            }
            checkMobileFree(mobile, null);
            checkPassword(password);
        }
        checkNickFree(nick, null);
        User u = new User(nextId(), now());
        u.mobile = mobile;
        u.password = password;
        u.nick = nick;
        users.put(u.id, u);
        return u;
    }

    public synchronized String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        tokens.put(sb.toString(), u.id);
        return sb.toString();
    }

    public synchronized void revokeTokens(User u) {
        tokens.values().removeIf(id -> id == u.id);
    }

    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Token result: {"id", "token", "uid"} with a freshly issued token. */
    synchronized Map<String, Object> tokenResult(User u) {
        String t = issueToken(u);
        return Api.map("id", String.valueOf(u.id), "token", t, "uid", String.valueOf(u.id));
    }

    /** Issues a new random 6-digit code for the mobile (what the SMS gateway would send). */
    public synchronized String sendCode(String mobile) {
        if (!validMobile(mobile)) {
            throw new ApiError(Codes.ILLEGAL_PHONE, "手机号码非法");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[] {code, String.valueOf(System.currentTimeMillis())});
        return code;
    }

    public synchronized String lastSmsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    /** Checks the last code sent to the mobile; consume makes it single-use. */
    synchronized void checkCode(String mobile, String code, boolean consume) {
        String[] c = smsCodes.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_TTL_MS) {
            throw new ApiError(Codes.PASSCODE_INVALID, "验证码错误或已过期");
        }
        if (consume) {
            smsCodes.remove(mobile);
        }
    }

    // ---- follows ----

    /** Bit 1: a follows b; bit 2: b follows a (3 = mutual). 0 for an anonymous a. */
    public synchronized int relation(User a, User b) {
        if (a == null || b == null || a == b) {
            return 0;
        }
        int s = 0;
        if (following.getOrDefault(a.id, new LinkedHashMap<Integer, Long>()).containsKey(b.id)) {
            s |= 1;
        }
        if (following.getOrDefault(b.id, new LinkedHashMap<Integer, Long>()).containsKey(a.id)) {
            s |= 2;
        }
        return s;
    }

    public synchronized void follow(User a, User b) {
        if (a == b || (relation(a, b) & 1) != 0) {
            return;
        }
        long t = now();
        following.computeIfAbsent(a.id, k -> new LinkedHashMap<Integer, Long>()).put(b.id, t);
        followers.computeIfAbsent(b.id, k -> new LinkedHashMap<Integer, Long>()).put(a.id, t);
        Notice n = notice(b, Notice.FOLLOW, a, 0);
        n.title = a.nick + " 关注了你";
        n.content = n.title;
    }

    public synchronized void unfollow(User a, User b) {
        LinkedHashMap<Integer, Long> f = following.get(a.id);
        if (f != null) {
            f.remove(b.id);
        }
        LinkedHashMap<Integer, Long> g = followers.get(b.id);
        if (g != null) {
            g.remove(a.id);
        }
    }

    /** Ids newest first. */
    synchronized List<Integer> followeesOf(User u) {
        return newestFirst(following.get(u.id));
    }

    synchronized List<Integer> fansOf(User u) {
        return newestFirst(followers.get(u.id));
    }

    static List<Integer> newestFirst(LinkedHashMap<Integer, Long> m) {
        List<Integer> ids = new ArrayList<Integer>();
        if (m != null) {
            List<Map.Entry<Integer, Long>> es = new ArrayList<Map.Entry<Integer, Long>>(m.entrySet());
            es.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
            for (Map.Entry<Integer, Long> e : es) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    // ---- products, likes, wishes, comments ----

    public synchronized Product product(int id) {
        Product p = products.get(id);
        return p == null || p.deleted ? null : p;
    }

    Product needProduct(Integer id) {
        Product p = id == null ? null : product(id);
        if (p == null) {
            throw new ApiError(Codes.FAILED, "商品不存在");
        }
        return p;
    }

    Product needOwnProduct(Integer id, User u) {
        Product p = needProduct(id);
        if (p.ownerId != u.id) {
            throw new ApiError(Codes.FAILED, "只能修改自己发布的内容");
        }
        return p;
    }

    /** Live products newest first, filtered. */
    synchronized List<Product> productsWhere(Predicate<Product> p) {
        List<Product> out = new ArrayList<Product>();
        for (Product x : products.values()) {
            if (!x.deleted && p.test(x)) {
                out.add(x);
            }
        }
        Collections.reverse(out);
        return out;
    }

    public synchronized Product publishGoods(User owner, String title, String desc, String price, String taobaoUrl,
            List<String> imgs, List<String> labels) {
        Product p = new Product(nextId(), Product.GOODS, owner.id, now());
        fill(p, title, desc, price, taobaoUrl, imgs, labels, null);
        products.put(p.id, p);
        return p;
    }

    public synchronized Product publishPicture(User owner, String desc, List<String> imgs, List<String> labels,
            List<Integer> goodsIds) {
        Product p = new Product(nextId(), Product.PICTURE, owner.id, now());
        fill(p, null, desc, null, null, imgs, labels, goodsIds);
        products.put(p.id, p);
        return p;
    }

    void fill(Product p, String title, String desc, String price, String taobaoUrl, List<String> imgs,
            List<String> labels, List<Integer> goodsIds) {
        if (title != null) {
            p.title = title;
        }
        if (desc != null) {
            p.desc = desc;
        }
        if (price != null) {
            p.price = price;
        }
        if (taobaoUrl != null) {
            p.taobaoUrl = taobaoUrl;
        }
        if (imgs != null) {
            p.imgs = new ArrayList<String>(imgs);
        }
        if (labels != null) {
            p.labels = new ArrayList<String>(labels);
        }
        if (goodsIds != null) {
            List<Integer> ok = new ArrayList<Integer>();
            for (Integer g : goodsIds) {
                Product gp = g == null ? null : product(g);
                if (gp != null && gp.type != Product.PICTURE && !ok.contains(g)) {
                    ok.add(g);
                }
            }
            p.iids = ok;
        }
    }

    public synchronized boolean likes(User u, Product p) {
        return u != null && likes.getOrDefault(p.id, new LinkedHashMap<Integer, Long>()).containsKey(u.id);
    }

    public synchronized void like(User u, Product p) {
        LinkedHashMap<Integer, Long> m = likes.computeIfAbsent(p.id, k -> new LinkedHashMap<Integer, Long>());
        if (m.containsKey(u.id)) {
            return;
        }
        m.put(u.id, now());
        User owner = users.get(p.ownerId);
        if (owner != null && owner != u) {
            Notice n = notice(owner, Notice.LIKE, u, p.id);
            n.title = u.nick + " 赞了你的宝贝";
            n.content = p.title.isEmpty() ? p.desc : p.title;
        }
    }

    public synchronized void unlike(User u, Product p) {
        LinkedHashMap<Integer, Long> m = likes.get(p.id);
        if (m != null) {
            m.remove(u.id);
        }
    }

    public synchronized int likeCount(Product p) {
        LinkedHashMap<Integer, Long> m = likes.get(p.id);
        return m == null ? 0 : m.size();
    }

    /** Users who liked the product, newest first. */
    synchronized List<Integer> likersOf(Product p) {
        return newestFirst(likes.get(p.id));
    }

    /** Products the user liked, newest like first. */
    synchronized List<Product> likedBy(User u) {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map.Entry<Integer, LinkedHashMap<Integer, Long>> e : likes.entrySet()) {
            Long t = e.getValue().get(u.id);
            Product p = product(e.getKey());
            if (t != null && p != null) {
                rows.add(new Object[] {p, t});
            }
        }
        rows.sort((x, y) -> Long.compare((Long) y[1], (Long) x[1]));
        List<Product> out = new ArrayList<Product>();
        for (Object[] r : rows) {
            out.add((Product) r[0]);
        }
        return out;
    }

    public synchronized void wish(User u, Product p) {
        wishes.computeIfAbsent(u.id, k -> new LinkedHashMap<Integer, Long>()).putIfAbsent(p.id, now());
    }

    public synchronized void unwish(User u, int productId) {
        LinkedHashMap<Integer, Long> m = wishes.get(u.id);
        if (m != null) {
            m.remove(productId);
        }
    }

    public synchronized boolean wishes(User u, Product p) {
        return u != null && wishes.getOrDefault(u.id, new LinkedHashMap<Integer, Long>()).containsKey(p.id);
    }

    public synchronized Comment comment(User u, Product p, String text, int replyUid) {
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(Codes.MISS_PARAMS, "评论内容不能为空");
        }
        User replyTo = replyUid > 0 ? users.get(replyUid) : null;
        Comment c = new Comment(nextId(), p.id, u.id, replyTo == null ? 0 : replyTo.id, text, now());
        comments.put(c.id, c);
        User owner = users.get(p.ownerId);
        if (owner != null && owner != u) {
            Notice n = notice(owner, Notice.COMMENT, u, p.id);
            n.title = u.nick + " 评论了你的宝贝";
            n.content = text;
        }
        if (replyTo != null && replyTo != u && replyTo != owner) {
            Notice n = notice(replyTo, Notice.REPLY, u, p.id);
            n.title = u.nick + " 回复了你";
            n.content = text;
        }
        return c;
    }

    /** Live comments on the product, newest first. */
    public synchronized List<Comment> commentsOf(Product p) {
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            if (!c.deleted && c.productId == p.id) {
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    // ---- notices ----

    synchronized Notice notice(User to, int type, User from, int productId) {
        Notice n = new Notice(nextId(), to.id, type, from == null ? 0 : from.id, productId, now());
        Product p = productId > 0 ? products.get(productId) : null;
        n.url = p != null ? productUrl(p) : from != null ? userUrl(from) : "";
        notices.put(n.id, n);
        return n;
    }

    public synchronized Notice systemNotice(User to, String title, String content, String url) {
        Notice n = notice(to, Notice.SYSTEM, null, 0);
        n.title = title == null ? "" : title;
        n.content = content == null ? "" : content;
        n.url = url == null ? "" : url;
        return n;
    }

    /** The user's notices, oldest first. */
    public synchronized List<Notice> noticesTo(User u) {
        List<Notice> out = new ArrayList<Notice>();
        for (Notice n : notices.values()) {
            if (n.toUid == u.id) {
                out.add(n);
            }
        }
        return out;
    }

    // ---- images and URLs ----

    public synchronized Image storeImage(byte[] bytes) {
        Image im = new Image(nextId(), bytes, sniff(bytes));
        images.put(im.id, im);
        return im;
    }

    static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 11 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') {
            return "image/webp";
        }
        return "image/jpeg";
    }

    String imageUrl(Image im, boolean small) {
        return baseUrl + "/img/" + im.id + (small ? "_s" : "") + ".img";
    }

    String productUrl(Product p) {
        return baseUrl + "/product/view?id=" + p.id + "&type=" + p.type;
    }

    String userUrl(User u) {
        return baseUrl + "/user/index?userid=" + u.id;
    }

    // ---- counts ----

    synchronized int productCount(User u) {
        return productsWhere(p -> p.ownerId == u.id).size();
    }

    synchronized int orderCount(User u, boolean asSeller) {
        int n = 0;
        for (Order o : orders.values()) {
            if ((asSeller ? o.sellerId : o.buyerId) == u.id && o.status != Order.CLOSED) {
                n++;
            }
        }
        return n;
    }

    /** Labels in use with how often, most used first (product labels plus hand-added ones). */
    synchronized List<Map.Entry<String, Integer>> labelUse() {
        Map<String, Integer> n = new LinkedHashMap<String, Integer>(extraLabels);
        for (Product p : products.values()) {
            if (!p.deleted) {
                for (String l : p.labels) {
                    n.merge(l, 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<String, Integer>> es = new ArrayList<Map.Entry<String, Integer>>(n.entrySet());
        es.sort((a, b) -> b.getValue() - a.getValue());
        return es;
    }
}
