/*
 * Builds share requests for products, links and plain text, and handles their extra copy-link and
 * report buttons. Callers go through the lazily created singleton; shareProduct, shareLink and
 * shareWithListener each create a new onekeyshare object, pass it through configureShare, then
 * call oks.a(context), while shareText repeats a similar setup inline. configureShare and
 * shareText store the caller's context in the shared context field, which ShareActionListener
 * reads when a result arrives. fetchProduct loads a product over the network, and
 * ProductGetHandler hands the result to shareProductInfo, which builds the title and description
 * and calls shareWithListener.
 */
package com.telnerex.b2c.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.net.acc.ProductGetAcc;
import com.telnerex.b2c.net.acc.ProductShareAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductGetParams;
import com.telnerex.b2c.net.requestparams.ProductShareParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.ui.activity.ReportActivity;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class ShareHelper {

    private static ShareHelper instance = null;
    
    /**
     * Overwritten on every configureShare and shareText call and read by ShareActionListener, so
     * it always holds the context passed by the most recent share.
     */
    Context                    context;
    /**
     * Default result listener, shared by all shares of this helper whose caller passes no listener
     * of its own.
     */
    PlatformActionListener     platformListener = new ShareActionListener(this);
    
    /**
     * Lazily creates the single shared helper; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /** The share image of a post: its first small picture, or null when it has none, as a video post. */
    public static String firstPicture(List<String> smallPics) {
        return (smallPics != null && !smallPics.isEmpty()) ? smallPics.get(0) : null;
    }

    /**
     * Passes a null custom string and null listener, so the default listener applies, and forwards
     * feed for the report button.
     */
    public void shareProduct(Context context, String thumb, String title, String desc, String url, boolean enableReport, int iid, int type, Feed feed) {
        final cn.sharesdk.onekeyshare.c oks = new cn.sharesdk.onekeyshare.c();
        this.configureShare(oks, context, thumb, title, desc, url, enableReport, iid, null, null, feed);
        // Stores the item id and type as "iid,type", e.g. "42,3". CopyLinkClickListener splits the
        // string it reads from oks.a() on commas and reports a share only when it gets exactly
        // this two-part numeric form.
        oks.h(String.valueOf(iid) + "," + String.valueOf(type));
        oks.a(context);
    }

    /**
     * Like shareProduct, but with no feed, so the report button opens ReportActivity with a null
     * content extra, and with no iid,type string.
     */
    public void shareLink(Context context, String thumb, String title, String desc, String url, boolean enableReport, int iid) {
        final cn.sharesdk.onekeyshare.c oks = new cn.sharesdk.onekeyshare.c();
        this.configureShare(oks, context, thumb, title, desc, url, enableReport, iid, null, null, null);
        oks.a(context);
    }

    /**
     * The only public share entry that forwards a custom string and a caller-supplied listener;
     * configureShare applies the default listener when that listener is null.
     */
    public void shareWithListener(Context context, String thumb, String title, String desc, String url, boolean enableReport, int iid, String custom, PlatformActionListener platformActionListener) {
        final cn.sharesdk.onekeyshare.c oks = new cn.sharesdk.onekeyshare.c();
        this.configureShare(oks, context, thumb, title, desc, url, enableReport, iid, custom, platformActionListener, null);

        oks.a(context);
    }

    /**
     * Stores the context in the shared field before anything else, since ShareActionListener reads
     * it later. Always adds a copy-link button, and adds a report button only when enableReport is
     * true. The copy text is derived from title, so title must not be null.
     */
    public void configureShare(final cn.sharesdk.onekeyshare.c oks, final Context context, String thumb, String title, String desc, String url, boolean enableReport, int iid, String custom, PlatformActionListener platformActionListener, Feed feed) {
        this.context = context;
        // 标题
        oks.a(title);
        oks.b(url);
        // 描述
        oks.c(desc);
        // 缩略图
        oks.d(thumb);
        // 原始链接
        oks.e(url);
        // 应用名称
        oks.f(context.getString(R.string.app_name));
        // 地址
        oks.g(url);
        oks.a(false);
        oks.b(false);
        // 皮肤
        oks.a(cn.sharesdk.onekeyshare.d.CLASSIC);

        // copy link
        Bitmap bitmap_copy_normal = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_copy);
        Bitmap bitmap_copy_over = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_copy);
        String string_copy = context.getResources().getString(R.string.cus_copylink);
        String copy = desc;
        // The copied text is the part of the title after a known marker, otherwise the
        // description, and in every case it is followed by url. With the title "\"Ann\"家发布的好东西Red
        // cup" it is "Red cup" plus url. With "发现一家好店\"Shop\"" it is "Shop" plus url, because the
        // length - 1 bound drops the closing quote. A title that ends right at that second marker
        // makes substring throw.
        if (title.contains("家发布的好东西")) {
            copy = title.substring(title.indexOf("家发布的好东西") + "家发布的好东西".length(), title.length());
       } else if (title.contains("发现一家好店\"")) {
            copy = title.substring(title.indexOf("发现一家好店\"") + "发现一家好店\"".length(), title.length() - 1);
        }
        copy += url;
        oks.a(bitmap_copy_normal, bitmap_copy_over, string_copy, new CopyLinkClickListener(this, context, oks, copy));

        // 举报
        if (enableReport) {
            bitmap_copy_normal = BitmapFactory.decodeResource(context.getResources(), R.drawable.pp_report);
            bitmap_copy_over = BitmapFactory.decodeResource(context.getResources(), R.drawable.pp_report);
            string_copy = context.getResources().getString(R.string.cus_report);
            // Reuses the locals from the copy button. The feed here is null for shareLink and
            // shareWithListener, and shareProductInfo always enables reporting through
            // shareWithListener.
            oks.a(bitmap_copy_normal, bitmap_copy_over, string_copy, new ReportClickListener(this, context, feed));
        }

        oks.c();

        oks.b();
        // 自定义内容
        if (StringUtils.isNotEmpty(custom)) {
            oks.i(custom);
        }
        // 使用默认处理
        if (platformActionListener == null) {
            oks.a(platformListener);
        } else {
            oks.a(platformActionListener);
        }
    }

    /**
     * Starts ReportActivity with the feed, which may be null, under the extra key content. The
     * context must be able to start an activity.
     */
    private void openReport(Context context, Feed content) {
        Intent i = new Intent(context, ReportActivity.class);
        i.putExtra("content", content);
        context.startActivity(i);
    }

    /**
     * Copy-link button handler built by configureShare. Besides copying the text and showing a
     * toast, it records a page view and, when the share carries a valid iid,type string, sends a
     * share report through reportShare.
     */
    static class CopyLinkClickListener implements View.OnClickListener {

        final ShareHelper outer;

        final Context context;
        final cn.sharesdk.onekeyshare.c oks;
        final String text;

        CopyLinkClickListener(ShareHelper _outer, Context context, cn.sharesdk.onekeyshare.c oks, String text) {
            outer = _outer;
            this.context = context;
            this.oks = oks;
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            // stats copy
            StatsReporter.reportPageView(context, "24.7");

            // Only a string that splits into exactly two parts is reported, e.g. "42,3" becomes
            // reportShare(42, 3). A non-numeric part makes Integer.parseInt throw
            // NumberFormatException, which nothing here catches, and the copy below then does not
            // run.
            String custom = oks.a();
            if(custom!= null && custom.length() > 0){
                String ss[] = custom.split(",");
                if(ss != null && ss.length == 2){
                    outer.reportShare(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]));
                }
            }
            
            CommonUtils.copyToClipboard(text, context);
            ToastUtil.showToastResource(context, R.drawable.pp_succeed, R.string.prompt_copy_link_succeed);
        }
    }

    /**
     * Report button handler. It opens ReportActivity for the feed that was captured when
     * configureShare ran.
     */
    static class ReportClickListener implements View.OnClickListener {

        final ShareHelper outer;
        final Context context;
        final Feed feed;

        ReportClickListener(ShareHelper _outer, Context context, Feed feed) {
            outer = _outer;
            this.context = context;
            this.feed = feed;
        }

        @Override
        public void onClick(View v) {
            outer.openReport(context, feed);
        }
    }

    /**
     * Callback for the share report request. Both outcomes are ignored, and the casts assume the
     * results are FairyApiResult objects.
     */
    class ShareResponseHandler extends MaimaiHttpResponseHandler {
        public void handleSuccess(FairyApiResult result) {
        };

        public void handleFailure(int statusCode, FairyApiResult result) {
        };

        @Override
        public void onSuccess(BaseApiResult result) {
            handleSuccess((FairyApiResult) result);
        }

        @Override
        public void onFailure(int statusCode, BaseApiResult errorResult) {
            handleFailure(statusCode, (FairyApiResult) errorResult);
        }
    }

    /**
     * Sends a ProductShareAcc request with the item id and type; its result goes to a
     * ShareResponseHandler that does nothing with it.
     */
    private void reportShare(int iid, int type) {
        ProductShareParams shareParams = new ProductShareParams();
        shareParams.setIid(iid);
        shareParams.setType(type);

        ShareResponseHandler callback = new ShareResponseHandler();

        ProductShareAcc shareAcc = new ProductShareAcc(shareParams, callback);
        // 上报
        shareAcc.access();
    }

    /**
     * Repeats configureShare's setup inline, with these differences: the copied text is always
     * title followed by url, handled by CopyTextClickListener; there is never a report button; the
     * default listener is always used; and it finishes with oks.a(context) itself.
     */
    public void shareText(Context context, String technical, String picture, String title, String text, String url) {
        final cn.sharesdk.onekeyshare.c oks = new cn.sharesdk.onekeyshare.c();
        this.context = context;
        // 标题
        oks.a(title);
        oks.b(url);
        // 描述
        oks.c(text);
        // 缩略图
        oks.d(picture);
        // 原始链接
        oks.e(url);
        // 应用名称
        oks.f(context.getString(R.string.app_name));
        // 地址
        oks.g(url);
        oks.a(false);
        oks.b(false);
        // 皮肤
        oks.a(cn.sharesdk.onekeyshare.d.CLASSIC);
        // copy link
        Bitmap bitmap_copy_normal = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_copy);
        Bitmap bitmap_copy_over = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_copy);
        String string_copy = context.getResources().getString(R.string.cus_copylink);
        String copy = title + url;
        oks.a(bitmap_copy_normal, bitmap_copy_over, string_copy, new CopyTextClickListener(this, copy, context));
        // Unlike configureShare, which skips empty custom strings, this passes an empty technical
        // string on; only null is skipped.
        if(technical != null){
            oks.i(technical);
        }
        oks.c();
        oks.b();
        // 使用默认处理
        oks.a(platformListener);
        oks.a(context);
    }
    
    /**
     * Requests the product by id and type. ProductGetHandler later calls shareProductInfo with
     * custom, so the share happens asynchronously, and not at all when the request fails.
     */
    public static void fetchProduct(final Context context, int iid, int type, final String custom) {
        ProductGetParams getParams = new ProductGetParams();
        getParams.setId(iid);
        getParams.setType(type);
        ProductGetHandler callback = new ProductGetHandler(context, custom);
        ProductGetAcc getAcc = new ProductGetAcc(getParams, callback);
        getAcc.access();
    }
    

    /**
     * Does nothing for a null product. Otherwise it records a page view at "23.<type>.<id>", e.g.
     * type 1 and id 42 give "23.1.42". The display name falls back from getNickName to the user
     * info's nick, then to its nickName, and finally to the empty string.
     */
    public static void shareProductInfo(final Context context, final ProductInfo productInfo, final String custom, final PlatformActionListener platformListener) {
        if (productInfo != null) {
            // stats share
            StringBuilder location = new StringBuilder();
            location.append("23").append(".").append(productInfo.getType()).append(".").append(productInfo.getId());
            StatsReporter.reportPageView(context, location.toString());

            // 内容
            String title = productInfo.getNickName();
            if (StringUtils.isEmpty(title) && productInfo.getUserInfo() != null) {
                title = productInfo.getUserInfo().getNick();
                if (StringUtils.isEmpty(title)) {
                    title = productInfo.getUserInfo().getNickName();
                }
            }
            if (title == null) {
                title = "";
            }

            // The title is the quoted name, then the marker 家发布的好东西, then the product title;
            // configureShare later cuts the copied text at that same marker. Every "javascript" in
            // the title and description becomes "javascript?". The first small picture is read
            // directly, so a product whose getSmallPics() list is empty throws
            // IndexOutOfBoundsException here.
            getInstance().shareWithListener(context,
                    productInfo.getSmallPics().get(0),
                    "\"" + title + "\"" + "家发布的好东西" + (productInfo.getTitle().contains("javascript") ? productInfo.getTitle().replace("javascript", "javascript?") : productInfo.getTitle()),
                    productInfo.getDesc().contains("javascript") ? productInfo.getDesc().replace("javascript", "javascript?") : productInfo.getDesc(),
                    productInfo.getItemUrl(), true, productInfo.getId(), custom, platformListener);
        }
    }
}
