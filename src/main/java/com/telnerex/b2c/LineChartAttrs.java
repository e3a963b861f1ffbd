package com.telnerex.b2c;

/** Attribute array (from res/values/attrs.xml) read by index in PolygonLineView. */
public final class LineChartAttrs {

    /** PolygonLineView attrs, indexes 0-7 (see attrs.xml). */
    public static final int[] LineChar = R.styleable.LineChar;

    private LineChartAttrs() {
    }
}
