// Stand-in for the app's backend (tests and the start only): the pieces every handler shares —
// the result codes in one place, the business error, the parsed request and paging.
package com.telnerex.b2c.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Api {
    private Api() {
    }

    /** Every result code the server answers with. Those the app branches on are marked. */
    public static final class Codes {
        public static final int SUCCESS = 100000;
        /** ApiUrls.codeA: user / phone not registered; also Weibo account unknown (Login, Splash). */
        public static final int USER_NOT_EXIST = 10001;
        /** ErrorCode.INVALID_PASSWORD; ChangePassWordActivity shows its passcode prompt for it. */
        public static final int INVALID_PASSWORD = 10002;
        public static final int ILLEGAL_PHONE = 10004;
        /** ApiUrls.codeD: nickname already used. */
        public static final int NICK_USED = 10005;
        /** Open code (no ApiUrls constant yet): wrong or expired SMS code. */
        public static final int PASSCODE_INVALID = 10006;
        /** Open code: the mobile is already registered to another account. */
        public static final int MOBILE_REGISTERED = 10007;
        /** ErrorCode.TOKEN_ERROR, used for a login-only path called without a user. */
        public static final int NEED_LOGIN = 10008;
        /** ApiUrls.codeB (the app's codeNeedRegist): Weibo account known but must register with a phone. */
        public static final int WEIBO_NEED_REGIST = 10033;
        /** ApiUrls.codeC: the Weibo account is bound to another user. */
        public static final int WEIBO_BOUND_ELSEWHERE = 10035;
        /** The app's codeNotRegistered (SplashActivity compares ApiUrls.codeA): same as USER_NOT_EXIST. */
        public static final int NOT_REGISTERED = USER_NOT_EXIST;
        public static final int SYSTEM_ERROR = 100001;
        public static final int MISS_PARAMS = 100002;
        public static final int INVALID_PARAMS = 100003;
        /** Bad md5 sign (anonymous caller): the app only shows a toast. */
        public static final int SIGN_ERROR = 100004;
        /** Operation refused: not found, not the owner, nothing to do. */
        public static final int FAILED = 220001;
        /** A token-signed request that matches no live token: the app logs out. */
        public static final int INVALID_SIGN = 220004;

        private Codes() {
        }
    }

    /** A business error: answered as HTTP 200 with this code and message. */
    public static final class ApiError extends RuntimeException {
        public final int code;
        /** The envelope's data for this error, or null. */
        public final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One path's work: returns the envelope's data (null for data-less results). */
    public interface Handler {
        Object handle(Req req);
    }

    /** A verified request: its form fields, uploaded files and the calling user (null if anonymous). */
    public static final class Req {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final Store.User caller;
        public final Store store;

        Req(String path, Map<String, String> params, Map<String, byte[]> files, Store.User caller, Store store) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.caller = caller;
            this.store = store;
        }

        /** The value, or null when absent or empty. */
        public String str(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public String need(String name) {
            String v = str(name);
            if (v == null) {
                throw new ApiError(Codes.MISS_PARAMS, "需要必选参数: " + name);
            }
            return v;
        }

        public Integer integer(String name) {
            String v = str(name);
            if (v == null) {
                return null;
            }
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(Codes.INVALID_PARAMS, "参数格式错误: " + name);
            }
        }

        public int integer(String name, int def) {
            Integer v = integer(name);
            return v == null ? def : v;
        }

        public int needInt(String name) {
            need(name);
            return integer(name);
        }

        /** The calling user; answers NEED_LOGIN when the request was not signed with a live token. */
        public Store.User user() {
            if (caller == null) {
                throw new ApiError(Codes.NEED_LOGIN, "请先登录");
            }
            return caller;
        }

        /** 1-based page from "page" (default 1). */
        public int page() {
            return Math.max(1, integer("page", 1));
        }

        /** Page size from the first present of the given names, else def. */
        public int size(int def, String... names) {
            for (String n : names) {
                Integer v = integer(n);
                if (v != null && v > 0) {
                    return v;
                }
            }
            return def;
        }
    }

    /** The page-th slice (1-based) of size items; past the end gives an empty list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** ListDataDTO: {"list": [...], "count": n}. */
    public static Map<String, Object> listData(List<?> list, int count) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("list", list);
        m.put("count", count);
        return m;
    }

    /** A small ordered map from alternating key/value arguments. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
