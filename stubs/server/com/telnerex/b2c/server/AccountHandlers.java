// Stand-in for the app's backend (tests and the start only): accounts, profiles, uploads and
// follows — one small handler per path the app calls, registered in register().
package com.telnerex.b2c.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telnerex.b2c.server.Api.ApiError;
import com.telnerex.b2c.server.Api.Codes;
import com.telnerex.b2c.server.Api.Handler;
import com.telnerex.b2c.server.Api.Req;
import com.telnerex.b2c.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.telnerex.b2c.server.Api.map;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static void register(Map<String, Handler> r) {
        r.put("/sso/mobile", AccountHandlers::login);                  // PhoneVerifyAcc
        r.put("/user/mobile/exist", AccountHandlers::phoneExists);     // PhoneExistsAcc
        r.put("/user/mobile/sendcode", AccountHandlers::sendCode);     // SendCodeAcc
        r.put("/user/mobile/verifypcd", AccountHandlers::verifyCode);  // VerifyCodeAcc
        r.put("/user/mobile/register", AccountHandlers::registerPhone); // PhoneRegistAcc
        r.put("/user/mobile/resetpwd", AccountHandlers::resetPassword); // PhoneResetAcc
        r.put("/user/mobile/bind", AccountHandlers::bindPhone);        // PhoneBindAcc
        r.put("/user/mobile/changepwd", AccountHandlers::changePassword); // ChangePassWordAcc
        r.put("/user/mobile/weibomobile", AccountHandlers::weiboMobile); // GetWbBindMobileAcc
        r.put("/user/mobile/version", AccountHandlers::version);       // CheckVersionAcc
        r.put("/user/checknick", AccountHandlers::nickExists);         // NickExistsAcc
        r.put("/user/update/base", AccountHandlers::updateUser);       // UpdateUserAcc
        r.put("/tool/pic/upload", AccountHandlers::upload);            // UploadImageAcc
        r.put("/sso/weibo", AccountHandlers::weiboLogin);              // WeiboVerifyAcc
        r.put("/user/weibo/register", AccountHandlers::weiboRegister); // WeiboRegistAcc
        r.put("/user/weibo/bind", AccountHandlers::weiboBind);         // WeiboBindAcc
        r.put("/user/weibo/unbind", AccountHandlers::weiboUnbind);     // WeiboUnBindAcc
        r.put("/user/detail", AccountHandlers::userDetail);            // UserDetailAcc
        r.put("/user/query", AccountHandlers::userQuery);              // UserCommQueryAcc (and UserQueryAcc)
        r.put("/user/search", AccountHandlers::userSearch);            // UserSearchAcc
        r.put("/recommend/user/reg", AccountHandlers::recommendForNewUser); // RecommendUserRegAcc
        r.put("/relation/add", AccountHandlers::followAdd);            // FollowAddAcc
        r.put("/relation/cancel", AccountHandlers::followCancel);      // FollowCancelAcc
        r.put("/relation/check", AccountHandlers::followCheck);        // FollowCheckAcc
        r.put("/relation/list", AccountHandlers::followList);          // FollowListAcc
        r.put("/relation/mobile/list", AccountHandlers::contactList);  // ContactListAcc
        r.put("/relation/weibo/list", AccountHandlers::weiboFriends);  // WeiboListAcc
        r.put("/interface/register", AccountHandlers::pushRegister);   // GetuiRegisterAcc (opHost)
        r.put("/interface/switchuser", AccountHandlers::pushSwitchUser); // GetuiSwitchUserAcc (opHost)
    }

    // ---- phone accounts ----

    static Object login(Req q) {
        String mobile = q.need("mobilenum");
        String password = q.need("password");
        User u = q.store.userByMobile(mobile);
        if (u == null) {
            throw new ApiError(Codes.USER_NOT_EXIST, "该手机号未注册");
        }
        if (!password.equals(u.password)) {
            throw new ApiError(Codes.INVALID_PASSWORD, "密码错误");
        }
        return q.store.tokenResult(u);
    }

    static Object phoneExists(Req q) {
        return q.store.userByMobile(q.need("mobilenum")) != null ? 1 : 0;
    }

    static Object sendCode(Req q) {
        q.store.sendCode(q.need("mobilenum"));
        return null;
    }

    static Object verifyCode(Req q) {
        q.store.checkCode(q.need("mobilenum"), q.need("passcode"), false);
        return null;
    }

    static Object registerPhone(Req q) {
        Store s = q.store;
        String mobile = q.need("mobilenum");
        String passcode = q.need("passcode");
        String password = q.need("password");
        String nick = q.need("nick");
        if (!Store.validMobile(mobile)) {
            throw new ApiError(Codes.ILLEGAL_PHONE, "手机号码非法");
        }
        s.checkCode(mobile, passcode, false);
        s.checkMobileFree(mobile, null);
        s.checkNickFree(nick, null);
        Store.checkPassword(password);
        String bindId = q.str("bindId");
        if (q.integer("bindType", 0) == 2 && bindId != null) {
            User other = s.userByWeibo(bindId);
            if (other != null) {
                throw new ApiError(Codes.WEIBO_BOUND_ELSEWHERE, "该微博账号已绑定其他用户");
            }
        }
        s.checkCode(mobile, passcode, true);
        User u = s.createUser(mobile, password, nick);
        if (q.str("avatar") != null) {
            u.avatar = q.str("avatar");
        }
        if (q.integer("bindType", 0) == 2 && bindId != null) {
            u.weiboId = bindId;
            u.weiboToken = q.str("bindToken");
            u.weiboName = nick;
        }
        return s.tokenResult(u);
    }

    static Object resetPassword(Req q) {
        Store s = q.store;
        String mobile = q.need("mobilenum");
        String passcode = q.need("passcode");
        String password = q.need("password");
        User u = s.userByMobile(mobile);
        if (u == null) {
            throw new ApiError(Codes.USER_NOT_EXIST, "该手机号未注册");
        }
        s.checkCode(mobile, passcode, false);
        Store.checkPassword(password);
        s.checkCode(mobile, passcode, true);
        u.password = password;
        s.revokeTokens(u);
        return s.tokenResult(u);
    }

    /** Binds a mobile (and password) to the caller, or to the user whose token is sent as uid. */
    static Object bindPhone(Req q) {
        Store s = q.store;
        String mobile = q.need("mobilenum");
        String passcode = q.need("passcode");
        String password = q.need("password");
        User u = q.caller != null ? q.caller : s.userByToken(q.str("uid"));
        if (u == null) {
            throw new ApiError(Codes.USER_NOT_EXIST, "用户不存在");
        }
        if (!Store.validMobile(mobile)) {
            throw new ApiError(Codes.ILLEGAL_PHONE, "手机号码非法");
        }
        s.checkCode(mobile, passcode, false);
        s.checkMobileFree(mobile, u);
        Store.checkPassword(password);
        s.checkCode(mobile, passcode, true);
        u.mobile = mobile;
        u.password = password;
        u.needPhone = false;
        return s.tokenResult(u);
    }

    static Object changePassword(Req q) {
        User u = q.user();
        String oldPass = q.need("oldPass");
        String newPass = q.need("newPass");
        if (!oldPass.equals(u.password)) {
            throw new ApiError(Codes.INVALID_PASSWORD, "原密码错误");
        }
        Store.checkPassword(newPass);
        u.password = newPass;
        q.store.revokeTokens(u);
        return q.store.tokenResult(u);
    }

    /** The mobile bound to the caller's (Weibo) account, "" when none. */
    static Object weiboMobile(Req q) {
        User u = q.user();
        return u.mobile == null ? "" : u.mobile;
    }

    static Object version(Req q) {
        Store s = q.store;
        return map("version", s.latestVersion, "url", s.latestApk == null ? "" : s.baseUrl + "/apk/latest.apk");
    }

    static Object nickExists(Req q) {
        User other = q.store.userByNick(q.need("nick"));
        return other != null && other != q.caller ? 1 : 0;
    }

    static Object updateUser(Req q) {
        String sex = q.str("sex");
        if (sex != null && !sex.matches("[012]")) {
            throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: sex");
        }
        updateUser(q.store, q.user(), q.str("nick"), q.str("avatar"),
                q.params.containsKey("description") ? q.params.get("description") : null, sex, q.str("shopbg"));
        return null;
    }

    static void updateUser(Store s, User u, String nick, String avatar, String description, String sex, String shopbg) {
        if (nick != null) {
            s.checkNickFree(nick, u);
            u.nick = nick;
        }
        if (avatar != null) {
            u.avatar = avatar;
        }
        if (description != null) {
            u.description = description;
        }
        if (sex != null) {
            u.sex = sex;
        }
        if (shopbg != null) {
            u.shopbg = shopbg;
        }
    }

    /** Multipart file part "img": stored and served back; Image{pic, smallPic}. */
    static Object upload(Req q) {
        byte[] bytes = q.files.get("img");
        if (bytes == null || bytes.length == 0) {
            throw new ApiError(Codes.MISS_PARAMS, "需要必选参数: img");
        }
        Store.Image im = q.store.storeImage(bytes);
        return map("pic", q.store.imageUrl(im, false), "smallPic", q.store.imageUrl(im, true));
    }

    // ---- Weibo accounts ----

    static Object weiboLogin(Req q) {
        String weiboId = q.need("weibo_id");
        String token = q.need("token");
        User u = q.store.userByWeibo(weiboId);
        if (u == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "微博用户未注册");
        }
        if (u.needPhone && u.mobile == null) {
            // The session token the bind step sends back as uid (/user/mobile/bind).
            throw new ApiError(Codes.WEIBO_NEED_REGIST, "请先绑定手机号完成注册", q.store.tokenResult(u));
        }
        u.weiboToken = token;
        return q.store.tokenResult(u);
    }

    static Object weiboRegister(Req q) {
        User u = weiboRegister(q.store, q.need("weibo_id"), q.need("weibo_token"), q.need("nick"), q.str("avatar"));
        return q.store.tokenResult(u);
    }

    /** A new Weibo account, or the existing one for that Weibo id. */
    static User weiboRegister(Store s, String weiboId, String weiboToken, String nick, String avatar) {
        User u = s.userByWeibo(weiboId);
        if (u == null) {
            u = s.createUser(null, null, nick);
            u.weiboId = weiboId;
            u.weiboName = nick;
            if (avatar != null) {
                u.avatar = avatar;
            }
        }
        u.weiboToken = weiboToken;
        return u;
    }

    static Object weiboBind(Req q) {
        User u = q.user();
        String weiboId = q.need("weibo_id");
        User other = q.store.userByWeibo(weiboId);
        if (other != null && other != u) {
            throw new ApiError(Codes.WEIBO_BOUND_ELSEWHERE, "该微博账号已绑定其他用户");
        }
        u.weiboId = weiboId;
        u.weiboToken = q.str("token");
        if (u.weiboName == null) {
            u.weiboName = u.nick;
        }
        return null;
    }

    static Object weiboUnbind(Req q) {
        User u = q.user();
        if (u.mobile == null) {
            throw new ApiError(Codes.FAILED, "请先绑定手机号");
        }
        u.weiboId = null;
        u.weiboToken = null;
        u.weiboName = null;
        return null;
    }

    // ---- users ----

    /** UserDetail of the first user named by ids / mobilenums / weibo_ids, else of the caller. */
    static Object userDetail(Req q) {
        Store s = q.store;
        User u = null;
        if (q.str("ids") != null) {
            u = s.user(q.str("ids").split(",")[0]);
        } else if (q.str("mobilenums") != null) {
            u = s.userByMobile(q.str("mobilenums").split(",")[0].trim());
        } else if (q.str("weibo_ids") != null) {
            u = s.userByWeibo(q.str("weibo_ids").split(",")[0].trim());
        } else {
            u = q.user();
        }
        if (u == null) {
            throw new ApiError(Codes.USER_NOT_EXIST, "用户不存在");
        }
        return Views.userDetail(s, q.caller, u);
    }

    /** Users by comma-separated ids (else uid), each with both User and UserDetail keys. */
    static Object userQuery(Req q) {
        Store s = q.store;
        String ids = q.str("ids") != null ? q.str("ids") : q.str("uid");
        if (ids == null) {
            throw new ApiError(Codes.MISS_PARAMS, "需要必选参数: ids");
        }
        List<Object> out = new ArrayList<Object>();
        for (String id : ids.split(",")) {
            User u = s.user(id);
            if (u != null) {
                Map<String, Object> m = Views.user(s, q.caller, u);
                Views.userDetail(s, q.caller, u).forEach(m::putIfAbsent);
                out.add(m);
            }
        }
        return out;
    }

    static Object userSearch(Req q) {
        Store s = q.store;
        String kw = q.need("keyword").toLowerCase();
        List<User> hits = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (u.nick.toLowerCase().contains(kw) || kw.equals(u.mobile)) {
                hits.add(u);
            }
        }
        return map("userList", Views.users(s, q.caller, Api.page(hits, q.page(), q.size(20, "num", "pagesize"))));
    }

    /** After registering: users the caller does not follow yet, busiest first. */
    static Object recommendForNewUser(Req q) {
        Store s = q.store;
        User me = q.user();
        List<User> cands = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (u != me && (s.relation(me, u) & 1) == 0) {
                cands.add(u);
            }
        }
        cands.sort(popularity(s));
        return Views.users(s, me, cands.subList(0, Math.min(20, cands.size())));
    }

    static Comparator<User> popularity(Store s) {
        return Comparator.<User>comparingInt(u -> -s.fansOf(u).size())
                .thenComparingInt(u -> -s.productCount(u))
                .thenComparingInt(u -> -u.id);
    }

    // ---- follows ----

    static List<User> targets(Req q) {
        List<User> out = new ArrayList<User>();
        for (String id : q.need("follow_uid").split(",")) {
            User u = q.store.user(id);
            if (u != null && !out.contains(u)) {
                out.add(u);
            }
        }
        if (out.isEmpty()) {
            throw new ApiError(Codes.USER_NOT_EXIST, "用户不存在");
        }
        return out;
    }

    /** FollowAddResult: {"follow_status": {uid: new status}}. */
    static Object followAdd(Req q) {
        User me = q.user();
        Map<String, Object> status = map();
        for (User u : targets(q)) {
            if (u != me) {
                q.store.follow(me, u);
            }
            status.put(String.valueOf(u.id), q.store.relation(me, u));
        }
        return map("follow_status", status);
    }

    static Object followCancel(Req q) {
        User me = q.user();
        for (User u : targets(q)) {
            q.store.unfollow(me, u);
        }
        return null;
    }

    static Object followCheck(Req q) {
        return map("status", q.store.relation(q.user(), targets(q).get(0)));
    }

    /** type 1: whom the user follows; 2: the user's fans; 3: mutual. The user: follow_uid, else the caller. */
    static Object followList(Req q) {
        Store s = q.store;
        User target = q.str("follow_uid") != null ? s.user(q.str("follow_uid")) : q.user();
        if (target == null) {
            throw new ApiError(Codes.USER_NOT_EXIST, "用户不存在");
        }
        int type = q.integer("type", 1);
        List<Integer> ids;
        if (type == 2) {
            ids = s.fansOf(target);
        } else {
            ids = s.followeesOf(target);
            if (type == 3) {
                ids.retainAll(s.fansOf(target));
            }
        }
        return Views.users(s, q.caller, Api.page(ids, q.page(), q.size(20, "pagsize", "pagesize")));
    }

    /**
     * The caller's phone book ([{"mobilenum","name"}]) matched against the accounts: registered
     * numbers come back as users with their follow status, numbers the caller already invited with
     * status "-8"; the others are left out (the app lists them to invite).
     */
    static Object contactList(Req q) {
        Store s = q.store;
        User me = q.user();
        List<Map<String, String>> book;
        try {
            book = new ObjectMapper().readValue(q.need("phonebook"), new TypeReference<List<Map<String, String>>>() {
            });
        } catch (Exception e) {
            throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: phonebook");
        }
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, String> c : book) {
            String mobile = c.get("mobilenum");
            String name = c.get("name");
            User u = mobile == null ? null : s.userByMobile(mobile.replaceAll("[^0-9]", ""));
            if (u == me) {
                continue;
            }
            if (u != null) {
                Map<String, Object> m = Views.user(s, me, u);
                m.put("mobilenum", mobile);
                m.put("mobilename", name);
                rows.add(m);
            } else if (s.invited.getOrDefault(me.id, List.of()).contains(mobile)) {
                rows.add(map("id", "", "uid", 0, "nick", name, "nickName", name, "mobilename", name,
                        "mobilenum", mobile, "status", "-8", "followStatus", 0, "avatar", "", "description", "",
                        "certifyName", ""));
            }
        }
        return Api.page(rows, q.page(), q.size(20, "pagesize"));
    }

    /**
     * The caller's Weibo friends (as Weibo holds them, see BackendServer.addWeiboFriend) matched
     * against the accounts: registered ones as users with the caller's follow status, the others
     * with uid 0 (to invite).
     */
    static Object weiboFriends(Req q) {
        Store s = q.store;
        User me = q.user();
        String weiboId = q.str("weibo_id") != null ? q.str("weibo_id") : me.weiboId;
        List<Object> rows = new ArrayList<Object>();
        for (String[] f : s.weiboFriends.getOrDefault(weiboId, List.of())) {
            User u = s.userByWeibo(f[0]);
            if (u == me) {
                continue;
            }
            rows.add(u != null ? Views.user(s, me, u) : map("id", "", "uid", 0, "nick", f[1], "nickName", f[1],
                    "status", "0", "followStatus", 0, "avatar", "", "description", "", "weiboId", Views.parseLong(f[0])));
        }
        return Api.page(rows, q.page(), q.size(20, "pagesize"));
    }

    // ---- push clients (Getui) ----

    /**
     * Registers the device's push client id (the device id may be empty: no IMEI readable); it
     * pushes to nobody until a user is switched in.
     */
    static Object pushRegister(Req q) {
        String cid = q.need("clientID");
        String device = q.str("deviceId");
        q.store.pushDevices.put(cid, device == null ? "" : device);
        q.store.pushUsers.putIfAbsent(cid, 0);
        return null;
    }

    /** Binds a registered client id to the user ("0": to nobody, as on logout). */
    static Object pushSwitchUser(Req q) {
        String cid = q.need("clientID");
        int uid = q.needInt("currentUserID");
        if (!q.store.pushDevices.containsKey(cid)) {
            throw new ApiError(Codes.FAILED, "客户端未注册");
        }
        if (uid != 0 && q.store.user(uid) == null) {
            throw new ApiError(Codes.USER_NOT_EXIST, "用户不存在");
        }
        q.store.pushUsers.put(cid, uid);
        return null;
    }
}
