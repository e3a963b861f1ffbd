/*
 * Passes WebView load progress and page titles to the owning browser fragment. Each received title
 * is also stored in the fragment's titles map under the newly incremented titleCount, so titles
 * are keyed in the order they arrive.
 */
package com.telnerex.b2c.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	final AbstractBrowserFragment fragment;

	BrowserChromeClient(AbstractBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		fragment.updateProgress(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		fragment.updateTitle(title);

		fragment.titleCount++;
		fragment.titles.put(fragment.titleCount, title);
	}
}
