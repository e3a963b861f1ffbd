/*
 * Receives label span clicks; label is null when the add-label entry was tapped.
 */
package com.telnerex.b2c.util;

import android.view.View;

public interface OnLabelClickListener {

    void onLabelClick(View widget, String label);

}
