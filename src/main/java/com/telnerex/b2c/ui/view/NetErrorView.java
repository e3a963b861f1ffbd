/*
 * Inflates the network-error layout and lets a caller attach a refresh action to its iv_refresh
 * child.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telnerex.b2c.R;

public class NetErrorView extends FrameLayout {

    public NetErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetErrorView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_net_error, this);
    }

    public void setOnRefreshClickListener(final OnClickListener listener) {
        // A null listener is ignored, so any listener already on the refresh child stays in place.
        if (listener != null) {
            findViewById(R.id.iv_refresh).setOnClickListener(listener);
        }
    }
}
