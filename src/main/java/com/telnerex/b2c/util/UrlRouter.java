/*
 * Turns app links into screen launches. handleUrl parses a URL. For scheme com.sina.newmai with
 * host action, it switches on the method query parameter: it either builds one Intent that is
 * started at the end, or calls a helper that opens its own screen, dialog, share or request. Http
 * and https links marked isNavNew open in BrowserActivity. Anything else returns false so the
 * caller can handle it. The product helpers show a LoadingDialog, send a request and pass the
 * returned item id to BaichuanHelper, closing the dialog in onFinish.
 */
package com.telnerex.b2c.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.ProductDispatcherInfo;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.ProductTaobaoInfo;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.ProductDispatcherAcc;
import com.telnerex.b2c.net.acc.ProductTInfoAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductDispatcherParams;
import com.telnerex.b2c.net.requestparams.ProductTInfoParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.activity.CommentListActivity;
import com.telnerex.b2c.ui.activity.FanceListActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.ui.activity.GuestHomeActivity;
import com.telnerex.b2c.ui.activity.ImageGalleryActivity;
import com.telnerex.b2c.ui.activity.LikeUserListActivity;
import com.telnerex.b2c.ui.activity.browser.BrowserActivity;
import com.telnerex.b2c.ui.activity.browser.ReflashBrowserActivity;
import com.telnerex.b2c.ui.dialog.CreatorDialog;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.fragment.MeFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class UrlRouter {

    public static void openBrowser(Context context, String url) {
        // Passing null extras means the intent carries only the url extra.
        openBrowserWithExtras(context, url, null);
    }

    public static void openBrowserWithExtras(Context context, String url, Bundle extras) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        if (extras != null) {
            // Added after url, so a "url" key inside extras replaces the url argument.
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static void openReflashBrowser(Context context, String url, int id) {
        Intent intent = new Intent(context, ReflashBrowserActivity.class);
        intent.putExtra("url", url);
        // The id travels as an int extra under the key "ID".
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    public static void openGoodDetail(Context context, int pid, int ptype, String uid) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("product_id", pid);
        intent.putExtra("product_type", ptype);
        intent.putExtra("show_share", true);

        // show_more is set only when the stored user id equals uid. A null uid, as openFeed
        // passes, never matches, so the extra is left out.
        String currentUserId = UserPrefs.getUserId();
        if (StringUtils.isNotEmpty(currentUserId) && currentUserId.equals(uid)) {
            intent.putExtra("show_more", true);
        }
        context.startActivity(intent);
    }

    public static void openGuestHome(Context context, String url, Bundle extras) {
        Intent intent = new Intent(context, GuestHomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static boolean routeUrl(Context context, String url) {
        // No extras are given, so openBuy always falls back to out_url and openPhoto never opens a
        // gallery.
        return handleUrl(context, url, null);
    }

    public static boolean handleUrl(Context context, String url, Bundle extras) {
        // Stays true for every action-scheme link, including unknown methods and methods that do
        // nothing, so the caller treats them as handled.
        boolean has_result = true;
        Intent intent = null;
        Uri uri = Uri.parse(url);
        if ("com.sina.newmai".equals(uri.getScheme()) && "action".equals(uri.getHost())) {
            String method = uri.getQueryParameter("method");
            // Both lists use FanceListActivity: type 1 for userFollowList and 2 for userFanceList.
            if (method.equals("userFollowList")) {
                intent = new Intent(context, FanceListActivity.class);
                intent.putExtra("uid", Integer.parseInt(uri.getQueryParameter("uid")));
                intent.putExtra("type", 1);
            }
            else if (method.equals("userFanceList")) {
                intent = new Intent(context, FanceListActivity.class);
                intent.putExtra("uid", Integer.parseInt(uri.getQueryParameter("uid")));
                intent.putExtra("type", 2);
            }
            else if (method.equals("userLogin")) {
                AppUtil.redirectToLogin();
            }
            else if (method.equals("setNavTitle")) {
                // 无需处理
            }
            else if (method.equals("productLikeList")) {
                String pid = uri.getQueryParameter("pid");
                String ptype = uri.getQueryParameter("ptype");
                intent = new Intent(context, LikeUserListActivity.class);
                // NumberUtils.toInt turns a missing or non-numeric value into 0, so pid=abc yields
                // data_id 0.
                intent.putExtra("data_id", NumberUtils.toInt(pid, 0));
                intent.putExtra("data_type", NumberUtils.toInt(ptype, 0));
            } else if (method.equals("openUserInfo")) {
                String uid = uri.getQueryParameter("uid");
                // The uid is also placed in a User stored under the "user" key of the extras that
                // openGuestHome forwards.
                String uname = AppUtil.buildUserUrl(NumberUtils.toInt(uid, 0));
                User user = new User();
                user.setUid(Integer.parseInt(uid));
                Bundle extra = new Bundle();
                extra.putSerializable("user", user);
                openGuestHome(context, uname, extra);
            } else if (method.equals("openCommentList") || method.equals("openComment")) {

                // openCommentList always opens the list. openComment, which also asks for the
                // keyboard, opens it only when AppUtil.checkLogin() returns true; otherwise no
                // intent is built.
                if (method.equals("openCommentList") || AppUtil.checkLogin()) {
                    intent = new Intent(context, CommentListActivity.class);
                    intent.putExtra("is_open_keyboard", method.equals("openComment"));
                    intent.putExtra("from", 1);

                    // The Feed carries only the product id, product type and sid as its uid; any
                    // missing value becomes 0.
                    Feed feed = new Feed();
                    ProductInfo productInfo = new ProductInfo();
                    feed.setItemInfo(productInfo);
                    productInfo.setId(NumberUtils.toInt(uri.getQueryParameter("pid"), 0));
                    productInfo.setType(NumberUtils.toInt(uri.getQueryParameter("ptype"), 0));
                    feed.setUid(NumberUtils.toInt(uri.getQueryParameter("sid"), 0));
                    intent.putExtra("feed", feed);
                }
            } else if (method.equals("updateUserInfo")) {
                MeFragment.setWidgetEnabled(true);
            } else if (method.equals("updateProLike")) {
                AppState.activeFlag(1, true);
            } else if (method.equals("openBuy")) {
                // The item id comes from the caller's extras, not the URL. Without it,
                // openTaobaoProduct looks up the product through out_url.
                String iid = extras != null ? extras.getString("iid") : null;
                String taobaoUrl = uri.getQueryParameter("out_url");
                openTaobaoProduct(context, iid, taobaoUrl);
            } else if (method.equals("openPhoto")) {
                ArrayList<String> urls = new ArrayList<>();
                String[] imgs = extras != null ? extras.getStringArray("imgs") : null;
                // Without imgs in the extras, intent stays null and nothing starts, yet true is
                // still returned.
                if (imgs != null) {
                    Collections.addAll(urls, imgs);
                    intent = new Intent(context, ImageGalleryActivity.class);
                    intent.putStringArrayListExtra("image_list", urls);
                    // A missing index starts the gallery at the first image.
                    intent.putExtra("current_index", NumberUtils.toInt(uri.getQueryParameter("index"), 0));
                }
            } else if (method.equals("openFeed")) {
                String pid = uri.getQueryParameter("pid");
                String ptype = uri.getQueryParameter("ptype");
                openGoodDetail(context, NumberUtils.toInt(pid, 0), NumberUtils.toInt(ptype, 0), null);
            } else if (method.equals("openShare")) {
                String pid = uri.getQueryParameter("pid");
                String ptype = uri.getQueryParameter("ptype");
                // Only the parsed ids and null go to ShareHelper.fetchProduct, which performs the
                // share work itself.
                ShareHelper.fetchProduct(context, NumberUtils.toInt(pid, 0), NumberUtils.toInt(ptype, 0),
                        null);
            } else if (method.equals("openShareRewards")) {
                openShareReward(context);
            } else if (method.equals("openShareActivity")) {
                // 无需处理
            } else if (method.equals("joinActivity")) {
                String labels = uri.getQueryParameter("labels");
                // The labels query value is passed to the dialog unchanged, even when it is null.
                new CreatorDialog(context, labels).show();
            } else if (method.equals("pageBack") && context instanceof Activity) {
                ((Activity)context).finish();
            }
        } else if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && BooleanUtils.toBoolean(uri.getQueryParameter("isNavNew"))) {
            // BooleanUtils.toBoolean accepts true, yes or on in any case, so isNavNew=Yes also
            // qualifies. The full original URL, including its query, is loaded.
            openBrowserWithExtras(context, url, null);
        } else {
            // Reached for http links without the flag and for any other scheme or host.
            has_result = false;
        }

        // Only branches that built an intent start it here; helper branches have already started
        // their own screens.
        if (intent != null) {
            context.startActivity(intent);
        }
        return has_result;
    }

    public static void openTaobaoProduct(final Context context, String itemId, String taobaoUrl) {
        // A non-empty item id takes priority. A null or empty id falls back to resolving the
        // product through its URL.
        if (StringUtils.isNotEmpty(itemId)) {
            openDispatcherProduct(context, itemId);
        } else {
            openTaobaoUrl(context, taobaoUrl);
        }
    }

    public static void openTaobaoUrl(final Context context, String taobaoUrl) {
        final LoadingDialog dialog = new LoadingDialog(context);
        // Shown before the request starts, and closed only by onFinish below.
        dialog.show();

        ProductTInfoParams params = new ProductTInfoParams();
        params.setTaobaoUrl(taobaoUrl);
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult response) {
                showError(statusCode, (CommonApiResult<ProductTaobaoInfo>) response);
            }

            @Override
            public void onSuccess(BaseApiResult response) {
                showItem((CommonApiResult<ProductTaobaoInfo>) response);
            }

            public void showItem(CommonApiResult<ProductTaobaoInfo> result) {
                // This lookup only provides the out iid, so no isv code is passed.
                BaichuanHelper.showItemDetail(context, result.getData().getOutIid(), null);
            }

            public void showError(int statusCode, CommonApiResult<ProductTaobaoInfo> result) {
                ToastUtil.showToast(context, AppUtil.getResultErrorMessage(result));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing here closes the dialog after both success and failure.
                dialog.dismiss();
            }
        };

        // access() sends the request, and the outcome comes back through the handler callbacks
        // above.
        new ProductTInfoAcc(params, handler).access();
    }

    public static void openDispatcherProduct(final Context context, String itemId) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();

        ProductDispatcherParams params = new ProductDispatcherParams();
        params.setIid(itemId);
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult response) {
                showError(statusCode, (CommonApiResult<ProductDispatcherInfo>) response);
            }

            @Override
            public void onSuccess(BaseApiResult response) {
                showItem((CommonApiResult<ProductDispatcherInfo>) response);
            }

            public void showItem(CommonApiResult<ProductDispatcherInfo> result) {
                // Unlike the URL lookup, this result supplies both the out iid and the isv code.
                BaichuanHelper.showItemDetail(context, result.getData().getOutIid(), result.getData().getIsvCode());
            }

            public void showError(int statusCode, CommonApiResult<ProductDispatcherInfo> result) {
                ToastUtil.showToast(context, AppUtil.getResultErrorMessage(result));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dialog.dismiss();
            }
        };

        new ProductDispatcherAcc(params, handler).access();
    }

    private static void openShareReward(Context context) {
        // The same resource text is passed twice, along with the share icon and the download page
        // link.
        String desc = context.getResources().getString(R.string.share_reward_desc);
        ShareHelper.getInstance().shareText(context, null, ApiUrls.shareIconUrl, desc, desc,
                ApiUrls.downloadPageUrl);
    }
}
