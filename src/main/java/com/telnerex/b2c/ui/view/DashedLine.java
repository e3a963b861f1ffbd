/*
 * Draws a single vertical dashed line down the left edge of the view, over its measured height.
 * The colour comes from a styled attribute. Stroke width, dash length and gap length are fixed in
 * dp.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.telnerex.b2c.AttrStyleables;
import com.telnerex.b2c.util.CommonUtils;

public class DashedLine extends View {
    private Paint paint = null;
    private Path path = null;
    private PathEffect pathEffect = null;

    public DashedLine(Context context) {
        this(context, null);
    }
    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                AttrStyleables.dashedline);
        // The colour is the first attribute in the dashedline styleable array and defaults to
        // black; the array is recycled as soon as it is read.
        int color = array.getColor(0, Color.BLACK);
        array.recycle();

        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 4));

        float phase = 0;
        float intervals [] = new float[2];
        intervals[0] = CommonUtils.dpToPx(getContext(), 3);
        intervals[1] = CommonUtils.dpToPx(getContext(), 3);
        // Dashes and gaps each come from CommonUtils.dpToPx(3), and the pattern starts at phase 0
        // with a dash.
        pathEffect = new DashPathEffect(intervals, phase);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is centred on x = 0, so about half of its width falls outside the view's left
        // edge.
        path.moveTo(0, 0);
        path.lineTo(0, getMeasuredHeight());
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }
}
