/*
 * Turns a comma-separated label string into clickable spans in place. Each token gets a
 * FeedLabelSpan wired to clickListener, except that a last token equal to the add_label string
 * gets an AddLabelSpan wired to addClickListener.
 */
package com.telnerex.b2c.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.Spanned;

import com.telnerex.b2c.R;

public class LabelSpans {

    public static void applyLabelSpans(final Context context, final Spannable txt, final OnLabelClickListener clickListener, final OnLabelClickListener addClickListener) {
        // split
        String[] spans = txt.toString().split(",");
        // new span
        String addLabel = context.getString(R.string.add_label);
        Resources res = context.getResources();
        int start = 0;
        for (int i = 0; i < spans.length; i++) {
            // Each span covers its token and the comma after it, so the spans tile the text
            // without gaps: "ab,c" gives [0,3) and [3,4). The last token has no comma after it,
            // and String.split drops trailing empty tokens, so text ending in a comma leaves that
            // final comma outside every span.
            int end = start + spans[i].length();
            if (i != spans.length - 1) {
                end += ",".length();
            }
            if (i == spans.length - 1 && addLabel.equals(spans[i])) {
                txt.setSpan(new AddLabelSpan(context, spans[i], R.drawable.bg_add_label, R.drawable.ic_add_label, res.getColor(R.color.label_add_icon_color), addClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                txt.setSpan(new FeedLabelSpan(context, spans[i], R.drawable.bg_feed_label, 0, res.getColor(R.color.label_feed_text_color), clickListener, spans[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
    }
}
