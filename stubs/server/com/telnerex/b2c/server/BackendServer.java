// Stand-in for the app's backend, for tests and the start only (test scope): one small HTTP server
// on 127.0.0.1 with an ephemeral port. It checks the sign the way BaseHttpAccessor makes it,
// routes each path the app calls to one handler (tables: register() of AccountHandlers,
// ContentHandlers, ShopHandlers), and answers the envelope
// {"code":100000,"msg":..,"data":..} (business errors: HTTP 200 with another code). Uploaded
// images are served back under /img/. The Java calls at the bottom do what another user would do
// through the HTTP paths, with the same code the handlers use.
package com.telnerex.b2c.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnerex.b2c.server.Api.ApiError;
import com.telnerex.b2c.server.Api.Codes;
import com.telnerex.b2c.server.Api.Handler;
import com.telnerex.b2c.server.Api.Req;
import com.telnerex.b2c.server.Store.Board;
import com.telnerex.b2c.server.Store.Comment;
import com.telnerex.b2c.server.Store.Notice;
import com.telnerex.b2c.server.Store.Order;
import com.telnerex.b2c.server.Store.Product;
import com.telnerex.b2c.server.Store.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** ApiUrls.signKey: the key of anonymous (sign_type "md5") requests. */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private static BackendServer instance;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final ObjectMapper json = new ObjectMapper();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        AccountHandlers.register(routes);
        ContentHandlers.register(routes);
        ShopHandlers.register(routes);
        http.start();
    }

    /** Starts the server once per JVM; later calls return the same one. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the backend stand-in", e);
            }
        }
        return instance;
    }

    /** "http://127.0.0.1:PORT" (no trailing slash): the app's deleloper_cus_api / deleloper_cus_mall. */
    public String url() {
        return store.baseUrl;
    }

    public Store store() {
        return store;
    }

    /** The paths this server answers. */
    public List<String> paths() {
        return List.copyOf(routes.keySet());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveImage(ex, path);
                return;
            }
            if (path.equals("/apk/latest.apk")) {
                byte[] apk = store.latestApk;
                send(ex, apk == null ? 404 : 200, "application/vnd.android.package-archive", apk == null ? new byte[0] : apk);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, params);
            }
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] body = readAll(ex.getRequestBody());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
                    parseMultipart(body, ct, params, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
            }
            Map<String, Object> envelope;
            try {
                User caller = authenticate(params, ex.getRequestHeaders().getFirst("Cookie"));
                Map<String, String> fields = new LinkedHashMap<String, String>(params);
                fields.remove("sign");
                fields.remove("sign_type");
                Object data;
                synchronized (store) {
                    data = h.handle(new Req(path, fields, files, caller, store));
                }
                envelope = Api.map("code", Codes.SUCCESS, "msg", "成功");
                if (data != null) {
                    envelope.put("data", data);
                }
            } catch (ApiError e) {
                envelope = Api.map("code", e.code, "msg", e.getMessage());
                if (e.data != null) {
                    envelope.put("data", e.data);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope = Api.map("code", Codes.SYSTEM_ERROR, "msg", "系统错误: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", json.writeValueAsBytes(envelope));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    /**
     * The sign check: the fields minus sign and sign_type, empty values dropped, sorted by key,
     * joined k=v with &, md5 hex of (key + joined). "md5" uses the shared key (anonymous caller);
     * "token" uses the caller's token, found by trying every live token. The unsigned cookie GET
     * (DeliverUpAcc) is authenticated by its mm_uid / mm_token cookie instead; the push accessors
     * (opHost /interface/*) sign every field with the shared key appended and send no sign_type.
     */
    private User authenticate(Map<String, String> params, String cookie) {
        String signType = params.get("sign_type");
        String sign = params.get("sign");
        if (signType == null && sign == null && cookie != null) {
            Map<String, String> c = new LinkedHashMap<String, String>();
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    c.putIfAbsent(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
            User u = store.userByToken(c.get("mm_token"));
            if (u == null || !String.valueOf(u.id).equals(c.get("mm_uid"))) {
                throw new ApiError(Codes.INVALID_SIGN, "验证签名失败");
            }
            return u;
        }
        if (signType == null && sign != null) {
            // GetuiBaseHttpAccessor: every field sorted, key appended, no sign_type; anonymous.
            Map<String, String> all = new TreeMap<String, String>(params);
            all.remove("sign");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : all.entrySet()) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            if (md5(sb + SIGN_KEY).equals(sign)) {
                return null;
            }
        }
        if (sign == null || signType == null) {
            throw new ApiError(Codes.SIGN_ERROR, "签名错误");
        }
        String joined = signString(params);
        if ("token".equals(signType)) {
            synchronized (store) {
                // viewer_uid, when sent, names the caller: try that user's tokens first.
                String viewer = params.get("viewer_uid");
                for (int pass = 0; pass < 2; pass++) {
                    for (Map.Entry<String, Integer> t : store.tokens.entrySet()) {
                        boolean preferred = viewer != null && viewer.equals(String.valueOf(t.getValue()));
                        if ((pass == 0) == preferred && md5(t.getKey() + joined).equals(sign)) {
                            return store.user(t.getValue());
                        }
                    }
                }
            }
            throw new ApiError(Codes.INVALID_SIGN, "验证签名失败");
        }
        if ("md5".equals(signType) && md5(SIGN_KEY + joined).equals(sign)) {
            return null;
        }
        throw new ApiError(Codes.SIGN_ERROR, "签名错误");
    }

    /** What BaseHttpAccessor.genSign signs, for the fields the server received. */
    static String signString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("sign_type") || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a field map as the app does: key = a user's token, or null for the shared md5 key. */
    public static Map<String, String> signed(Map<String, String> fields, String token) {
        Map<String, String> m = new LinkedHashMap<String, String>(fields);
        m.remove("sign");
        m.remove("sign_type");
        String sign = md5((token == null ? SIGN_KEY : token) + signString(m));
        m.put("sign_type", token == null ? "md5" : "token");
        m.put("sign", sign);
        return m;
    }

    private void serveImage(HttpExchange ex, String path) throws IOException {
        String name = path.substring("/img/".length());
        int end = 0;
        while (end < name.length() && Character.isDigit(name.charAt(end))) {
            end++;
        }
        Store.Image im = null;
        if (end > 0) {
            synchronized (store) {
                im = store.images.get(Integer.parseInt(name.substring(0, end)));
            }
        }
        if (im == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, im.contentType, im.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- Java calls for tests and the start: what another user would do through the paths ----

    /** The last SMS code the server issued for the mobile (the gateway's message), or null. */
    public String lastSmsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    /** Registers a phone account (as /user/mobile/register does, without the SMS round trip). */
    public User registerUser(String mobile, String password, String nick) {
        synchronized (store) {
            return store.createUser(mobile, password, nick);
        }
    }

    /** A new live token for the user, as signing in would issue (for signing requests as that user). */
    public String tokenOf(User user) {
        return store.issueToken(user);
    }

    public User user(int id) {
        return store.user(id);
    }

    public User userByMobile(String mobile) {
        return store.userByMobile(mobile);
    }

    /** Sets profile fields (null leaves a field as it is), as /user/update/base does. */
    public void updateProfile(User user, String nick, String avatarUrl, String description, String sex) {
        synchronized (store) {
            AccountHandlers.updateUser(store, user, nick, avatarUrl, description, sex, null);
        }
    }

    /** Marks the user certified (UserDetail.cerfityName / strcetify). */
    public void certify(User user, String name) {
        synchronized (store) {
            user.certify = name;
        }
    }

    /** A Weibo account (as /user/weibo/register); needPhone makes /sso/weibo answer codeNeedRegist. */
    public User registerWeiboUser(String weiboId, String nick, String avatarUrl, boolean needPhone) {
        synchronized (store) {
            User u = AccountHandlers.weiboRegister(store, weiboId, "wb-token-" + weiboId, nick, avatarUrl);
            u.needPhone = needPhone;
            return u;
        }
    }

    /** Binds a Weibo account to the user, as /user/weibo/bind does. */
    public void bindWeibo(User user, String weiboId) {
        synchronized (store) {
            user.weiboId = weiboId;
            user.weiboName = user.nick;
        }
    }

    /** A friendship on Weibo (Weibo's own data, which the backend reads for /relation/weibo/list). */
    public void addWeiboFriend(String weiboId, String friendWeiboId, String friendName) {
        synchronized (store) {
            store.weiboFriends.computeIfAbsent(weiboId, k -> new java.util.ArrayList<String[]>())
                    .add(new String[] {friendWeiboId, friendName});
        }
    }

    /** Stores image bytes; the returned URL is served by this server (like an upload's Image.pic). */
    public String storeImage(byte[] bytes) {
        return store.imageUrl(store.storeImage(bytes), false);
    }

    /** Publishes goods, as /product/create does. Image URLs as uploads return them. */
    public Product publish(User user, String title, String desc, String price, String... imageUrls) {
        synchronized (store) {
            return store.publishGoods(user, title, desc, price, "", Arrays.asList(imageUrls), List.of());
        }
    }

    /** Publishes goods with a Taobao link and labels. */
    public Product publish(User user, String title, String desc, String price, String taobaoUrl, List<String> labels,
            List<String> imageUrls) {
        synchronized (store) {
            return store.publishGoods(user, title, desc, price, taobaoUrl, imageUrls, labels);
        }
    }

    /** Publishes a picture post with goods bound to it, as /picture/create does. */
    public Product publishPicture(User user, String desc, List<String> imageUrls, List<String> labels, Product... goods) {
        synchronized (store) {
            List<Integer> ids = new java.util.ArrayList<Integer>();
            for (Product g : goods) {
                ids.add(g.id);
            }
            return store.publishPicture(user, desc, imageUrls, labels, ids);
        }
    }

    /** Publishes a video post (a picture post whose clip the app plays; no pictures). */
    public Product publishVideo(User user, String desc, String videoUrl, String coverUrl, int width, int height, long durationSeconds) {
        synchronized (store) {
            Product p = store.publishPicture(user, desc, List.of(), List.of(), List.of());
            p.videoUrl = videoUrl;
            p.videoCover = coverUrl;
            p.videoWidth = width;
            p.videoHeight = height;
            p.videoDuration = durationSeconds;
            return p;
        }
    }

    /** The user's live posts, newest first (what /combin/mylist lists). */
    public List<Product> productsOf(User user) {
        return store.productsWhere(p -> p.ownerId == user.id);
    }

    public Comment comment(User user, int productId, String text) {
        synchronized (store) {
            return store.comment(user, store.needProduct(productId), text, 0);
        }
    }

    public void like(User user, int productId) {
        synchronized (store) {
            store.like(user, store.needProduct(productId));
        }
    }

    public void wish(User user, int productId) {
        synchronized (store) {
            store.wish(user, store.needProduct(productId));
        }
    }

    public void follow(User user, User other) {
        synchronized (store) {
            store.follow(user, other);
        }
    }

    /** A home banner (BoardArea); type 200 opens it as an activity page in the app. */
    public Board addBanner(String title, String picUrl, String linkUrl) {
        return ContentHandlers.addBoard(store, store.banners, title, picUrl, linkUrl, "", 0);
    }

    /** A shop activity (BoardAreaShop, /proxy/op/.../activitylist). */
    public Board addActivity(String title, String picUrl, String linkUrl, String content) {
        return ContentHandlers.addBoard(store, store.activities, title, picUrl, linkUrl, content, 0);
    }

    /** A published topic (BoardAreaShop2, /proxy/op/.../topiclist). */
    public Board addTopic(String title, String picUrl) {
        return ContentHandlers.addBoard(store, store.topics, title, picUrl, "", "", 0);
    }

    public Store.Category addCategory(String name, String parentId) {
        synchronized (store) {
            Store.Category c = new Store.Category(store.nextId(), name, parentId == null ? "0" : parentId);
            store.categories.add(c);
            return c;
        }
    }

    /** A system notice (type 4) to the user. */
    public Notice sendSystemNotice(User to, String title, String content, String url) {
        synchronized (store) {
            return store.systemNotice(to, title, content, url);
        }
    }

    /** The buyer orders the goods (the purchase itself happens on the web/Taobao side). */
    public Order createOrder(User buyer, int productId, int count) {
        return ShopHandlers.createOrder(store, buyer, productId, count);
    }

    /** The buyer pays: wait-pay -> wait-send. */
    public void payOrder(int orderId) {
        ShopHandlers.setOrderStatus(store, orderId, Order.WAIT_SEND);
    }

    /** The seller ships a paid order (as /client/order/deliver does); a null delivery: no logistics. */
    public void shipOrder(int orderId, String delivery, String number) {
        synchronized (store) {
            ShopHandlers.ship(store, store.orders.get(orderId), delivery, number);
        }
    }

    /** The buyer confirms receipt: the money becomes the seller's to withdraw. */
    public void confirmOrder(int orderId) {
        ShopHandlers.setOrderStatus(store, orderId, Order.DONE);
    }

    public void bindAlipay(User user, String alipayId, String name) {
        synchronized (store) {
            user.alipayId = alipayId;
            user.alipayName = name;
        }
    }

    /** The user's withdrawals in the order they were applied for. */
    public List<Store.Withdrawal> withdrawalsOf(User user) {
        synchronized (store) {
            List<Store.Withdrawal> out = new java.util.ArrayList<Store.Withdrawal>();
            for (Store.Withdrawal w : store.withdrawals.values()) {
                if (w.uid == user.id) {
                    out.add(w);
                }
            }
            return out;
        }
    }

    /** Publishes an app version; its APK is served under url() + "/apk/latest.apk". */
    public void setLatestVersion(String version, byte[] apk) {
        synchronized (store) {
            store.latestVersion = version;
            store.latestApk = apk;
        }
    }
}
