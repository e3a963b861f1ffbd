/*
 * Backs the multi-select photo grid of PhotoAlbumActivity. Position 0 is a camera tile, and each
 * later position shows photoItems[position - 1]. Two view types keep the camera tile and photo
 * rows from being recycled into each other. Photo rows mark a selected picture with its 1-based
 * order in selectedPaths and load a tiny thumbnail through ImageLoader.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ImageInfo;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.ui.view.PicSelectMultiItemView;

class PhotoAlbumAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // The extra slot is the camera tile, so an empty album still shows it.
        return activity.photoItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the camera tile and has no item.
        return position > 0 ? activity.photoItems.get(position - 1) : null;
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
                // Inflating with no parent can leave the layout params null, in which case new
                // AbsListView params are made. Either way the tile gets the same size as a photo
                // cell.
                ViewGroup.LayoutParams lp = convertView.getLayoutParams();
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
                convertView = new PicSelectMultiItemView(activity);
            }
            ImageInfo item = (ImageInfo) getItem(position);



            // 选中标记
            View selectFlagView =  convertView.findViewById(R.id.ry_sel_flag);

            // 文字和背景
            if (activity.selectedPaths.contains(item.getPath())) {
                selectFlagView.setVisibility(View.VISIBLE);
                TextView tv_sel_flag_order = (TextView) convertView.findViewById(R.id.tv_sel_flag_order);
                // Shows the pick order: with selectedPaths [a, b], the row for b shows 2.
                tv_sel_flag_order.setText(String.valueOf(activity.selectedPaths.indexOf(item.getPath()) + 1));
            } else {
                selectFlagView.setVisibility(View.GONE);
            }


            // 缩略图
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_item_pic);
            // Clearing first stops a recycled row from showing its previous photo while the new
            // thumbnail loads.
            iv_pic.setImageBitmap(null);
            ImageLoader.getInstance().displayImage("file://" + item.getPath(), iv_pic, ImageLoaderHelper.getThumbnailTiny());
        }
        return convertView;

    }

    final PhotoAlbumActivity activity;

    PhotoAlbumAdapter(PhotoAlbumActivity photoalbumactivity) {
        activity = photoalbumactivity;
    }
}
