/*
 * Shares the loaded activity detail's picture, title and content together with the page now shown
 * and the activity id, then reports the share through submitSharePrize. Taps made before the
 * detail arrives do nothing.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.view.View;

import com.telnerex.b2c.util.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final ReflashBrowserActivity activity;

    ShareClickListener(ReflashBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.shareInfo != null) {
            ShareHelper.getInstance().shareLink(activity,
                    activity.shareInfo.getPic(),
                    activity.shareInfo.getTitle(),
                    activity.shareInfo.getContent(),
                    activity.currentUrl, false, activity.id);
            activity.submitSharePrize();
        }
    }
}
