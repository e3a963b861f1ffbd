/*
 * Shows one product's page in a pull-to-refresh web view, with a title bar that fades in on scroll
 * and buttons to share, edit or delete the product. The product comes from the intent as a
 * serialized extra; when it is missing, onPageLoadStart goes through loadProduct to fetchProduct,
 * and the base page load resumes only when that request finishes. Links with the app's own scheme
 * are caught in handleUrlLoading to open photos, start a purchase or report that the document is
 * ready. The product field is shared by sharing, editing and the lazily built option and delete
 * dialogs. A successful delete flags the home list for refresh and closes the screen.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.statusbar.tint.StatusBarTintHelper;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ShareHelper;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.enums.FeedType;
import com.telnerex.b2c.net.acc.PictrueObjDeleteAcc;
import com.telnerex.b2c.net.acc.ProductDeleteAcc;
import com.telnerex.b2c.net.acc.ProductGetAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PicObjDeleteParams;
import com.telnerex.b2c.net.requestparams.ProductDeleteParams;
import com.telnerex.b2c.net.requestparams.ProductGetParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.ui.dialog.OptionMenuBuilder;
import com.telnerex.b2c.ui.dialog.MessageDialogBuilder;
import com.telnerex.b2c.ui.activity.CreateGoodsActivity;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.ui.fragment.MeFragment;
import com.telnerex.b2c.ui.widget.BrowserListener;
import com.telnerex.b2c.ui.widget.MaiMaiWebView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshWebView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductDetailActivity extends AbstractBrowser implements OnClickListener, BrowserListener {
    
    private PullToRefreshWebView webContainer;
    
    private View loadingView;
    
    /**
     * Product shown and acted on; null until it arrives from the intent or from fetchProduct, so
     * the photo, purchase, share, edit and delete paths check it first.
     */
    ProductInfo product;
    
    /**
     * Sent with the fetch request and preferred as the purchase id in openBuy; 0 when the extra is
     * missing, which openBuy treats as unset.
     */
    private int productId;
    
    private int productType;
    
    /**
     * Both flags come from the intent and set the visibility of each bar's buttons; showMore also
     * gates the option menu in onClick and onKeyUp.
     */
    private boolean showMore;
    
    private boolean showShare;
    
    /**
     * Solid title bar that onScrollChanged fades in, shown over the transparent one.
     */
    private View commTitle;
    
    private View transparentTitle;
    
    private TextView titleText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is held back until the layout, the web container and the product extras
        // exist; getWebView reads webContainer, so it must not run before the container is looked
        // up.
        super.initBrowser();
        super.initWebView();
        // The title bar starts fully transparent and only becomes visible through scrolling.
        super.setTitleBarAlpha(0);
        
        setContentView(R.layout.act_feed_detail);
        titleText = (TextView) findViewById(R.id.title_text);
        commTitle = (View)findViewById(R.id.comm_title);
        transparentTitle = (View)findViewById(R.id.transparent_title);
        
        // On API 19 and above the transparent title gets a top margin equal to the status bar
        // height so it sits below the bar; layout params are reset only when the margin differs,
        // which avoids an extra layout pass.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) transparentTitle.getLayoutParams();
            if (mlp != null) {
                StatusBarTintHelper config = new StatusBarTintHelper(this);
                int top = config.getConfig().getStatusBarHeight();
                if (mlp.topMargin != top) {
                    mlp.topMargin = top;
                    transparentTitle.setLayoutParams(mlp);
                }
            }
        }
        
        webContainer = (PullToRefreshWebView) findViewById(R.id.web_container);
        ((MaiMaiWebView) webContainer.getRefreshableView()).setOnScrollListener(this);
        
        loadingView = findViewById(R.id.iv_loading);
        Intent intent = getIntent();
        product = (ProductInfo)intent.getSerializableExtra("product_detail");
        productId = intent.getIntExtra("product_id", 0);
        productType = intent.getIntExtra("product_type", 0);
        
        super.onCreate(savedInstanceState);
        showShare = intent.getBooleanExtra("show_share", false);
        showMore = intent.getBooleanExtra("show_more", false);
        View btn1 = findViewById(R.id.iv_op_more);
        View btn2 = findViewById(R.id.iv_share);
        View btn3 = findViewById(R.id.iv_op_more_2);
        View btn4 = findViewById(R.id.iv_share_2);
        
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        findViewById(R.id.left_button_2).setOnClickListener(this);
        // Each title bar has its own share and menu buttons, and both pairs follow the same two
        // flags.
        btn2.setVisibility(showShare ? View.VISIBLE : View.GONE);
        btn1.setVisibility(showMore ? View.VISIBLE : View.GONE);
        btn4.setVisibility(showShare ? View.VISIBLE : View.GONE);
        btn3.setVisibility(showMore ? View.VISIBLE : View.GONE);

        // Below API 19 the transparent title needs no status bar offset, so its margins are
        // cleared.
        if (Build.VERSION.SDK_INT < 19) {
            View stv = findViewById(R.id.transparent_title);
            ViewGroup.LayoutParams lp = stv.getLayoutParams();
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(0, 0, 0, 0);
                stv.setLayoutParams(lp);
            }

        }
    }
    
    @Override
    protected boolean handleUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only links with this scheme and host "action" are app commands, chosen by the "method"
        // query parameter; unknown methods and all other links fall through to the base handler.
        if ("com.example.shopapp".equals(uri.getScheme())
            && "action".equals(uri.getHost())) {
            String action = uri.getQueryParameter("method");
            if ("openPhoto".equals(action) ) {
                // 大图浏览
                if (Build.VERSION.SDK_INT < 19) {
                    if (product != null) {
                        Bundle data = new Bundle();
                        List<String> pics = product.getLargePics();
                        data.putStringArray("imgs", pics.toArray(new String[pics.size()]));
                        UrlRouter.handleUrl(this, url, data);
                    }

                    return true;
                }
            } else if ("openBuy".equals(action)) {
                // The purchase id prefers the intent's productId, then the loaded product's id.
                // For example, productId 0 and product id 57 gives "57"; if both are 0, no "iid"
                // is put and the router gets an empty bundle.
                String params = null;
                if (productId != 0) {
                    params = String.valueOf(productId);
                }
                if (StringUtils.isEmpty(params) && product != null && product.getId() != 0) {
                    params = String.valueOf(product.getId());
                }
                
                Bundle bundle = new Bundle();
                if (StringUtils.isNotEmpty(params))
                    bundle.putString("iid", params);
                return UrlRouter.handleUrl(this, url, bundle);
            } else if ("onDocReady".equals(action)) {
                // The page signals readiness itself, so the loading view can go away before
                // onPageFinished.
                hideLoading();
                return true;
            }
        }
        return super.handleUrlLoading(view, url);
    }
    
    @Override
    protected void onPageLoadStart(String url) {
        // INVISIBLE keeps the web view laid out while it is hidden behind the loading view.
        loadingView.setVisibility(View.VISIBLE);
        webContainer.setVisibility(View.INVISIBLE);
        loadProduct(url);
    }
    
    private void loadProduct(String url2) {
        // With no product, the page load waits for the fetch. fetchProduct's onFinish resumes it
        // whether the request succeeded or failed.
        if (product == null) {
            final String url = url2;
            fetchProduct(productId, productType, url);
        } else {
            super.onPageLoadStart(url2);
        }
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        hideLoading();
        // Also ends the pull-to-refresh animation when a refresh triggered the load.
        webContainer.onRefreshComplete();
    }
    
    private void hideLoading() {
        // onDocReady and onPageFinished both call this, and the visibility check makes a second
        // call do nothing.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Gives the base browser the web view held inside the pull-to-refresh container.
     */
    protected WebView getWebView() {
        return (WebView) webContainer.getRefreshableView();
    }
    
    protected void setTitleText(String title) {
        titleText.setText(title);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.left_button_2:
            finish();
            break;
        case R.id.iv_op_more:
        case R.id.iv_op_more_2:
            // The menu opens only when the intent allowed it, and the same cached dialog is
            // reused.
            if (showMore) {
                final Dialog dlg = buildMoreDialog();
                dlg.show();
            }
            break;
        case R.id.iv_share:
        case R.id.iv_share_2:
            shareProduct();
            break;
        default:
            break;
        }
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key opens the same menu; when showMore is false the event goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (showMore) {
                final Dialog dlg = buildMoreDialog();
                dlg.show();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    
    /**
     * Built once and kept for the activity's lifetime; each item's listener dismisses it after
     * acting.
     */
    Dialog moreDialog;
    
    @Override
    public void goBack() {
        finish();
    }
    
    private Dialog buildMoreDialog() {
        if (moreDialog == null) {
            OptionMenuBuilder b = new OptionMenuBuilder(this);
            moreDialog = b.addItem(R.string.edit, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editProduct();
                    moreDialog.dismiss();
                }
            }).addItem(R.string.delete, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete asks for confirmation first; the menu closes after the confirmation
                    // dialog is shown.
                    Dialog dlg = buildDeleteDialog();
                    dlg.show();
                    moreDialog.dismiss();
                }
            }).create();
        }
        return moreDialog;
    }
    
    private Dialog deleteDialog;
    
    public Dialog buildDeleteDialog() {
        // Built once and reused; the cancel listener is empty.
        if (deleteDialog == null) {
            MessageDialogBuilder b = new MessageDialogBuilder(this);
            deleteDialog = b.setMessage("确定要删除吗？").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without a loaded product, confirming does nothing.
                    if (product == null) {
                        return;
                    }
                    // Both flags for index 1 are set before any request is sent, so they stay set
                    // even if the delete fails.
                    AppState.loadedFlag(1, true);
                    AppState.activeFlag(1, true);
                    // The feed type picks the endpoint: C_SELF and C_AGENT go through the product
                    // delete, PIC through the picture delete, and other types send nothing.
                    switch (FeedType.typeCode2FeedType(product.getType())) {
                    case C_SELF:
                    case C_AGENT:
                        deleteProduct();
                        break;
                    case PIC:
                        deletePicture();
                        break;
                    }
                }
            }).create();
        }
        return deleteDialog;
    }
    
    final void deleteProduct() {
        if (product != null) {
            ProductDeleteParams params = new ProductDeleteParams();
            // The id is sent as a string under "iids", here holding a single id.
            params.setIids(String.valueOf(product.getId()));
            MaimaiHttpResponseHandler mResponseHandler = new MaimaiHttpResponseHandler() {
                @Override
                public void onSuccess(BaseApiResult response) {
                    onSuccessResult((FairyApiResult) response);
                }
                
                @Override
                public void onFailure(int statusCode, BaseApiResult response) {
                    onFailureResult(statusCode, (FairyApiResult) response);
                }
                
                public void onSuccessResult(FairyApiResult response) {
                    // On success the home list is marked for refresh, the Me widget is re-enabled
                    // and the screen closes.
                    HomeFragment.setNeedRefresh(true);
                    MeFragment.setWidgetEnabled(true);
                    finish();
                }
                
                public void onFailureResult(int statusCode, FairyApiResult response) {
                    // On failure only a toast with the server's message appears, and the screen
                    // stays open.
                    ToastUtil.showToast(getApplicationContext(),
                        AppUtil.getResultErrorMessage(response));
                    
                }
            };
            ProductDeleteAcc acc = new ProductDeleteAcc(params, mResponseHandler);
            acc.access();
        }
    }
    
    final void deletePicture() {
        if (product != null) {
            PicObjDeleteParams params = new PicObjDeleteParams();
            // Unlike the product delete, the picture delete sends the id as a number under "pid".
            params.setPid(product.getId());
            MaimaiHttpResponseHandler mResponseHandler = new MaimaiHttpResponseHandler() {
                @Override
                public void onSuccess(BaseApiResult response) {
                    onSuccessResult((CommonApiResult<Product>) response);
                }
                
                @Override
                public void onFailure(int statusCode, BaseApiResult response) {
                    onFailureResult(statusCode, (CommonApiResult<Product>) response);
                }
                
                public void onSuccessResult(CommonApiResult<Product> response) {
                    HomeFragment.setNeedRefresh(true);
                    MeFragment.setWidgetEnabled(true);
                    finish();
                }
                
                public void onFailureResult(int statusCode, CommonApiResult<Product> response) {
                    // Failures go to the base browser's shared failure handling.
                    handleCommonFailure(getApplicationContext(), statusCode, response);
                }
            };
            PictrueObjDeleteAcc acc = new PictrueObjDeleteAcc(params, mResponseHandler);
            acc.access();
        }
    }
    
    final void editProduct() {
        if (product != null) {
            // The editor's open_model is 2 for C_SELF and 3 for PIC; other types, such as C_AGENT,
            // get no open_model extra.
            Intent intent = new Intent(this, CreateGoodsActivity.class);
            intent.putExtra("feed_item", product);
            int pt = product.getType();
            if (pt == FeedType.C_SELF.getType()) {
                intent.putExtra("open_model", 2);
            } else if (pt == FeedType.PIC.getType()) {
                intent.putExtra("open_model", 3);
            }
            startActivity(intent);
        }
    }
    
    private void shareProduct() {
        if (product != null) {
            // 分享统计
            StatsReporter.reportPageView(this, "23" + "."
                                     + product.getType() + "." + product.getId());
            // The name falls back from the product's nickname to the user info's nick, then its
            // nickName, and finally to "" so the title never reads "null".
            String userName = product.getNickName();
            if (StringUtils.isEmpty(userName) && product.getUserInfo() != null) {
                userName = product.getUserInfo().getNick();
                if (StringUtils.isEmpty(userName)) {
                    userName = product.getUserInfo().getNickName();
                }
            }
            if (userName == null) {
                userName = "";
            }
            ShareHelper sm = ShareHelper.getInstance();
            // The share image is the first small picture, when there is one.
            String url = ShareHelper.firstPicture(product.getSmallPics());
            // The share goes to the item URL. "javascript" in the title and description becomes
            // "javascript?", so "javascript:x" is shared as "javascript?:x".
            sm.shareLink(this, 
                     url, 
                     "\"" + userName + "\"家发布的好东西" + (product.getTitle().contains("javascript") ? product.getTitle().replace("javascript","javascript?") : product.getTitle()), 
                     (product.getDesc().contains("javascript") ? product.getDesc().replace("javascript", "javascript?") :  product.getDesc()) , 
                     product.getItemUrl(), false, 0);
        }
    }
    
    
    @SuppressLint("NewApi")
    @Override
    public void onScrollChanged(int l, int t) {
        // The first scroll makes the solid title visible; after that only its alpha changes.
        int visibility = commTitle.getVisibility();
        if (visibility == View.GONE) {
            commTitle.setVisibility(View.VISIBLE);
        }
        Resources res = getResources();
        // Alpha grows linearly with the scroll offset up to the push distance. For example, with d
        // of 200 px, t of 50 gives 0.25, and any t beyond 200 gives 1.
        int d = res.getDimensionPixelSize(R.dimen.product_detail_push_distance);
        if (t > d) {
            commTitle.setAlpha(1);
        } else {
            commTitle.setAlpha((float) t / (float) d);
        }
    };
    
    /**
     * Progress is ignored; the loading view is the only load feedback.
     */
    @Override
    public void onProgressUpdate(WebView view, int newProgress) {
        
    }
    
    private void fetchProduct(int id, int pt, final String url) {
        ProductGetParams params = new ProductGetParams();
        params.setId(id);
        params.setType(pt);
        MaimaiHttpResponseHandler mResponseHandler = new MaimaiHttpResponseHandler() {
            public void onSuccess(BaseApiResult response) {
                onSuccessResult((CommonApiResult<ProductInfo>) response);
            }
            
            @Override
            public void onFailure(int statusCode, BaseApiResult response) {
                onFailureResult(statusCode, (CommonApiResult<ProductInfo>) response);
            }
            
            public void onSuccessResult(CommonApiResult<ProductInfo> response) {
                // Replaces the product with whatever the server returned, which may still be null.
                product = response.getData();
            }
            
            public void onFailureResult(int statusCode, CommonApiResult<ProductInfo> response) {
                handleCommonFailure(getApplicationContext(), statusCode, response);
            }
            
            @Override
            public void onFinish() {
                ProductDetailActivity.super.onPageLoadStart(url);
            }
        };
        ProductGetAcc acc = new ProductGetAcc(params, mResponseHandler);
        acc.access();
    }
}
