/*
 * Fluent builder for OptionMenuDialog that adds rows keyed by their resolved text and shares its
 * params with the dialog.
 */
package com.telnerex.b2c.ui.dialog;

import android.content.Context;
import android.view.View;

public class OptionMenuBuilder {
    private OptionMenuParams params;

    public OptionMenuBuilder(Context context) {
        params = new OptionMenuParams();
        params.context = context;
    }

    public OptionMenuDialog create() {
        OptionMenuDialog menu = new OptionMenuDialog(params.context);
        menu.params = params;
        return menu;
    }

    public OptionMenuBuilder addItem(int resId, View.OnClickListener listener) {
        // Re-adding the same text replaces its listener but keeps the row's first position.
        params.items.put(params.context.getString(resId), listener);
        return this;
    }
}
