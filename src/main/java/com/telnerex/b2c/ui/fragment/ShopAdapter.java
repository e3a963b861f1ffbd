/*
 * Fills a list with one row per shop in ShoppingFragment's shopList, showing each shop's picture
 * and title. A row is inflated from R.layout.vw_shop_item only when no recycled row is offered.
 * Its ShopItemHolder is stored in the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.telnerex.b2c.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.BoardAreaShop2;
import com.telnerex.b2c.util.ImageLoaderHelper;

/**
 * 店铺列表的 adapter Class
 */
class ShopAdapter extends BaseAdapter {

    /**
     * Owner of shopList and of the activity used for inflating. Rows read shopList live, so
     * changes show only after notifyDataSetChanged.
     */
    final ShoppingFragment fragment;

    ShopAdapter(ShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null shopList counts as zero rows, so getView is not asked for any position.
        return fragment.shopList == null ? 0 : fragment.shopList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView reads shopList directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoardAreaShop2 shop = fragment.shopList.get(position);
        ShopItemHolder holder;

        // A new row gets a holder stored in its tag, while a recycled row brings its holder back
        // through getTag.
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.vw_shop_item, null);

            holder = new ShopItemHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.shopimg);
            holder.title = (TextView) convertView.findViewById(R.id.shoptitle);

            convertView.setTag(holder);
        } else {
            holder = (ShopItemHolder) convertView.getTag();
        }

        // 加载图片
        if (shop.getPic() != null && shop.getPic().length() > 0) {
            // Starts an asynchronous load of the URL into the row's ImageView, using the banner
            // display options.
            ImageLoader.getInstance().displayImage(shop.getPic(), holder.image,
                    ImageLoaderHelper.getNoticeBanner());
        } else {
            // With no picture URL any pending load is cancelled and the ImageView is cleared, so a
            // recycled row does not keep the image it showed before.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.title.setText(shop.getTitle());

        return convertView;
    }

}
