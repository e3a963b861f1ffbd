package com.telnerex.b2c.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.AppUtil;

/**Common init and lifecycle work that BaseActivity and BaseFragmentActivity delegate to*/
public class ActivityCommon {

    public static final int STATE_NONE = 0;
    public static final int STATE_CREATED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_RESUMED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_DESTROYED = 6;

    private final Activity activity;
    private int contentLayout = 0;
    private int state = STATE_NONE;
    private boolean commonViewsWanted = false;
    private boolean commonViewsBound = false;

    /** The app's exit broadcast (DeveloperEnvConfgActivity) closes every screen. */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    };

    /**
     * Built from a field initializer of the activity, so the activity is not attached yet: only
     * keep the reference here.
     */
    public ActivityCommon(Activity activity) {
        this.activity = activity;
    }

    /**Same work as initCommonViews: wire the shared title bar*/
    public void initCommon() {
        initCommonViews();
    }

    /**
     * Wires the shared title bar (left_button closes the screen). Some screens call this before
     * onCreate or before setContentView, so the views are looked up as soon as there is content,
     * at the latest in onStart.
     */
    public void initCommonViews() {
        commonViewsWanted = true;
        bindCommonViews();
    }

    /**Layout set in onCreate; 0 (the default) sets none and leaves setContentView to the activity*/
    public void setContentLayout(int layoutResId) {
        contentLayout = layoutResId;
    }

    /**One of the STATE_ constants: the last lifecycle step the activity went through*/
    public int getCommonState() {
        return state;
    }

    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the exit receiver registered only on the first create.
        if (state == STATE_NONE && contentLayout != 0) {
            activity.setContentView(contentLayout);
        }
        if (state == STATE_NONE) {
            IntentFilter exit = new IntentFilter("com.telnerex.b2c.APP.EXIT");
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(exitReceiver, exit, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(exitReceiver, exit);
            }
        }
        state = STATE_CREATED;
        bindCommonViews();
    }

    public void onStart() {
        state = STATE_STARTED;
        bindCommonViews();
    }

    public void onResume() {
        state = STATE_RESUMED;
        // The forced-logout dialog and redirectToLogin start from the activity in front.
        AppUtil.setCurrentActivity(activity);
    }

    public void onPause() {
        state = STATE_PAUSED;
    }

    public void onStop() {
        state = STATE_STOPPED;
    }

    public void onDestroy() {
        state = STATE_DESTROYED;
        activity.unregisterReceiver(exitReceiver);
        // Another activity has usually resumed already; only a stale reference to this one is dropped.
        if (AppUtil.getCurrentActivity() == activity) {
            AppUtil.setCurrentActivity((Activity) null);
        }
    }

    private void bindCommonViews() {
        if (!commonViewsWanted || commonViewsBound || state == STATE_NONE || state == STATE_DESTROYED) {
            return;
        }
        // Looking views up without content would install the decor view early; wait for content.
        Window window = activity.getWindow();
        if (window == null || window.peekDecorView() == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0) {
            return;
        }
        commonViewsBound = true;
        View backButton = activity.findViewById(R.id.left_button);
        // A screen that handles the button itself keeps its own listener.
        if (backButton != null && !backButton.hasOnClickListeners()) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
}
