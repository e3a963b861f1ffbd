/*
 * A grid cell for picture picking that inflates its layout into itself and then sizes itself from
 * the screen width. calculateItemSize is static, so other code can get the same cell size from a
 * Context alone.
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

public class PicSelectItemView extends RelativeLayout {
    public PicSelectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public PicSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PicSelectItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vw_pic_select_item, this, true);
        // A view that is still being constructed has no params from a parent yet, so the
        // AbsListView branch is normally the one taken.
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
        // The top padding equals one spacing, which is why calculateItemSize adds one spacing to
        // the height so the area below the padding stays square.
        setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.pic_select_spacing), 0, 0);
    }

    /**
     * Three columns with four gaps. On a 1080-pixel-wide screen with 12-pixel spacing, width is
     * (1080 - 48) / 3 = 344 and height is 344 + 12 = 356; integer division drops any remainder.
     */
    public static int[] calculateItemSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int space = context.getResources().getDimensionPixelSize(R.dimen.pic_select_spacing);
        int width = (displayMetrics.widthPixels - 4*space)/3;
        int height = width + context.getResources().getDimensionPixelSize(R.dimen.pic_select_spacing);
        return new int[] { width, height};
    }

}
