/*
 * Clickable span for the add-label entry at the end of a label list: a click reaches the listener
 * with a null label, which sets it apart from ordinary labels, and with no listener a click does
 * nothing.
 */
package com.telnerex.b2c.util;

import android.content.Context;
import android.view.View;

import com.telnerex.b2c.ui.widget.LabelSpan;

final class AddLabelSpan extends LabelSpan {

    final OnLabelClickListener listener;

    AddLabelSpan(Context context, String label, int bgResId, int imageResId, int textColor, OnLabelClickListener listener) {
        super(context, label, bgResId, imageResId, textColor);
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (null != listener) {
            listener.onLabelClick(widget, null);
        }
    }
}
