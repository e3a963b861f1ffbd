/*
 * Every constructor inflates vw_notice_logistics_item and caches its picture, description and time
 * views. Nothing in this class sets their contents.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;

public class NoticeLogisticsItemView extends FrameLayout {

    private ImageView picView;
    private TextView descView;
    private TextView ctimeView;

    public NoticeLogisticsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public NoticeLogisticsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NoticeLogisticsItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating into this attaches the layout as a child, so the lookups that follow search
        // the new hierarchy.
        inflate(getContext(), R.layout.vw_notice_logistics_item, this);
        picView = (ImageView) findViewById(R.id.iv_pic);
        descView = (TextView) findViewById(R.id.tv_desc);
        ctimeView = (TextView) findViewById(R.id.tv_ctime);
    }
}
