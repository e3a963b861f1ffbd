/*
 * Full-screen message box configured by a DialogParams object that MessageDialogBuilder assigns
 * before show; onCreate, run on first show, fills the message and optional description and reveals
 * each button only when it has a listener.
 */
package com.telnerex.b2c.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnerex.b2c.R;

import org.apache.commons.lang3.StringUtils;

public class MessageDialog extends Dialog {
    /**
     * Set by the builder after construction; when null, onCreate keeps the layout's defaults and
     * cancelable setting.
     */
    DialogParams params;

    public MessageDialog(Context context) {
        super(context, R.style.FullScreenDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_custom_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        if (params != null) {
            // An empty or null message leaves the layout's text in place.
            if (StringUtils.isNotEmpty(params.message)) {
                TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
                tvMsg.setText(params.message);
            }
            // The description view becomes visible only for a non-empty description.
            if (StringUtils.isNotEmpty(params.description)) {
                TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(params.description);
            }
            // A button text without a listener is never shown; only the listener reveals the
            // button.
            if (params.positiveListener != null) {
                TextView tvPositive = (TextView) findViewById(R.id.tv_positive);
                tvPositive.setVisibility(View.VISIBLE);
                tvPositive.setText(params.positiveText);
                tvPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the listener first, then dismisses, so the listener still sees the
                        // dialog open.
                        params.positiveListener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
                        dismiss();
                    }
                });
            }
            if (params.negativeListener != null) {
                // The divider is shown only together with the negative button.
                findViewById(R.id.y_line).setVisibility(View.VISIBLE);
                TextView tvNegative = (TextView) findViewById(R.id.tv_negative);
                tvNegative.setVisibility(View.VISIBLE);
                tvNegative.setText(params.negativeText);
                tvNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        params.negativeListener.onClick(MessageDialog.this, DialogInterface.BUTTON_NEGATIVE);
                        dismiss();
                    }
                });
            }
            // DialogParams leaves this false by default, making the dialog non-cancelable.
            setCancelable(params.cancelable);
        }
    }
}
