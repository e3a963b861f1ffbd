/*
 * Draws a text label with a background and an optional left icon as an inline image inside a
 * TextView, and remembers where it was drawn so taps can be hit-tested. renderBitmap builds the
 * bitmap and createDrawable wraps it. getDrawable and getCachedDrawable hand that drawable to the
 * text layout for getSize and draw. draw records the drawing origin and renderBitmap records the
 * bitmap size; together they form the rectangle containsPoint tests. press, release and select
 * rebuild the drawable and invalidate the view, and select also calls the subclass's onClick.
 */
package com.telnerex.b2c.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import com.telnerex.b2c.R;

import java.lang.ref.WeakReference;

/**
 * Description:带背景和图标的标签放入Span，只能对TextView使用
 */
public abstract class LabelSpan extends DynamicDrawableSpan {
	private String text;
	private Drawable drawable;
	/**
	 * Weak handle to the drawable last given to the layout; it is cleared on every state change so
	 * the next getCachedDrawable call picks up the new strong drawable field.
	 */
	private WeakReference<Drawable> drawableRef;
	private Context context;
	private int backgroundRes, textColor;
	private int iconRes;

	/**
	 * 绘图坐标
	 */
	private int drawX, drawY;

	/**
	 * 绘图位图宽高
	 */
	private int width, height;

	/**
	 * 创建一个Span，如果图标DrawableRes为0，则不画图标.
	 * 
	 * @param context
	 * @param text
	 *            标签显示的文字
	 * @param backgroundRes
	 *            标签背景图，若为0，使用本库背景
	 * @param iconRes
	 *            标签左边图标，若为0，不显示
	 * @param textColor
	 *            文字颜色，若为0，使用默认颜色
	 */
	public LabelSpan(Context context, String text, int backgroundRes, int iconRes, int textColor) {
		super(DynamicDrawableSpan.ALIGN_BASELINE);
		// Keeps the application context rather than the passed one, so the span holds no reference
		// to the caller's context.
		this.context = context.getApplicationContext();
		this.text = text;
		this.backgroundRes = backgroundRes;
		this.iconRes = iconRes;
		// A textColor of 0 falls back to the label_feed_text_color resource, so a fully
		// transparent black colour cannot be requested.
		this.textColor = textColor == 0 ? context.getResources().getColor(R.color.label_feed_text_color) : textColor;
	}

	/**
	 * 创建一个Drawable图像，状态为1表示被挤压
	 * 
	 * @param state 0表示未点选，1表示点选
	 * @return
	 */
	private Drawable createDrawable(final int state) {
		final Bitmap bitmapCache = renderBitmap(context, text, backgroundRes, iconRes, state);
		if (bitmapCache == null) {
			return null;
		}

		// Drawable
		Drawable d = new BitmapDrawable(context.getResources(), bitmapCache);
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		// Negative intrinsic sizes are clamped to 0 so the bounds are never negative.
		d.setBounds(0, 0, w > 0 ? w : 0, h > 0 ? h : 0);
		return d;
	}

	/**
	 * 返回普通图像
	 * @see DynamicDrawableSpan#getDrawable()
	 */
	@Override
	public Drawable getDrawable() {
		// Builds the state-0 drawable lazily, once; the press and release paths replace this field
		// directly.
		if (drawable == null) {
			drawable = this.createDrawable(0);
		}
		return drawable;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		// The width comes from the drawable bounds. The font metrics put the whole label height
		// above the baseline: a 40px-high bitmap gives ascent and top of -40, and descent and
		// bottom of 0.
		Drawable d = getCachedDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			fm.ascent = -rect.bottom;
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}

		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable d = getCachedDrawable();
		canvas.save();
		
		int transY = top;
		
		// The label is drawn from the line top, not the baseline. That origin is saved for
		// containsPoint in the layout's coordinate space, the same space as the padding- and
		// scroll-adjusted touch point the movement method passes in.
		drawX = (int) x; drawY = transY;
		canvas.translate(x, transY);
		d.draw(canvas);
		
		canvas.restore();
	}

	private Drawable getCachedDrawable() {
		// Reads the weak reference first; when it is unset, cleared or collected, falls back to
		// getDrawable and wraps that result afresh.
		WeakReference<Drawable> wr = drawableRef;
		Drawable d = null;

		if (wr != null)
			d = wr.get();

		if (d == null) {
			d = getDrawable();
			drawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}

	/**
	 * 响应点击事件
	 * @param view 
	 */
	public void select(View view) {
		// Restores the normal drawable before the click reaches the subclass.
		applyNormalState(view);
		
		onClick(view);
	}

	/**
	 * 实现点击事件
	 * @param view
	 */
	public abstract void onClick(View view);

	/**
	 * 处理挤压状态
	 */
	public void press(View view) {
		applyPressedState(view);
	}

	/**
	 * 释放挤压状态
	 */
	public void release(View view) {
		applyNormalState(view);
	}

	/**
	 * Display the label as pressed
	 */
	private void applyPressedState(View widget) {
		// Updating
		if (drawableRef != null) {
			// Clearing the weak reference makes the next measure or draw fetch the newly created
			// drawable instead of the previous one.
			drawableRef.clear();
		}
		drawable = createDrawable(1);
		
		// View
		if(widget != null) {
			widget.invalidate();
		}
	}

	/**
	 * Display the label as released
	 */
	private void applyNormalState(View widget) {
		// Updating
		if (drawableRef != null) {
			drawableRef.clear();
		}
		drawable = createDrawable(0);
		
		// View
		if(widget != null) {
			widget.invalidate();
		}
	}

	/**
	 * 计算本标签可点击区域
	 * @return
	 */
	private Rect computeBounds() {
		Rect rect = null;
		
		// Returns null until renderBitmap has recorded a positive size, so containsPoint is false
		// before the first render.
		if(width > 0 && height > 0) {
			rect = new Rect();
			rect.left = drawX;
			rect.top = drawY;
			rect.right = rect.left + width;
			rect.bottom = rect.top + height;
		}
		
		return rect;
	}
	
	public boolean containsPoint(final int x, final int y) {
		Rect rect = computeBounds();
		// Intersecting with a zero-size rectangle tests strict interior: with bounds left 10 and
		// right 110, x = 50 hits but x = 10 does not.
		return rect != null? rect.intersect(x, y, x, y) : false;
	}

	// 状态0普通，1选中
	private Bitmap renderBitmap(Context context, String word, int backgroundRes, int iconRes, int state) {
		// Returns null without a context; a null or empty word renders as an empty string.
		if(context == null) return null;
		
		if(TextUtils.isEmpty(word)) {
			word = "";
		}
		// 标签背景
		Resources r = context.getResources();
		// A backgroundRes of 0 selects the bundled bg_feed_label drawable. Its padding, when it
		// declares any, insets the icon and text horizontally.
		Drawable labelBackground = r.getDrawable(backgroundRes == 0 ? R.drawable.bg_feed_label : backgroundRes);
		Rect padding = new Rect();

		int pr, pl;
		pl = pr = 0;
		
		if(labelBackground.getPadding(padding)) {
			pl = padding.left;
			pr = padding.right;
		}
		
		// 文字
		int textSize = r.getDimensionPixelSize(R.dimen.label_text_size);
		int bh = labelBackground.getIntrinsicHeight();

		Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wordPaint.setStyle(Paint.Style.FILL);
		wordPaint.setTextSize(textSize);
		wordPaint.setColor(textColor);
		final int wordWidth = (int) wordPaint.measureText(word, 0, word.length());

		// 添加标签图标
		Drawable icon = null;
		int iw = 0;
		int addIconRightMargin = 0;

		if (iconRes != 0) {
			icon = r.getDrawable(iconRes);
			iw = icon.getIntrinsicWidth();
			addIconRightMargin = r.getDimensionPixelSize(R.dimen.label_add_icon_right_margin);
		}

		// The background width bw is left padding + text width + right padding + icon width + icon
		// gap, and the outer margins are added to get the bitmap width. The height is the
		// background's intrinsic height. For example, padding 8/8, text 60, no icon and margins
		// 4/4 give bw 76 and an 84px-wide bitmap.
		int bw = pl + wordWidth + pr + iw + addIconRightMargin;
		int leftMargin = r.getDimensionPixelSize(R.dimen.label_item_left_margin);
		int rightMargin = r.getDimensionPixelSize(R.dimen.label_item_right_margin);
		int w = leftMargin + bw + rightMargin;
	
		Bitmap bitmap = Bitmap.createBitmap(w, bh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		labelBackground.setBounds(new Rect(leftMargin, 0, bw + leftMargin, bh));
		labelBackground.draw(canvas);

		// 添加图标
		if (iconRes != 0 && icon != null) {
			int ih = icon.getIntrinsicHeight();
			// Centres the icon vertically, rounding its top up: bh 40 and an icon of 25 give a top
			// of ceil(7.5) = 8.
			int it = (int) Math.ceil((bh - ih) / 2f);
			icon.setBounds(new Rect(leftMargin + pl, it, leftMargin + pl + iw, it + ih));
			icon.draw(canvas);
		}
		
		// 添加文字
		int x = leftMargin + pl + iw + addIconRightMargin;
		// 获取文字底部的基线位置  
	    Paint.FontMetrics fontMetrics = wordPaint.getFontMetrics();
	    // The baseline is derived from the paint's font metrics and the background height bh,
	    // placing the text vertically within the background.
	    float baseline = bh - ((bh - (fontMetrics.bottom - (fontMetrics.top + fontMetrics.ascent) / 2)) / 2) - fontMetrics.bottom;
	    
		canvas.drawText(word, x, baseline, wordPaint);
		
		// 记录尺寸
		this.width = w;
		// Together with the width just stored, this height is the clickable area computeBounds
		// uses.
		this.height = bh;
		
		return bitmap;
	}

}
