package com.telnerex.b2c;

/** Attribute arrays (from res/values/attrs.xml) read by index in TitleIndicator, DashedLine and PullScrollView. */
public final class AttrStyleables {

    /** TitleIndicator attrs, indexes 0-12 (see attrs.xml). */
    public static final int[] TitleIndicator = R.styleable.TitleIndicator;

    /** DashedLine attrs: index 0 is the dash colour. */
    public static final int[] dashedline = R.styleable.dashedline;

    /** PullScrollView attrs: index 1 is the header height. */
    public static final int[] PullScrollView = R.styleable.PullScrollView;

    private AttrStyleables() {
    }
}
