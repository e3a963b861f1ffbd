/*
 * Holds the date and content TextViews of one log row, so DeveloperLogAdapter avoids repeated
 * findViewById calls.
 */
package com.telnerex.b2c.ui.activity;

import android.widget.TextView;

public class LogViewHolder {
    final DeveloperLogAdapter adapter;

    public TextView date;
    public TextView content;

    public LogViewHolder(DeveloperLogAdapter developerlogadapter) {
        adapter = developerlogadapter;
    }
}
