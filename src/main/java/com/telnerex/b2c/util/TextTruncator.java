package com.telnerex.b2c.util;

import org.apache.commons.lang3.StringUtils;

import java.nio.charset.Charset;

/**
 * Cuts text to a GBK byte length and strips characters from its ends.
 */
public class TextTruncator {

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Longest prefix of text whose GBK encoding is at most maxBytes long. Characters are never
     * split, so a Chinese character (2 bytes) that does not fit is dropped whole. Null gives null.
     */
    public static String truncate(String text, int maxBytes) {
        if (text == null) {
            return null;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            bytes += text.substring(end, next).getBytes(GBK).length;
            if (bytes > maxBytes) {
                break;
            }
            end = next;
        }
        return text.substring(0, end);
    }

    /**
     * Removes any of stripChars from both ends of text (null stripChars = whitespace).
     */
    public static String trimText(String text, String stripChars) {
        return StringUtils.strip(text, stripChars);
    }
}
