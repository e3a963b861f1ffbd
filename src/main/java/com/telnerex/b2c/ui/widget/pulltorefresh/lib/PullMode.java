package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

/**
 * The edges of a pull-to-refresh widget that may be pulled.
 */
public enum PullMode {

    /** No pull at all. */
    DISABLED,
    /** Pull down at the top (the default). */
    PULL_FROM_START,
    /** Pull up at the bottom. */
    PULL_FROM_END,
    /** Both edges. */
    BOTH;

    boolean allowsPullFromStart() {
        return this == PULL_FROM_START || this == BOTH;
    }

    boolean allowsPullFromEnd() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
