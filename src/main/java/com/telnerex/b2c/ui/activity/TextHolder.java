/*
 * View holder caching a single label TextView for a list row.
 */
package com.telnerex.b2c.ui.activity;

import android.widget.TextView;

public final class TextHolder {
    public TextView label;
}
