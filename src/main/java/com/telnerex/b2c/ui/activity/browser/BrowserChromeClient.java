/*
 * Forwards WebView progress and page titles to the owning AbstractBrowser. Each title updates the
 * visible title and is also stored in titleMap under titleIndex after that index is incremented,
 * so successive titles get consecutive keys.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final AbstractBrowser browser;

    BrowserChromeClient(AbstractBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        browser.onProgressUpdate(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        browser.setTitle(title);
        browser.titleIndex++;
        browser.titleMap.put(browser.titleIndex, title);
    }
}
