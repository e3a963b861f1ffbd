/*
 * Lays out a post's pictures either as one full-width square image or as a grid of up to nine
 * square cells. setPictures picks one of two URL lists by picture count, sizes the cells with
 * calcColumnWidth, then fills them through showSinglePicture, showFourPictureGrid or
 * showGridPictures. pictureUrls holds the chosen URLs and is rebuilt on every call. Each display
 * step cancels pending ImageLoader tasks and sets a placeholder before loading, so a reused view
 * does not receive images from an earlier binding.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MultiPictureView extends RelativeLayout {

    /**
     * URLs currently on display; cleared and refilled by each setPictures call.
     */
    private List<String> pictureUrls = new ArrayList<>();
    /**
     * Nine cells in row-major order of a 3x3 grid, as the ids read, so index 2 ends the first row
     * and index 3 starts the second.
     */
    private ImageView[] pictureViews;
    private ImageView singlePictureView;

    public MultiPictureView(Context context) {
        super(context);
        initViews();
    }

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MultiPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.vw_multi_pic, this);

        pictureViews = new ImageView[]{
                (ImageView) findViewById(R.id.iv_pic_1_1),
                (ImageView) findViewById(R.id.iv_pic_1_2),
                (ImageView) findViewById(R.id.iv_pic_1_3),
                (ImageView) findViewById(R.id.iv_pic_2_1),
                (ImageView) findViewById(R.id.iv_pic_2_2),
                (ImageView) findViewById(R.id.iv_pic_2_3),
                (ImageView) findViewById(R.id.iv_pic_3_1),
                (ImageView) findViewById(R.id.iv_pic_3_2),
                (ImageView) findViewById(R.id.iv_pic_3_3),
        };
        singlePictureView = (ImageView) findViewById(R.id.iv_single_pic);
        // 让单张图片控件保持正方形
        LayoutParams singlePictureParams = (LayoutParams) singlePictureView.getLayoutParams();
        if (singlePictureParams != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Uses the screen width rather than this view's width, which is not yet measured
            // during construction.
            singlePictureParams.width = dm.widthPixels;
            singlePictureParams.height = dm.widthPixels;
            singlePictureView.setLayoutParams(singlePictureParams);
        }
    }

    /**
     * @return 每一个图片 ImageView 的边长
     */
    public static int calcColumnWidth(Context context, int pictureCount) {
        // One picture gives 1 column, 2 or 4 give 2, and every other count, including 0 or more
        // than 9, gives 3.
        int numOfColumns;
        switch (pictureCount) {
            case 1:
                numOfColumns = 1;
                break;
            case 2:
            case 4:
                numOfColumns = 2;
                break;
            default:
                numOfColumns = 3;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.home_pic_spacing);
        // Screen width minus the gaps between columns, split evenly; for example, 1080 px with 6
        // px spacing and 3 columns gives (1080 - 12) / 3 = 356 px, with integer division dropping
        // any remainder.
        int columnWidth = (dm.widthPixels - spacing * (numOfColumns - 1)) / numOfColumns;
        return columnWidth;
    }

    /**
     * pictures[0] decides the count and is the source for 3 or more pictures; pictures[1] is the
     * source for 1, 2 or 4. With fewer than two lists those counts throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setPictures(List<String>... pictures) {
        pictureUrls.clear();
        int pictureCount = pictures[0].size();
        if (pictureCount == 0) {
            setVisibility(GONE);
        } else if (pictureCount == 1) {
            pictureUrls.addAll(pictures[1]);
            showSinglePicture();
        } else {
            if (pictureCount == 2 || pictureCount == 4) {
                pictureUrls.addAll(pictures[1]);
            } else {
                pictureUrls.addAll(pictures[0]);
            }
            // Cells are resized before they are filled; for example, 5 pictures gives three
            // columns and 4 gives two.
            setImageViewsLayoutParams(pictureCount);
            setVisibility(VISIBLE);
            singlePictureView.setVisibility(GONE);
            if (pictureCount == 4) {
                showFourPictureGrid();
            } else {
                showGridPictures();
            }
        }
    }

    private void showSinglePicture() {
        setVisibility(VISIBLE);
        ImageLoader.getInstance().cancelDisplayTask(singlePictureView);
        // The placeholder replaces the old bitmap immediately, so it does not show while the new
        // image loads.
        singlePictureView.setImageDrawable(AppUtil.createPlaceholderDrawable());
        singlePictureView.setVisibility(VISIBLE);
        for (ImageView iv : pictureViews) {
            iv.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(pictureUrls.get(0), singlePictureView, ImageLoaderHelper.getFullWidth());
    }

    private void showGridPictures() {
        for (int i = 0; i < pictureViews.length; i++) {
            ImageLoader.getInstance().cancelDisplayTask(pictureViews[i]);
            if (i < pictureUrls.size()) {
                pictureViews[i].setImageDrawable(AppUtil.createPlaceholderDrawable());
                pictureViews[i].setVisibility(View.VISIBLE);
                // Cells past the URL count are hidden; for example, 5 URLs fill cells 0 to 4 and
                // hide cells 5 to 8.
                ImageLoader.getInstance().displayImage(pictureUrls.get(i), pictureViews[i], ImageLoaderHelper.getPictureThree());
            } else {
                pictureViews[i].setVisibility(View.GONE);
            }
        }
    }

    private void setImageViewsLayoutParams(int pictureCount) {
        int width = calcColumnWidth(getContext(), pictureCount);
        for (ImageView iv : pictureViews) {
            LayoutParams params = (LayoutParams) iv.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = width;
            }
            iv.setLayoutParams(params);
        }
    }

    /**
     * 四张图时的显示规则为：
     * 0 1 _
     * 2 3
     * （pictureViews中第三个 ImageView 隐藏）
     */
    private void showFourPictureGrid() {
        // 第三个孔位也隐藏掉
        pictureViews[2].setVisibility(View.GONE);
        ImageLoader.getInstance().cancelDisplayTask(pictureViews[2]);
        for (int i = 0; i < pictureViews.length; i++) {
            // Skips cell 2 so i = 0, 1, 2, 3 lands in cells 0, 1, 3, 4, making two rows of two.
            int index = i >= 2 ? i + 1 : i;
            // For i = 8 the index is 9, past the nine-cell array, so this check and the one in the
            // else branch keep the access in range.
            if (index < pictureViews.length) {
                ImageLoader.getInstance().cancelDisplayTask(pictureViews[index]);
            }
            if (i < pictureUrls.size()) {
                pictureViews[index].setImageDrawable(AppUtil.createPlaceholderDrawable());
                pictureViews[index].setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(pictureUrls.get(i), pictureViews[index], ImageLoaderHelper.getPictureTwo());
            } else {
                if (index < pictureViews.length) {
                    pictureViews[index].setVisibility(View.GONE);
                }
            }
        }
    }
}
