/*
 * Shows centered custom toasts built from inflated layouts, keeping one short and one long toast
 * in static fields. Text longer than five characters goes to the long layout, which has no image;
 * shorter text uses the short layout with an optional icon. Each call cancels and rebuilds the
 * previous toast of its kind, so a new message replaces one still on screen instead of queuing
 * behind it. The window animation is set by reflection on the toast's internal fields.
 */
package com.telnerex.b2c.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnerex.b2c.R;

import org.apache.commons.lang3.StringUtils;

public class ToastUtil {

    private static Toast shortToast;
    private static Toast longToast;

    /**
     * 显示toast图片为空
     */
    public static Toast showToast(final Context context, String txt) {
        return showToast(context, 0, txt);
    }

    /**
     * 显示toast资源文字，图片为空
     */
    public static Toast showToast(final Context context, int txtResID) {
        return showToastResource(context, 0, txtResID);
    }

    @SuppressLint("InflateParams")
    public static Toast showToast(final Context context, int imageResID, String txt) {

        // Null or empty text shows nothing and returns null; this includes resource strings that
        // resolve to empty.
        if (!StringUtils.isEmpty(txt)) {

            // A six-character text such as "abcdef" goes to showLongToast, and imageResID is then
            // dropped; a five-character one stays here.
            if (txt.length() > 5) { // 如果大于五个字，就调用长文本的toast
                return showLongToast(context, txt);
            }

            // The old toast is cancelled and discarded, so the null check below always passes and
            // every call inflates a fresh view.
            if (shortToast != null) {
                cancelShortToast();
                shortToast = null;
            }
            if (shortToast == null) {
                // Built on the application context, so the static field holds that context rather
                // than the caller's; the inflater still comes from the caller's context.
                shortToast = new Toast(context.getApplicationContext());

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.vw_common_toast, null);

                shortToast.setView(v);
            }

            // show
            View v = shortToast.getView();

            ImageView img = (ImageView) v.findViewById(R.id.iv_pp_img);
            // With imageResID 0 the image view keeps whatever the layout gives it.
            if (imageResID != 0)
                img.setImageResource(imageResID);

            TextView tv = (TextView) v.findViewById(R.id.tv_pp_txt);
            tv.setText(txt);

            setWindowAnimation(shortToast, R.style.Lite_Animation_Toast);
            shortToast.setGravity(Gravity.CENTER, 0, 0);
            shortToast.setDuration(Toast.LENGTH_SHORT);
            shortToast.show();
            return shortToast;
        }
        return null;
    }

    /**
     * 长文本可以调用
     */
    @SuppressLint("InflateParams")
    public static Toast showLongToast(final Context context, String txt) {

        // Same cancel-and-rebuild pattern as the short toast. Only the layout differs, since the
        // duration below is also LENGTH_SHORT.
        if (longToast != null) {
            cancelLongToast();
            longToast = null;
        }
        if (longToast == null) {
            longToast = new Toast(context.getApplicationContext());

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.vw_longtext_toast, null);
            longToast.setView(v);
        }

        // show
        View v = longToast.getView();

        TextView tv = (TextView) v.findViewById(R.id.tv_pp_txt);
        tv.setText(txt);

        setWindowAnimation(longToast, R.style.Lite_Animation_Toast);
        longToast.setGravity(Gravity.CENTER, 0, 0);
        longToast.setDuration(Toast.LENGTH_SHORT);
        longToast.show();

        return longToast;
    }

    /**
     * 显示toast资源文字
     */
    public static Toast showToastResource(final Context context, int imageResID, int txtResID) {
        return ToastUtil.showToast(context, imageResID, context.getString(txtResID));
    }

    /**
     * 取消短toask
     */
    public static void cancelShortToast() {
        if (shortToast != null)
            shortToast.cancel();
    }

    /**
     * 取消长toast
     */
    public static void cancelLongToast() {
        if (longToast != null)
            longToast.cancel();
    }

    /**
     * Reads Toast's private mTN object and then its mParams by reflection to set windowAnimations.
     * When either lookup yields null, or mParams is not a WindowManager.LayoutParams, nothing
     * changes. Any exception is printed and swallowed, so the toast still shows with the default
     * animation.
     */
    public static void setWindowAnimation(Toast toast, int animationResID) {
        /** set anim style */
        try {
            Object mTN = ReflectUtils.getField(toast, "mTN");

            if (mTN != null) {
                Object mParams = ReflectUtils.getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = animationResID;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
