/*
 * Renders one product as a square tile with a picture and a price, sized so five tiles fit across
 * the screen. The size is set once at inflation, and bindProduct later fills in the image through
 * the shared image loader and sets the price text.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.util.ImageLoaderHelper;

public class FeedGoodsItemView extends FrameLayout {

    private ImageView picView;
    private TextView priceView;

    private FaverProduct product;

    public FeedGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public FeedGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedGoodsItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_feed_goods_item, this);
        LinearLayout ly = (LinearLayout) findViewById(R.id.ly_feed_goods_item);
        ViewGroup.LayoutParams params =  ly.getLayoutParams();
        // Width and height both become the computed size, so the tile is square.
        if(params != null) {
            params.width = computeItemSize();
            params.height = params.width;
            ly.setLayoutParams(params);
        }
        picView = (ImageView) findViewById(R.id.iv_pic);
        priceView = (TextView) findViewById(R.id.tv_price);
    }

    /**
     * Reserves four gaps between five tiles and splits the rest evenly; for example, a 1080 px
     * wide display with 10 px spacing gives (1080 - 40) / 5 = 208 px, and integer division drops
     * any remainder.
     */
    private int computeItemSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int spacing = getResources().getDimensionPixelSize(R.dimen.feed_goods_spacing);
        return (dm.widthPixels - spacing * 4) / 5;
    }
    
    /**
     * A null product is ignored and the tile keeps its old content; the price gets a currency-sign
     * prefix.
     */
    public void bindProduct(FaverProduct product) {
        if(product != null) {
            this.product = product;
            ImageLoader.getInstance().displayImage(this.product.getFormatImages(), picView, ImageLoaderHelper.getFeedImage());
            priceView.setText(String.valueOf("￥" + this.product.getPrice()));
        }
    }
    
}
