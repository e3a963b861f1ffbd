/*
 * FragmentActivity counterpart of BaseActivity: it requests the same window features before
 * super.onCreate and forwards each lifecycle callback to its own ActivityCommon after the
 * framework call. Unlike BaseActivity, initCommon here delegates to the helper's initCommonViews,
 * and getCommonState exposes the helper's state.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/**Wrapper of Activity which can do common init*/
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * One static Handler shared by all instances, created when the class is first loaded.
     */
    private static Handler handler = new Handler();

    private ActivityCommon common = new ActivityCommon(this);
    private boolean featureDisabled = false;

    public static Handler getHandler() {
        return handler;
    }

    public void setContentLayout(int layoutResId) {
        common.setContentLayout(layoutResId);
    }

    public int getCommonState() {
        return common.getCommonState();
    }

    /**Make this class support init work of common views*/
    public void initCommon() {
        common.initCommonViews();
    }

    /**Provide default Feature request implement*/
    protected void requestWindowFeatures() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because window features cannot be requested once content has
        // been added.
        if (!featureDisabled) {
            this.requestWindowFeatures();
        }

        super.onCreate(savedInstanceState);
        common.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        common.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        common.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        common.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        common.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        common.onDestroy();

    }


}
