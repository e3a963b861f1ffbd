package com.telnerex.b2c.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;

/**
 * Single-button confirm popup. The caller dims its activity window and passes those params in, so
 * dismiss() can restore them.
 */
public class ConfirmPopup extends PopupWindow {
    private View contentView;
    private Button confirmButton;
    private TextView contentText;
    Context context;
    WindowManager.LayoutParams layoutParams;

    public ConfirmPopup(Activity context, View.OnClickListener onClickListener,
                        WindowManager.LayoutParams layoutParams, String content) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.vw_comm_confirm_popwindow, null);
        contentText = (TextView) contentView.findViewById(R.id.comm_pop_content);
        confirmButton = (Button) contentView.findViewById(R.id.comm_pop_onfirm);
        contentText.setText(content);
        confirmButton.setOnClickListener(onClickListener);
        this.setContentView(contentView);
        // Fixed 268dp wide; the height follows the content.
        this.setWidth(CommonUtils.dpToPx(context, 268.0f));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // The alpha byte is 0, so this background draws nothing.
        this.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        // Consumes every touch on the content, so none passes through to the views beneath.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        // Puts the host window back to full opacity. layoutParams must be that window's own
        // attributes.
        super.dismiss();
        layoutParams.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }
}
