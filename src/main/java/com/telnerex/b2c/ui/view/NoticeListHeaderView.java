/*
 * Serves as a header: it inflates vw_notice_header and caches its title, description, time and
 * marker views. Tapping anywhere on it opens NoticeLogisticsListActivity. Only the marker's
 * visibility is exposed to callers.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.activity.NoticeLogisticsListActivity;

public class NoticeListHeaderView extends FrameLayout {

    private TextView titleView;
    private TextView descView;
    private TextView ctimeView;
    private ImageView newNoticeFlag;

    public NoticeListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public NoticeListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NoticeListHeaderView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.vw_notice_header, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        ctimeView = (TextView) findViewById(R.id.tv_ctime);
        newNoticeFlag = (ImageView) findViewById(R.id.iv_new_notice);

        // The listener sits on the whole header, so a tap on any child that does not consume the
        // click also opens the list.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the view's own context with no extra flags; if that context is not
                // an Activity, Android's startActivity throws.
                Intent intent = new Intent(getContext(), NoticeLogisticsListActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    public void setNewNoticeFlagVisibility(boolean visible) {
        // GONE removes the marker's space, unlike the INVISIBLE marker in notice rows.
        newNoticeFlag.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
