/*
 * One grid cell, showing either a picture thumbnail with a delete button or the add-picture icon.
 * Every cell takes its size from getPicSize, which CreatorPicGridView also uses to compute its row
 * height. setPic switches a cell to picture mode, and setAddIconVisible(true) switches it back to
 * add mode.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ImageLoaderHelper;

public class CreatorPicItemView extends RelativeLayout {
    private ImageView picView;
    private ImageView deleteView;
    public CreatorPicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CreatorPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreatorPicItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_creator_pic_item, this);

        // Sets the inner item to the shared cell size so each cell matches the row height the grid
        // uses.
        int[] sizes = getPicSize(getContext());
        int width = sizes[0];
        int height = sizes[1];
        View picItem = findViewById(R.id.rl_pic_item);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picItem.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        picItem.setLayoutParams(params);
        picView = (ImageView) findViewById(R.id.iv_pic);
        deleteView = (ImageView) findViewById(R.id.iv_delete);
    }

    public void setPic(String picPath) {
        setAddIconVisible(false);
        // The delete button carries the picture path as its tag; switching to add mode clears it.
        deleteView.setTag(picPath);
        picView.setImageDrawable(null);
        // Clearing the image and cancelling any earlier load keeps a reused cell from showing a
        // previous picture.
        ImageLoader.getInstance().cancelDisplayTask(picView);
        if(!picPath.startsWith("http")) {
            picPath = "file://" + picPath;
        }
        ImageLoader.getInstance().displayImage(picPath, picView, ImageLoaderHelper.getThumbnailSmall());
    }

    public void setAddIconVisible(boolean visible) {
        if(visible) {
            deleteView.setVisibility(GONE);
            deleteView.setTag(null);
            ImageLoader.getInstance().cancelDisplayTask(picView);
            picView.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_pic));
        } else {
            deleteView.setVisibility(VISIBLE);
        }
    }

    public void setDelBtnOnClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so this method cannot remove a listener already set.
        if(onClickListener != null) {
            deleteView.setOnClickListener(onClickListener);
        }
    }

    public static int[] getPicSize(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        int horizontalSpacing = res.getDimensionPixelSize(R.dimen.creator_pic_spacing_h);
        int leftPadding = res.getDimensionPixelSize(R.dimen.creator_pic_padding_left);
        int rightPadding = res.getDimensionPixelSize(R.dimen.creator_pic_padding_right);

        // Four columns share the screen width minus three gaps and both paddings: 1080 px with 10
        // px gaps and 20 px paddings gives (1080 - 30 - 40) / 4 = 252, the .5 dropped by integer
        // division, and a 10 px vertical gap makes h = 262.
        int w = (dm.widthPixels - horizontalSpacing * 3 - leftPadding - rightPadding) / 4;
        int verticalSpacing = res.getDimensionPixelSize(R.dimen.creator_pic_spacing_v);
        int h = w + verticalSpacing;

        return new int[]{w, h};
    }
}
