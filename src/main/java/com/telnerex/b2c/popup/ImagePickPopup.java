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

/**
 * Bottom sheet with take-photo, pick-local and cancel buttons. The first two share the caller's
 * listener, which must tell them apart by the clicked view.
 */
public class ImagePickPopup extends PopupWindow {

    View contentView;
    private Button localButton;
    private Button takePhotoButton;
    private Button cancelButton;
    private TextView titleText;

    public void setTakePhotoText(String text) {
        if (null != takePhotoButton) {
            takePhotoButton.setText(text);
        }
    }

    public void setLocalText(String text) {
        if (null != takePhotoButton) {
            localButton.setText(text);
        }
    }

    public void hideTitle(){
        if(null != titleText){
            titleText.setVisibility(View.GONE);
        }
    }


    Context context;
    WindowManager.LayoutParams layoutParams;

    /**
     * Must run before any listener is bound: the button fields stay null until it has run.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.vw_pop_image_select, null);
        takePhotoButton = (Button) contentView.findViewById(R.id.pop_takephoto);
        localButton = (Button) contentView.findViewById(R.id.pop_fromlocal);
        cancelButton = (Button) contentView.findViewById(R.id.pop_cancel);
        titleText = (TextView) contentView.findViewById(R.id.pop_title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Always returns true, so touches never reach views below. Only the release counts;
        // pressing above pop_layout and dragging back into it does not dismiss.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dismiss when the touch is released above the popup's layout
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void setupWindow() {
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // The 0xB0 alpha gives a semi-opaque black backdrop, unlike the transparent one in the
        // other popups.
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    /**
     * Title variant. The other constructor leaves the title as the layout defines it.
     */
    public ImagePickPopup(Activity context, View.OnClickListener onClickListener,
                          WindowManager.LayoutParams layoutParams, String title) {
        super(context);
        setup(context, onClickListener, layoutParams);
        titleText.setText(title);
    }

    public ImagePickPopup(Activity context, View.OnClickListener onClickListener,
                          WindowManager.LayoutParams layoutParams) {
        super(context);
        setup(context, onClickListener, layoutParams);
    }

    /**
     * Order matters: store the params, inflate the views, bind the listeners, then configure the
     * window.
     */
    private void setup(Activity context, View.OnClickListener onClickListener,
                       WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        this.context = context;
        initViews(context);
        localButton.setOnClickListener(onClickListener);
        takePhotoButton.setOnClickListener(onClickListener);
        setupWindow();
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
