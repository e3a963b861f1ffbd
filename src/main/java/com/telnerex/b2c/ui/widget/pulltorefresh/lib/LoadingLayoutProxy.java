package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

/**
 * What callers may change on the loading header and footer.
 */
public interface LoadingLayoutProxy {

    /** Shows the label under the state text; null or empty hides it. */
    void setLastUpdatedLabel(CharSequence label);
}
