/*
 * Loading indicator built on AlertDialog with a custom layout: shows a string resource message,
 * defaulting to R.string.loading, wraps the root to its content and removes the dimmed background.
 */
package com.telnerex.b2c.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnerex.b2c.R;

/**
 * 公共的Loading对话框
 * 使用布局 vw_custom_loading
 */
public class LoadingDialog extends AlertDialog {

    private TextView messageView;
    /**
     * A string resource id, resolved by setText; the one-argument constructor keeps this default
     * and the dialog's default cancel behaviour.
     */
    private int messageResId = R.string.loading;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int messageResId, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.messageResId = messageResId;
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.string.loading, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_custom_loading);
        messageView = (TextView) findViewById(R.id.custom_loading_text);
        messageView.setText(messageResId);

        View loadingRoot = findViewById(R.id.ll_loading_root);
        // Forces wrap_content on both axes when params exist; otherwise the layout's own size
        // stands.
        ViewGroup.LayoutParams lp = loadingRoot.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            loadingRoot.setLayoutParams(lp);
        }

        // Clearing FLAG_DIM_BEHIND keeps the screen behind the indicator undimmed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
