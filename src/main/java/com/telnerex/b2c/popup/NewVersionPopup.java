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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;

/**
 * Update prompt. The confirm button and the close icon share one listener.
 */
public class NewVersionPopup extends PopupWindow {
    private View contentView;
    private Button confirmButton;
    private ImageView closeIcon;
    private TextView contentText;
    private Context context;
    private WindowManager.LayoutParams layoutParams;

    public NewVersionPopup(Activity activity, View.OnClickListener onClickListener,
                           WindowManager.LayoutParams layoutParams, String content) {
        super(activity);
        this.context = activity;
        this.layoutParams = layoutParams;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.vw_new_version_popwindow, null);
        closeIcon = (ImageView) contentView.findViewById(R.id.comm_pop_delete);
        contentText = (TextView) contentView.findViewById(R.id.comm_pop_content);
        confirmButton = (Button) contentView.findViewById(R.id.comm_pop_onfirm);
        contentText.setText(content);
        // Tags let the shared listener tell the two apart: 1 for confirm, 0 for the close icon.
        confirmButton.setTag(1);
        closeIcon.setTag(0);
        confirmButton.setOnClickListener(onClickListener);
        closeIcon.setOnClickListener(onClickListener);
        this.setContentView(contentView);
        // Full width and a fixed 204dp tall.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(CommonUtils.dpToPx(this.context, 204.0f));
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
