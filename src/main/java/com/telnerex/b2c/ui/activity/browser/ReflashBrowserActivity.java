/*
 * Shows a web page inside a pull-to-refresh container and is opened with an integer "ID" extra.
 * For ids other than -1 and -2 it shows a share button and requests the activity detail:
 * ActivityDetailHandler fills shareInfo, and ShareClickListener shares it and then calls
 * submitSharePrize. While a page loads, the container is hidden behind a loading image; when the
 * page finishes, it is shown again and the refresh gesture is completed. A load error swaps in the
 * error view until ReflashReloadClickListener reloads.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.callback.CallbackContext;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.model.BoardAreaShop;
import com.telnerex.b2c.net.acc.ActivityDetailAcc;
import com.telnerex.b2c.net.acc.SharePrizeEndAcc;
import com.telnerex.b2c.net.requestparams.ActivityDetailParams;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.ui.view.NetErrorView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshWebView;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class ReflashBrowserActivity extends AbstractBrowser {
    private View loadingView;
    NetErrorView netError;
    private TextView titleText;
    private PullToRefreshWebView webContainer;

    // Null until the detail request succeeds, and sharing is skipped while it is null.
    BoardAreaShop shareInfo;

    int id;
    private ImageView shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_browser_reflash);
        // -1 is the default when the extra is missing, and like -2 it means no detail is loaded
        // and the share button is hidden.
        id = getIntent().getIntExtra("ID", -1);
        webContainer = (PullToRefreshWebView) findViewById(R.id.web_container);
        loadingView = findViewById(R.id.iv_loading);
        titleText = (TextView) findViewById(R.id.title_text);
        shareButton = (ImageView) findViewById(R.id.right_button);
        shareButton.setImageResource(R.drawable.ic_user_share);
        RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
        if (shareParams != null) {
            // Forces the share icon to a 20dp square, converted to pixels for the screen density.
            shareParams.width = shareParams.height = CommonUtils.dpToPx(this, 20.0F);
            shareButton.setLayoutParams(shareParams);
        }

        if (id != -1 && id != -2) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(shareClickListener);
            loadActivityDetail();
        } else {
            shareButton.setVisibility(View.GONE);
            if (id == -1)
                ((WebView) webContainer.getRefreshableView()).setTag("ReflashBrowserActivity");
        }

        netError = (NetErrorView) findViewById(R.id.v_net_error);
        // Bound before super.onCreate so the error view exists before any load can fail.
        netError.setOnRefreshClickListener(new ReflashReloadClickListener(this));
        super.onCreate(savedInstanceState);
    }
    private void loadActivityDetail() {
        if (id != -1) {
            ActivityDetailParams params = new ActivityDetailParams();
            params.setId(id);
            ActivityDetailHandler handler = new ActivityDetailHandler(this);
            ActivityDetailAcc acc = new ActivityDetailAcc(params, handler);
            acc.access();
        }
    }
    final void submitSharePrize() {
        // The request carries empty params and the handler's hooks do nothing, so only sending the
        // request has an effect.
        FairyRequestParams params = new FairyRequestParams();
        SharePrizeHandler handler = new SharePrizeHandler(this);
        SharePrizeEndAcc acc = new SharePrizeEndAcc(params, handler);
        acc.access();
    }
    // Field initializers run during construction, before onCreate, so this listener is already set
    // when onCreate attaches it, even though it is declared further down.
    private View.OnClickListener shareClickListener = new ShareClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setTitle(String title) {
        titleText.setText(title);
    }

    // Progress reports are ignored here; showLoading and onPageFinished control the loading image
    // instead.
    @Override
    public void onProgressUpdate(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        netError.setVisibility(View.VISIBLE);
        getWebView().setVisibility(View.GONE);
    }

    @Override
    protected WebView getWebView() {
        return (WebView) webContainer.getRefreshableView();
    }

    @Override
    protected void showLoading(String url) {
        loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the container's layout space while the loading image covers the wait.
        webContainer.setVisibility(View.INVISIBLE);
        super.showLoading(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        showWebContainer();
        // Returns the pull-to-refresh container to its idle state after each finished page.
        webContainer.onRefreshComplete();
    }

    private void showWebContainer() {
        // Swaps only while the loading image is showing, so a later finish with the container
        // already visible changes nothing.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
        }
    }
}
