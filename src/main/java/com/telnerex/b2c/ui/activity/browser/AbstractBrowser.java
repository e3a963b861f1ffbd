package com.telnerex.b2c.ui.activity.browser;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.activity.BaseActivity;
import com.telnerex.b2c.util.UrlRouter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the in-app browsers: sets up the WebView of getWebView(), routes app-scheme links through
 * UrlRouter, keeps the page titles for back navigation and loads the "url" extra in onCreate.
 * Subclasses bind their views before super.onCreate, because onCreate already starts the load.
 */
public abstract class AbstractBrowser extends BaseActivity {

    private static final String TAG = "AbstractBrowser";

    /** Url of the page shown (or being loaded); shared by ShareClickListener. */
    protected String currentUrl;

    /** Key of the latest title in titleMap; BrowserChromeClient increments it per received title. */
    protected int titleIndex = 0;

    protected Map<Integer, String> titleMap = new HashMap<Integer, String>();

    /** The intent url already handed to onPageLoadStart, so loadPage does not start it twice. */
    private String startedUrl;
    private boolean windowPrepared = false;
    private boolean created = false;
    private boolean destroyed = false;
    private boolean pageSettings = false;
    /** -1 = not set. */
    private int titleBarAlpha = -1;
    /** 0 = not set. */
    private int titleBarColorRes = 0;

    protected abstract WebView getWebView();

    /**
     * Requests the window features now: the subclasses add their content before super.onCreate,
     * and no feature may be requested after that. Repeated calls do nothing.
     */
    protected void initBrowser() {
        if (!windowPrepared) {
            windowPrepared = true;
            disableDefaultFeature();
            requestWindowFeatures();
        }
    }

    /**
     * Records that the WebView shows an app page made for the phone: it gets the wide viewport,
     * overview mode and no scroll bars when onCreate sets it up.
     */
    protected void initWebView() {
        pageSettings = true;
    }

    /** Alpha 0..255 of the title bar; applied once the views exist. */
    protected void setTitleBarAlpha(int alpha) {
        titleBarAlpha = alpha;
        if (created) {
            applyTitleBar();
        }
    }

    /** Background colour resource of the title bar; applied once the views exist. */
    protected void setTitleBarColor(int colorRes) {
        titleBarColorRes = colorRes;
        if (created) {
            applyTitleBar();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        initBrowser();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        initBrowser();
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initBrowser();
        super.setContentView(view, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initBrowser();
        super.onCreate(savedInstanceState);
        created = true;
        applyTitleBar();

        View backButton = findViewById(R.id.left_button);
        if (backButton != null && !backButton.hasOnClickListeners()) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        setUpWebView();
        loadPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        WebView webView = getWebView();
        if (webView == null) {
            Log.w(TAG, "no WebView to set up");
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        if (pageSettings) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
        }
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }

    private void applyTitleBar() {
        View titleBar = findViewById(R.id.comm_title);
        if (titleBar == null) {
            titleBar = findViewById(R.id.v_nav_bar);
        }
        if (titleBar == null) {
            return;
        }
        if (titleBarColorRes != 0) {
            titleBar.setBackgroundColor(getResources().getColor(titleBarColorRes));
        }
        if (titleBarAlpha >= 0) {
            titleBar.setAlpha(Math.min(titleBarAlpha, 255) / 255f);
        }
    }

    /** Loads the "url" extra; the repeated call some subclasses make after onCreate is ignored. */
    protected void loadPage() {
        String url = getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(url) || url.equals(startedUrl)) {
            return;
        }
        startedUrl = url;
        onPageLoadStart(url);
    }

    protected void onPageLoadStart(String url) {
        WebView webView = getWebView();
        // ProductDetailActivity may call this from a network callback after the screen has closed.
        if (destroyed || webView == null) {
            return;
        }
        currentUrl = url;
        showLoading(url);
        webView.loadUrl(url);
    }

    /** Called before a page load starts; subclasses show their loading views. */
    protected void showLoading(String url) {
    }

    /** Shows a page title; the default puts it into the title_text view when the layout has one. */
    protected void setTitle(String title) {
        View titleView = findViewById(R.id.title_text);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    public void onProgressUpdate(WebView view, int newProgress) {
    }

    /**
     * Decides a link the page opens: app-scheme links (and http links asking for a new browser)
     * go through UrlRouter, other http(s) links load in this WebView, any other scheme goes to
     * the app that handles it.
     */
    protected boolean handleUrlLoading(WebView view, String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        try {
            if (UrlRouter.routeUrl(this, url)) {
                return true;
            }
        } catch (RuntimeException e) {
            // Links come from web content; one missing a parameter is dropped, not fatal.
            Log.w(TAG, "cannot route " + url, e);
            return !web;
        }
        if (web || scheme == null || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + url);
        }
        return true;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.w(TAG, "load error " + errorCode + " " + description + " " + failingUrl);
    }

    /** Steps back in the page history, restoring the previous title; closes the screen at the first page. */
    public void goBack() {
        WebView webView = getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            if (titleIndex > 0) {
                titleMap.remove(titleIndex);
                titleIndex--;
            }
            String title = titleMap.get(titleIndex);
            if (title != null) {
                setTitle(title);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebView webView = getWebView();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        WebView webView = getWebView();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Hands the WebView events to the hooks above. */
    private class BrowserWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AbstractBrowser.this.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AbstractBrowser.this.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
