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
 * Two-button popup. Cancel only dismisses; confirm goes to the caller's listener, which can read
 * the button tag to tell popups apart.
 */
public class ToastPopup extends PopupWindow {

    private View contentView;
    private Button cancelButton;
    private Button confirmButton;
    private TextView contentText;
    Context context;
    WindowManager.LayoutParams layoutParams;

    public void setContentText(String str) {
        this.contentText.setText(str);
    }

    /**
     * Replaces the tag given to the constructor.
     */
    public void setConfirmTag(int tag) {
        this.confirmButton.setTag(tag);
    }

    public void setConfirmText(String text) {
        this.confirmButton.setText(text);
    }

    public ToastPopup(Activity context, View.OnClickListener onClickListener,
                      WindowManager.LayoutParams layoutParams, Object confirmTag) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.vw_comm_toast_popwindow, null);
        contentText = (TextView) contentView.findViewById(R.id.comm_pop_content);
        cancelButton = (Button) contentView.findViewById(R.id.comm_pop_cancel);
        confirmButton = (Button) contentView.findViewById(R.id.comm_pop_onfirm);
        // The tag lets one shared listener identify which popup fired.
        confirmButton.setTag(confirmTag);
        // Runs this class's dismiss(), so the window alpha is restored too.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(onClickListener);
        this.setContentView(contentView);
        // Fixed 270dp wide; the height follows the content.
        this.setWidth(CommonUtils.dpToPx(this.context, 270.0f));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // The alpha byte is 0, so this background draws nothing.
        this.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        // Consumes every touch on the content, so none passes through.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        // Puts the host window back to full opacity. layoutParams must be that window's
        // attributes.
        super.dismiss();
        layoutParams.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }
}
