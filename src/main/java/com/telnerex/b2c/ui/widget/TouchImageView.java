package com.telnerex.b2c.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** ImageView with pinch zoom, double-tap zoom, drag and fling; the image fits the view at rest. */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix matrix = new Matrix();
    private final Matrix gestureStart = new Matrix();
    private final float[] values = new float[9];
    /** Scale that fits the image into the view; zoom is relative to it. */
    private float fitScale = 1f;
    private boolean pinching;
    private TwoFingerGestureDetector pinchDetector;
    private GestureDetector gestureDetector;
    private FlingRunnable flingRunnable;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        flingRunnable = new FlingRunnable(this);
        pinchDetector = new TwoFingerGestureDetector(context, new GestureListener() {
            @Override
            public boolean onGestureBegin(MotionEvent start, MotionEvent current) {
                pinching = true;
                flingRunnable.stop();
                gestureStart.set(matrix);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onGestureScale(MotionEvent start, MotionEvent pre, MotionEvent current,
                    PointF focus, float scale) {
                gestureStart.getValues(values);
                float from = values[Matrix.MSCALE_X];
                float to = Math.max(fitScale * 0.5f, Math.min(fitScale * MAX_ZOOM, from * scale));
                matrix.set(gestureStart);
                matrix.postScale(to / from, to / from, focus.x, focus.y);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onGestureEnd(MotionEvent start, MotionEvent current, MotionEvent end) {
                if (pinching && getScale() < fitScale) {
                    fitImage();
                }
                pinching = false;
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                flingRunnable.stop();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!pinching) {
                    translateBy((int) -distanceX, (int) -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!pinching && isZoomed()) {
                    flingRunnable.fling((int) velocityX, (int) velocityY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    fitImage();
                } else if (!isBitmapEmpty()) {
                    matrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** True when there is no drawable (or an empty bitmap) to show. */
    public boolean isBitmapEmpty() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return true;
        }
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == null;
    }

    /** Moves the image by dx, dy pixels, kept so that it never uncovers more of the view than needed. */
    public void translateBy(int dx, int dy) {
        if (isBitmapEmpty()) {
            return;
        }
        matrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Current scale of the image relative to its own pixels. */
    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public boolean isZoomed() {
        return getScale() > fitScale * 1.01f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Zooming needs the matrix scale type; other types are ignored.
    }

    /** Scales the image to fit the view and centres it. */
    public void fitImage() {
        if (matrix == null) {
            return; // called from the ImageView constructor
        }
        if (flingRunnable != null) {
            flingRunnable.stop();
        }
        matrix.reset();
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (!isBitmapEmpty() && w > 0 && h > 0) {
            fitScale = Math.min(w / (float) d.getIntrinsicWidth(), h / (float) d.getIntrinsicHeight());
            matrix.setScale(fitScale, fitScale);
        }
        applyMatrix();
    }

    /** Centres an image smaller than the view and stops a larger one from leaving gaps at its edges. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
            int w = getWidth() - getPaddingLeft() - getPaddingRight();
            int h = getHeight() - getPaddingTop() - getPaddingBottom();
            matrix.postTranslate(correction(rect.left, rect.right, w), correction(rect.top, rect.bottom, h));
        }
        setImageMatrix(matrix);
        invalidate();
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    /** Lets a parent pager scroll only once the zoomed image has reached its edge. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable d = getDrawable();
        if (d == null || !isZoomed()) {
            return false;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return direction < 0 ? rect.left < -0.5f : rect.right > w + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinchDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pinching = false;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        flingRunnable.stop();
        super.onDetachedFromWindow();
    }
}
