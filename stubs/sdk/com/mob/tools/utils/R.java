// Stand-in for the closed MobTools R helper (ShareSDK's utility class): screen size and dp
// conversion, read from the Context's real DisplayMetrics.
package com.mob.tools.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class R {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** dp to pixels, rounded to the nearest pixel (90dp at density 3 gives 270). */
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * metrics(context).density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
