/*
 * Draws a line chart as an Android View: one point per label at a fixed horizontal interval, a
 * value scale that puts maxValue two intervals above the x axis, dashed grid lines with
 * quarter-value labels, and a gradient-filled area under the line. setStringList or a layout
 * change runs computeLayout, which derives the origin and first-point position from text size,
 * line width and view size; onDraw reads those fields. The drawing steps share the points list:
 * drawSeries resets it to two baseline corners, drawValuePoints inserts each value vertex between
 * them, and drawArea fills the result, so that order must hold. drawValuePoints also rebuilds
 * hitRects, which onTouchEvent tests to choose the point whose value appears in a tooltip.
 */
package com.telnerex.b2c.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnerex.b2c.R;
import com.telnerex.b2c.LineChartAttrs;
import com.telnerex.b2c.util.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义多边形折线图控件
 */
public class PolygonLineView extends View {
	private int xOri; // X轴原点的横坐标,默认为最左边,从0开始，下同
	private int yOri; // Y轴原点的纵坐标,默认为最下面,从0开始，下同
	private int xInit; // 横坐标,X轴初始横坐标,默认为第一个点
	private int minXInit; // 横坐标,图表移动时,X轴的最小横坐标
	/**
	 * Largest X start while the chart moves; computeLayout sets it equal to xInit.
	 */
	private int maxXInit;
	private int viewWidth; // 控件宽度
	private int viewHeight; // 控件高度

	// 坐标轴及文字
	private int xyLineColor; // 坐标轴颜色
	private int xyLineWidth; // 坐标轴宽度
	private int xyTextColor; // 坐标轴上文字的颜色
	private int xyTextSize; // 坐标轴上文字的大小
	private int interval = 0; // x轴刻度间隔

	// 折线序列
	private int lineColor;
	/**
	 * Vertical grid unit in px: quarter lines sit at multiples of yStep/2 above yOri, and the
	 * maximum label sits at 2*yStep.
	 */
	private int yStep; // 步长

	// 控件背景
	private int bgColor;

	/**
	 * Width in px measured for the y-axis value labels; it decides how far right the y axis sits.
	 */
	float labelWidth;
	/**
	 * labels decides the point count, so values must hold at least as many entries.
	 */
	List<String> labels;
	List<Double> values;
	private int labelGap = 20; // 刻度文字与Y轴之间的间距

	/**
	 * Value drawn at the top grid line; valueToY divides by it.
	 */
	double maxValue = 1;
	float touchX = 0;

	Paint gridPaint; // 画网格
	Paint fillPaint;
	Paint selectPaint;
	Paint selectTextPaint;
	Paint pointPaint;

	/**
	 * Runs from (0, 170dp) to (300dp, 0), a diagonal from lower left to upper right, through three
	 * reds of falling alpha, mirrored beyond that span.
	 */
	Shader gradient;

	List<Rect> hitRects = new ArrayList<Rect>();// 点击区域
	List<ChartPoint> points = new ArrayList<ChartPoint>();// 阴影区域多边形的顶点坐标
	private int selectedIndex = -1; // 当前点击的point的下标

	/**
	 * Unlike the two-argument constructor, this one sets up no paints, lists or gradient, and
	 * interval stays 0.
	 */
	public PolygonLineView(Context context) {
		super(context);
	}

	public PolygonLineView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// attrs.xml中获得属性值
		TypedArray aittrs = context.obtainStyledAttributes(attrs, LineChartAttrs.LineChar);

		// Indices 0 to 7 follow the LineChar attribute array; getLayoutDimension returns the raw
		// pixel size or the given default.
		xyLineColor = aittrs.getColor(0, 0xff888888);
		xyLineWidth = aittrs.getLayoutDimension(1, 5);
		xyTextColor = aittrs.getColor(2, Color.BLACK);
		xyTextSize = aittrs.getLayoutDimension(3, 20);
		lineColor = aittrs.getColor(4, 0xff888888);
		interval = aittrs.getLayoutDimension(5, 200);
		yStep = aittrs.getLayoutDimension(6, 200);
		bgColor = aittrs.getColor(7, Color.WHITE);
		aittrs.recycle();

		// 计算渐变颜色
		gradient = new LinearGradient(0, CommonUtils.dpToPx(getContext(), 170), CommonUtils.dpToPx(getContext(), 300), 0,
				new int[] { 0x4FFF0000, 0x19FF0000, 0x09FF0000 }, null, Shader.TileMode.MIRROR);
		// 填充色
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);// 消除锯齿
		fillPaint.setDither(true);
		fillPaint.setStrokeWidth(0);
		fillPaint.setShader(gradient);

		// 标签集合
		labels = new ArrayList<String>();
		// 数据结合
		values = new ArrayList<Double>();

		// 画点
		pointPaint = new Paint();
		pointPaint.setColor(Color.RED);
		pointPaint.setAntiAlias(true);
		pointPaint.setDither(true);

		gridPaint = new Paint();
		gridPaint.setColor(getContext().getResources().getColor(R.color.line));
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setDither(true);
		gridPaint.setAntiAlias(true);
		// Dashes of 5px with 5px gaps for every grid line.
		DashPathEffect effects = new DashPathEffect(new float[] { 5, 5 }, 0);
		gridPaint.setPathEffect(effects);

		selectPaint = new Paint();
		selectPaint.setColor(getContext().getResources().getColor(R.color.round_rectgb_color));
		selectPaint.setAntiAlias(true);
		selectPaint.setDither(true);
		selectPaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1.5f));

		selectTextPaint = new Paint();
		selectTextPaint.setColor(getContext().getResources().getColor(R.color.white_color));
		// The size is fixed here, so a later setXytextsize leaves tooltip text unchanged.
		selectTextPaint.setTextSize(xyTextSize);
		selectTextPaint.setAntiAlias(true);
		selectTextPaint.setDither(true);
	}

	/**
	 * 展示折线图数据
	 * 
	 * @param labels
	 *            多边形个顶点的标签
	 * @param values
	 *            多边形个顶点的值
	 * @param maxvalue
	 *            多边形个顶点值的最大值
	 */
	public void setStringList(List<String> labels, List<Double> values, float maxvalue) {
		// Keeps the caller's list objects, so later edits to them show on the next draw.
		this.labels = labels;
		this.values = values;
		// Rounds half up to two decimals, e.g. 87.125 becomes 87.13.
		this.maxValue = (float) new BigDecimal(maxvalue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		// Layout is recomputed because labelWidth and minXInit depend on maxValue and the label
		// count.
		computeLayout();
		invalidate();
	}

	// 格式化字符串
	private String formatValue(double v) {
		// Values of 1000 and up are divided by 1000: 2500 passes "2.5" to formatTwoDecimals, then
		// k is appended.
		return v >= 1000 ? CommonUtils.formatTwoDecimals(String.valueOf(v / 1000)) + "k" : CommonUtils.formatTwoDecimals(String.valueOf(v));
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Before the first layout getWidth is 0, so values computed from an early setStringList
		// are redone here once bounds change.
		if (changed) {
			computeLayout();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	private void computeLayout() {
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();

		Paint linePaint = new Paint();
		linePaint.setTextSize(xyTextSize);
		String maxStr = formatValue(maxValue);
		// Labels longer than six characters are measured as this six-character sample instead, so
		// labelWidth stops growing with them.
		if (maxStr.length() > 6) {
			maxStr = "111.11";
		}
		labelWidth = linePaint.measureText(maxStr);
		// Example: labelWidth 40, labelGap 20, xyLineWidth 5 give xOri 40+20+8+10 = 78.
		xOri = (int) (labelWidth + labelGap + 8F + (2 * xyLineWidth));
		// Leaves a band under the x axis for the labels drawn in drawSeries; height 400 and text
		// size 20 give 400-20-10-3 = 367.
		yOri = viewHeight - xyTextSize - (2 * xyLineWidth) - 3;
		// First point sits half an interval right of the y axis: interval 200 gives 100+78 = 178.
		xInit = (interval / 2 + xOri);
		// Start that brings the last point into view: width 1000, 5 labels, interval 200 give
		// 1000-(78+1000) = -78.
		minXInit = viewWidth - (xOri + labels.size() * interval);
		maxXInit = xInit;
		setBackgroundColor(bgColor);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// 画折线
		drawSeries(canvas);
		// 画坐标
		drawAxes(canvas);
		// 画网格线
		drawGridAndLabels(canvas);
		// 画点
		drawValuePoints(canvas);

		// Runs last, after drawValuePoints has inserted the value vertices, so the translucent
		// fill lies over everything drawn before it.
		drawArea(canvas);
	}

	/**
	 * draw 图表阴影
	 */
	private void drawArea(Canvas canvas) {
		Path path = new Path();
		// Zero or one label leaves fewer than two vertices, and no area is drawn.
		if (points.size() >= 2) {
			path.moveTo(points.get(0).x, points.get(0).y);
			for (int i = 1; i < points.size(); i++) {
				path.lineTo(points.get(i).x, points.get(i).y);
			}
			path.lineTo(points.get(0).x, points.get(0).y);
			path.close();
			canvas.drawPath(path, fillPaint);
		}
	}

	private void drawAxes(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(xyLineColor);
		paint.setStrokeWidth(xyLineWidth);
		canvas.drawLine(xOri, 0, xOri, yOri, paint);// y坐标轴
		canvas.drawLine(xOri, yOri, viewWidth, yOri, paint); // x坐标轴
	}

	private void drawSegment(Canvas canvas, float startX, float startY, float endX, float endY, Paint paint) {
		Path path = new Path();
		path.moveTo(startX, startY);
		path.lineTo(endX, endY);
		canvas.drawPath(path, paint);
	}

	private void drawGridAndLabels(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(xyLineColor);
		p.setStyle(Paint.Style.FILL);
		// 画Y轴上的点
		int step = yStep;
		// Four dots at i*yStep/2 above the origin in integer arithmetic; yStep 200 gives 100, 200,
		// 300, 400 px.
		for (int i = 1; i < 5; i++) {
			canvas.drawCircle(xOri, yOri - i * yStep / 2, xyLineWidth * 2, p);
		}

		p.setTextSize(xyTextSize);
		p.setColor(xyTextColor);
		// Each label ends labelGap + xyLineWidth left of the axis, with its baseline lowered by
		// xyTextSize/4 to sit about centered on its grid line.
		canvas.drawText(formatValue(maxValue),
				xOri - 0 - labelGap - p.measureText(formatValue(maxValue)) - xyLineWidth, yOri - step * 2 + xyTextSize
						/ 4, p);
		// This line at 2*step meets maxValue points from valueToY only when yStep equals interval,
		// as with both defaults of 200.
		drawSegment(canvas, xOri, yOri - step * 2, viewWidth, yOri - step * 2, gridPaint);

		canvas.drawText(formatValue(maxValue * 3 / 4), xOri - 0 - labelGap
				- p.measureText(formatValue(maxValue * 3 / 4)) - xyLineWidth, (float) (yOri - 1.5 * step + xyTextSize
				/ 4), p);
		drawSegment(canvas, xOri, (float) (yOri - 1.5 * step), viewWidth, (float) (yOri - 1.5 * step), gridPaint);

		canvas.drawText(formatValue(maxValue * 2 / 4), xOri - 0 - labelGap
				- p.measureText(formatValue(maxValue * 2 / 4)) - xyLineWidth, yOri - step + xyTextSize
				/ 4, p);
		drawSegment(canvas, xOri, (float) (yOri - step), viewWidth, (float) (yOri - step), gridPaint);

		canvas.drawText(formatValue(maxValue * 1 / 4), xOri - 0 - labelGap - p.measureText(formatValue(maxValue / 4))
				- xyLineWidth, (float) (yOri - 0.5 * step + xyTextSize / 4), p);
		drawSegment(canvas, xOri, (float) (yOri - 0.5 * step), viewWidth, (float) (yOri - 0.5 * step), gridPaint);

		canvas.drawText("0.00", xOri - 0 - labelGap - p.measureText("0.00") - xyLineWidth, yOri, p);

	}

	/**
	 * 画折线图
	 * 
	 * @param canvas
	 */
	@SuppressLint("ResourceAsColor")
	private void drawSeries(Canvas canvas) {
		Paint p = new Paint();
		p.setTextSize(xyTextSize);
		p.setStyle(Paint.Style.FILL);

		points.clear();
		Path linePath = new Path();
		for (int i = 0; i < labels.size(); i++) {
			// x comes from xInit each draw, so changing xInit shifts the whole series and its
			// grid.
			int x = (interval * i + xInit);

			// 画线条
			if (i == 0) {
				linePath.moveTo(x, valueToY(values.get(i)));
			} else {
				linePath.lineTo(x, valueToY(values.get(i)));
			}

			// 画X轴上的点
			p.setColor(xyLineColor);
			canvas.drawCircle(x, yOri, xyLineWidth * 2, p);

			// 画标签
			String text = labels.get(i);
			p.setColor(xyTextColor);
			canvas.drawText(text, x - p.measureText(text) / 2, yOri + xyTextSize + xyLineWidth * 2, p);

			// 画网格
			drawSegment(canvas, x, yOri, x, yOri - viewHeight, gridPaint);
			// With one label both tests match the same index, so only one corner is added.
			if (i == 0 || i == labels.size() - 1) {
				points.add(new ChartPoint(this, x, yOri));
			}
		}
		// 画线条
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(xyLineWidth);
		p.setColor(lineColor);
		canvas.drawPath(linePath, p);

		// 用背景色遮盖Y轴左侧区域
		p.setStyle(Paint.Style.FILL);
		p.setColor(bgColor);
		// The rectangle covers whatever the series drew left of the y axis, such as points when
		// xInit is below xOri; axes and value labels are drawn afterwards.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		canvas.drawRect(new RectF(0, 0, xOri, viewHeight), p);
	}

	/**
	 * 画折线图中的点
	 * 
	 * @param canvas
	 */

	@SuppressLint("ResourceAsColor")
	private void drawValuePoints(Canvas canvas) {
		float xa = 0, ya = 0;
		hitRects.clear();
		for (int i = 0; i < labels.size(); i++) {
			int x = (interval * i + xInit);
			// 3dp serves as dot radius, tooltip corner radius and, times three, the hit
			// rectangle's half-size.
			int off = CommonUtils.dpToPx(getContext(), 3);
			canvas.drawCircle(x, valueToY(values.get(i)), CommonUtils.dpToPx(getContext(), 3), pointPaint);
			int count = points.size();
			if (count >= 2) {
				// Inserting before the last element keeps the trailing corner last: with 3 labels,
				// [b0, b2] becomes [b0, v0, v1, v2, b2].
				points.add(count - 1, new ChartPoint(this, x, valueToY(values.get(i))));
			}
			// 画选中点的提示框
			if (selectedIndex >= 0 && selectedIndex <= hitRects.size() && i == selectedIndex) {
				// Box 44dp wide centered on x, from 36dp to 14dp above the point.
				canvas.drawRoundRect(
						new RectF(x - CommonUtils.dpToPx(getContext(), 22), (int) (valueToY(values.get(i)) - CommonUtils
								.dpToPx(getContext(), 36)), CommonUtils.dpToPx(getContext(), 22) + x, (int) (valueToY(values
								.get(i)) - CommonUtils.dpToPx(getContext(), 14))), off, off, selectPaint);
				// Raw double text, not formatValue: 12.5 shows as "12.5".
				String text = String.valueOf(values.get(i));
				// 画小竖线
				canvas.drawLine(x, valueToY(values.get(i)), x,
						(int) (valueToY(values.get(i)) - CommonUtils.dpToPx(getContext(), 14)), selectPaint);
				canvas.drawText(text, x - selectTextPaint.measureText(text) / 2,
						(int) (valueToY(values.get(i)) - CommonUtils.dpToPx(getContext(), 25)) + xyTextSize / 2 - xyLineWidth,
						selectTextPaint);
			}
			// 保存点击区域
			if (hitRects.size() == i) {
				Rect hitRect = new Rect((x - off * 3), (int) (valueToY(values.get(i)) - off * 3), (x + off * 3),
						(int) (valueToY(values.get(i)) + off * 3));
				hitRects.add(hitRect);
			}
			if (i > 0) {
				// Segment from the previous point; pointPaint keeps the default stroke width,
				// drawing a hairline over the drawSeries path.
				canvas.drawLine(xa, ya, x, valueToY(values.get(i)), pointPaint);
			}
			xa = x;
			ya = valueToY(values.get(i));
		}

	}

	// 根据数据值换算出绝对y坐标
	private float valueToY(double value) {
		// Example: value 50, max 100, interval 200, yOri 367 give 367-200 = 167; a maxValue of 0
		// makes the division infinite or NaN.
		return (float) (yOri - (interval * 2 * value) / maxValue);
	}

	// 记录触摸的点
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			// The first rect containing the truncated touch point wins, edges inclusive; a tap
			// outside every rect keeps the previous selection.
			for (int i = 0; i < hitRects.size(); i++) {
				if (hitRects.get(i).left <= (int) event.getX() && hitRects.get(i).right >= (int) event.getX()
						&& hitRects.get(i).top <= (int) event.getY() && hitRects.get(i).bottom >= (int) event.getY()) {
					selectedIndex = i;
					invalidate();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only redraws; no position is updated here.
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true consumes the gesture, so MOVE and UP keep arriving.
		return true;
	}

	public int getXori() {
		return xOri;
	}

	/**
	 * These setters neither redraw nor recompute; callers invalidate themselves, and the next
	 * computeLayout overwrites xOri, yOri, xInit, minXInit and maxXInit.
	 */
	public void setXori(int xOri) {
		this.xOri = xOri;
	}

	public int getYori() {
		return yOri;
	}

	public void setYori(int yOri) {
		this.yOri = yOri;
	}

	public int getXinit() {
		return xInit;
	}

	public void setXinit(int xInit) {
		this.xInit = xInit;
	}

	public int getMinXinit() {
		return minXInit;
	}

	public void setMinXinit(int minXInit) {
		this.minXInit = minXInit;
	}

	public int getMaxXinit() {
		return maxXInit;
	}

	public void setMaxXinit(int maxXInit) {
		this.maxXInit = maxXInit;
	}

	public int getXylinecolor() {
		return xyLineColor;
	}

	public void setXylinecolor(int xyLineColor) {
		this.xyLineColor = xyLineColor;
	}

	public int getXylinewidth() {
		return xyLineWidth;
	}

	public void setXylinewidth(int xyLineWidth) {
		this.xyLineWidth = xyLineWidth;
	}

	public int getXytextcolor() {
		return xyTextColor;
	}

	public void setXytextcolor(int xyTextColor) {
		this.xyTextColor = xyTextColor;
	}

	public int getXytextsize() {
		return xyTextSize;
	}

	public void setXytextsize(int xyTextSize) {
		this.xyTextSize = xyTextSize;
	}

	public int getLinecolor() {
		return lineColor;
	}

	public void setLinecolor(int lineColor) {
		this.lineColor = lineColor;
	}

	public int getInterval() {
		return interval;
	}

	/**
	 * Point spacing and valueToY use the new interval at once, while xInit and minXInit keep old
	 * values until computeLayout runs again.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

}
