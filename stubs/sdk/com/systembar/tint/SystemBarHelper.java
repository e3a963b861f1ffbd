// Stand-in for the closed system-bar tint helper (com.systembar.tint): makes the Activity's status
// bar translucent through its Window (API 19+), so content draws under it, and reports the real
// status bar height for the spacer placed there.
package com.systembar.tint;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

public class SystemBarHelper {

    private final SystemBarConfig config;

    public SystemBarHelper(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        config = new SystemBarConfig(activity.getResources());
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {

        private final int statusBarHeight;

        SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id)
                    : (int) (24 * res.getDisplayMetrics().density + 0.5f);
        }

        /** Status bar height in pixels. */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
