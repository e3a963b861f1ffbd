package com.telnerex.b2c.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView inside PullToRefreshScrollView2.
 */
public class MaiMaiScrollView extends ScrollView {

    public MaiMaiScrollView(Context context) {
        super(context);
    }

    public MaiMaiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaiMaiScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
