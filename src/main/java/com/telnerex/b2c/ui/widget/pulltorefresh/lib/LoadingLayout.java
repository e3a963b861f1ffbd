package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A pull-to-refresh header or footer: a spinner, the state text and the last-updated label.
 */
public class LoadingLayout extends FrameLayout implements LoadingLayoutProxy {

    static final int STATE_RESET = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    /** State texts, indexed by state. */
    private static final String[] HEADER_TEXTS = {
            "下拉刷新", "下拉刷新", "松开刷新", "正在刷新…"};
    private static final String[] FOOTER_TEXTS = {
            "上拉加载更多", "上拉加载更多", "松开加载更多", "正在加载…"};

    private final boolean header;
    private final int contentHeight;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private final TextView lastUpdatedText;
    private int state;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        float density = getResources().getDisplayMetrics().density;
        contentHeight = (int) (60 * density + 0.5f);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.rightMargin = (int) (10 * density + 0.5f);

        stateText = newText(context, 14);
        lastUpdatedText = newText(context, 12);
        lastUpdatedText.setVisibility(GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.addView(stateText);
        texts.addView(lastUpdatedText);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(progressBar, barParams);
        row.addView(texts);
        // While the layout is shorter than its content, the header shows the row's bottom and the
        // footer its top, so the row appears from the edge being pulled.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight,
                header ? Gravity.BOTTOM : Gravity.TOP));
        setState(STATE_RESET);
    }

    private static TextView newText(Context context, int sizeSp) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(0xFF888888);
        text.setSingleLine(true);
        return text;
    }

    /** The height of the row, which is also the pull distance that triggers a refresh. */
    public int getContentHeight() {
        return contentHeight;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedText.setText(label);
        lastUpdatedText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    void setState(int state) {
        this.state = state;
        stateText.setText(header ? HEADER_TEXTS[state] : FOOTER_TEXTS[state]);
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
    }
}
