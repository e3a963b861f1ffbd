package com.telnerex.b2c.util;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Two independent modes: stepped rotation through the image matrix, and a continuous spin
 * animation.
 */
public class RotateAnimator {

    private Matrix matrix;
    private ImageView imageView;
    private float angle;
    /**
     * Degrees turned per rotate call.
     */
    private int step = 60;
    private Animation animation;

    final Interpolator interpolator = new LinearInterpolator();

    public RotateAnimator() {
        setupAnimation();
    }

    public RotateAnimator(ImageView imageView) {
        setupAnimation();
        this.attach(imageView);
    }

    private void setupAnimation() {
        this.matrix = new Matrix();

        // Two full turns every 4 s around the view centre, linear and repeated forever: 180
        // degrees per second.
        animation = new RotateAnimation(0.0f, 720f ,
                Animation.RELATIVE_TO_SELF, 0.5f ,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(interpolator);
        animation.setDuration(4000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }

    public void attach(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        this.imageView.setImageMatrix(this.matrix);
    }

    public void rotateClockwise(){
        if(null != imageView) {
            angle += step;
            Drawable drawable = imageView.getDrawable();
            if(drawable != null) {
                // Pivots on the drawable's own centre. Without a drawable, angle still advances
                // but the matrix keeps its previous rotation.
                matrix.setRotate(angle, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            }
            imageView.setImageMatrix(matrix);
        }
    }

    public void rotateCounterClockwise(){
        if(null != imageView) {
            angle -= step;
            Drawable drawable = imageView.getDrawable();
            if(drawable != null) {
                matrix.setRotate(angle, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            }
            imageView.setImageMatrix(matrix);
        }
    }

    /**
     * attach() must have been called first.
     */
    public void start() {
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(animation);
    }

    public void stop() {
        imageView.clearAnimation();
        imageView.setVisibility(View.INVISIBLE);
    }
}
