/*
 * Backs the single-select photo grid of PhotoAlbumSingleActivity, with a camera tile at position 0
 * and photoItems[position - 1] after it. A photo row is marked when its path equals selectedPics,
 * by switching the flag image's level. Its thumbnail is loaded through ImageLoader after
 * cancelling any load still pending for that ImageView.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ImageInfo;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.ui.view.PicSelectItemView;
import com.telnerex.b2c.ui.view.PicSelectMultiItemView;

class PhotoAlbumSingleAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // The extra slot is the camera tile.
        return activity.photoItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position >0 ? activity.photoItems.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.vw_pic_select_camera, null);
                ViewGroup.LayoutParams lp = convertView.getLayoutParams();
                // Cell size comes from PicSelectMultiItemView although rows here are
                // PicSelectItemView, so both grids share one cell size.
                int[] size = PicSelectMultiItemView.calculateItemSize(activity.getApplicationContext());
                if (lp != null) {
                    lp.width = size[0];
                    lp.height = size[1];
                } else {
                    lp = new AbsListView.LayoutParams(size[0], size[1]);
                }
                convertView.setLayoutParams(lp);
                convertView.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.pic_select_spacing), 0, 0);
            }
        } else if (position > 0) {
            if (convertView == null) {
                convertView = new PicSelectItemView(activity);
            }
            ImageInfo item = (ImageInfo) getItem(position);
            // 选中标记
            ImageView selectFlagView =  (ImageView) convertView.findViewById(R.id.iv_sel_flag);

            // Only one path can match, so at most one row shows level 1. The flag image picks its
            // look from the level.
            if (activity.selectedPics.equals(item.getPath())) {
                selectFlagView.setImageLevel(1);
            } else {
                selectFlagView.setImageLevel(0);
            }


            // 缩略图
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_item_pic);
            // Cancelling first keeps a slower load started for the row's previous position from
            // overwriting the new thumbnail.
            ImageLoader.getInstance().cancelDisplayTask(iv_pic);
            iv_pic.setImageBitmap(null);
            ImageLoader.getInstance().displayImage("file://" + item.getPath(), iv_pic, ImageLoaderHelper.getThumbnailTiny());
        }
        return convertView;
    }

    final PhotoAlbumSingleActivity activity;

    PhotoAlbumSingleAdapter(PhotoAlbumSingleActivity photoalbumsingleactivity) {
        activity = photoalbumsingleactivity;
    }
}
