/*
 * A multi-select picture grid cell. It inflates its own layout into itself and sizes itself with
 * the same three-column rule as the single-select cell. The static calculateItemSize lets callers
 * get the cell size without creating a view.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.telnerex.b2c.R;

public class PicSelectMultiItemView extends RelativeLayout {
    public PicSelectMultiItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public PicSelectMultiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PicSelectMultiItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vw_pic_select_multi_item, this, true);
        // A view still in its constructor normally has no parent-assigned params, so new
        // AbsListView params of the computed size are created.
        int[] size = calculateItemSize(getContext());
        int width = size[0];
        int height = size[1];
        ViewGroup.LayoutParams param = (RelativeLayout.LayoutParams) this.getLayoutParams();
        if (param == null) {
            param = new AbsListView.LayoutParams(width, height);
        } else {
            param.width = width;
            param.height = height;
        }
        this.setLayoutParams(param);
        // The top padding of one spacing matches the extra spacing added to the height, so the
        // area below the padding is width by width.
        setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.pic_select_spacing), 0, 0);
    }

    /**
     * For a 720-pixel-wide screen with 8-pixel spacing, width is (720 - 32) / 3 = 229 after
     * integer division drops the remainder, and height is 229 + 8 = 237.
     */
    public static int[] calculateItemSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int space = context.getResources().getDimensionPixelSize(R.dimen.pic_select_spacing);
        int width = (displayMetrics.widthPixels - 4*space)/3;
        int height = width + context.getResources().getDimensionPixelSize(R.dimen.pic_select_spacing);
        return new int[] { width, height};
    }

}
