/*
 * Holds the app's server hosts, page and share links, numeric codes and signing settings as static
 * fields. Most fields are non-final and can be reassigned at runtime. Values built by
 * concatenation, such as signUrl, prizeUrl and rulesUrl, are computed once when the class
 * initialises, so reassigning mallHost afterwards leaves them pointing at the old host.
 */
package com.telnerex.b2c.util;

public final class ApiUrls {

    public static String apiHost = "http://api.shop.example"; // 接口地址
    public static String mallHost = "http://mall.shop.example";
    public static String domainSuffix = ".shop.example"; // 后缀
    public static String proxyPath = "/proxy/op";
    public static String signUrl = mallHost + "/user/sign";
    public static String prizeUrl = mallHost + "/user/prize";
    public static String opHost = "http://op.shop.example";
    /**
     * Final, unlike its neighbours, so it always keeps the mall host that was set at class load.
     */
    public static final String rulesUrl = mallHost + "/public/rules.html";

    public static String typeCode1 = "1";
    public static String typeCode2 = "2";
    public static String typeCode4 = "4";
    public static String typeCodeAlt1 = "1";
    public static String typeCodeAlt2 = "2";
    public static String typeCodeZero = "0";
    public static String downloadPageUrl = "http://www.shop.example/h5/download.html";
    public static String shareIconUrl = "http://www.shop.example/web/app_icon.png";
    public static String wapIndexUrl = "http://app.store.example/wap/index.html";
    /**
     * Filled by the static block below with three entries in this order.
     */
    public static float[] scaleFactors;
    static {
        scaleFactors = new float[]  { 1.1f, 0.9f, 1.0f };
    }
    public static int codeA  = 10001;
    public static int codeB = 10033;
    public static int codeC = 10035;
    public static int codeD = 10005;
    public static int codeE = 100001;

    public static String tokenKeyName = "10003";
    public static String tokenParamName = "token";
    public static String signMethodName = "md5";
    public static String signKey = "YOUR_SIGN_KEY";
}
