/*
 * Clickable span for one ordinary label: a click passes the listener the target string, kept in
 * the field called label, rather than the displayed text, though LabelSpans gives both the same
 * token. With no listener a click does nothing.
 */
package com.telnerex.b2c.util;

import android.content.Context;
import android.view.View;

import com.telnerex.b2c.ui.widget.LabelSpan;

final class FeedLabelSpan extends LabelSpan {

    final OnLabelClickListener listener;
    final String label;

    FeedLabelSpan(Context context, String label, int bgResId, int imageResId, int textColor, OnLabelClickListener listener, String target) {
        super(context, label, bgResId, imageResId, textColor);
        this.listener = listener;
        this.label = target;
    }

    @Override
    public void onClick(View widget) {
        if (null != listener) {
            listener.onLabelClick(widget, this.label);
        }
    }
}
