/*
 * Ignores touches by returning false from onTouchEvent, and after the normal image drawing paints
 * a bitmap shader from bg_self_info_shader over its whole area. The bitmap is decoded once at
 * construction. bounds is rebuilt in onDraw only when the size differs from the last drawn width
 * and height.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telnerex.b2c.R;

public class NoTouchImageView extends ImageView {
	private Paint paint;
	private BitmapShader shader;
	private Bitmap shaderBitmap;
	private Rect bounds;
	int lastWidth = 0;
	int lastHeight = 0;

	public NoTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public NoTouchImageView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		shaderBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_self_info_shader);
		// CLAMP on both axes repeats the edge pixels wherever the view is larger than the bitmap;
		// the shader is drawn unscaled from the top-left corner.
		shader = new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setShader(shader);
		// The stored size starts at 0x0, so the first draw of a nonzero view builds bounds, while
		// a 0x0 view keeps bounds null and draws no overlay.
		if (lastWidth != getWidth() || lastHeight != getHeight()) {
			bounds = new Rect(0, 0, getWidth(), getHeight());
		}
		lastWidth = getWidth();
		lastHeight = getHeight();
		if (bounds != null) {
            canvas.drawRect(bounds, paint);
        }
	}
}
