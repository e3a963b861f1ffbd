/*
 * Reads the multi-touch MotionEvent constants and the per-pointer getX/getY through reflection, so
 * callers use them without referring to those members directly. The static block resolves the
 * constants once, when the class loads. If any lookup throws, all three fall back: the pointer
 * actions become -1, which no masked action equals, and the mask becomes 0xff.
 */
package com.telnerex.b2c.ui.widget;

import android.view.MotionEvent;

import com.sina.weibo.sdk.utils.Reflection;

public class MotionEventCompat {
    public static int actionPointerDown;
    public static int actionPointerUp;
    public static int actionMask;

    static {
        try {
            actionPointerDown = (Integer)Reflection.getStaticProperty(MotionEvent.class.getName(), "ACTION_POINTER_DOWN");
            actionPointerUp = (Integer)Reflection.getStaticProperty(MotionEvent.class.getName(), "ACTION_POINTER_UP");
            actionMask = (Integer)Reflection.getStaticProperty(MotionEvent.class.getName(), "ACTION_MASK");
        } catch (Exception e) {
            e.printStackTrace();
            actionPointerDown = -1;
            actionPointerUp = -1;
            actionMask = 0xff;
        }
    }

    public static float getX(MotionEvent event, int pointerIndex) {
        Object val = Reflection.invokeMethod(event, "getX", new Class<?>[]{int.class}, new Object[]{pointerIndex});
        // A null reflective result is reported as the coordinate -1.
        return val != null ? (Float)val : -1;
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        Object val = Reflection.invokeMethod(event, "getY", new Class<?>[]{int.class}, new Object[]{pointerIndex});
        return val != null ? (Float)val : -1;
    }

}
