/*
 * Every global layout pass on the activity's first content child calls adjustContentHeight. Only
 * when the visible frame height differs from the last pass does it set the child's height, notify
 * the optional listener and request a new layout.
 */
package com.telnerex.b2c.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the activity's content view to the visible display frame on layout changes.
 */
public class SoftKeyboardHelper {
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int previousVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private View contentView;
    private KeyboardListener listener;

    private SoftKeyboardHelper(Activity activity) {
        // Must run after the activity's content view is set, since it takes child 0 of
        // android.R.id.content.
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // Read once and changed in place on every adjustment, so the child must sit directly in a
        // FrameLayout.
        contentLayoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        // No reference is kept; the registered layout listener keeps the helper alive.
        new SoftKeyboardHelper(activity);
    }

    public static void assistActivityWithListener(Activity activity, KeyboardListener listener) {
        SoftKeyboardHelper helper = new SoftKeyboardHelper(activity);
        helper.setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    final void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != previousVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int heightDelta = rootHeight - visibleHeight;
            int keyboardState = 0;
            // Example: with a root of 1920 and a visible height of 1000, the delta is 920, which
            // is over 480, so the height becomes 1000 and the state is 0. With a visible height of
            // 1850, the delta is 70, so the height is 1920 and the state is 1.
            if (heightDelta > rootHeight / 4) {
                contentLayoutParams.height = rootHeight - heightDelta;
            } else {
                contentLayoutParams.height = rootHeight;
                keyboardState = 1;
            }
            if (listener != null) {
                listener.onKeyboardStateChanged(keyboardState);
            }
            // The new layout fires another global layout pass, but the unchanged visible height
            // stops it at the check above.
            contentView.requestLayout();

            previousVisibleHeight = visibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Uses the window's visible display frame, so the height is bottom minus top of the area
        // left uncovered.
        return rect.bottom - rect.top;
    }
}
