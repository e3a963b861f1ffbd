/*
 * Cached title TextView of a section-title row, stored in the row's tag.
 */
package com.telnerex.b2c.ui.activity;

import android.widget.TextView;

public final class TitleHolder {
    public TextView title;
}
