/*
 * Shows one related product as a numbered list item and opens its detail screen when tapped.
 * bindProduct stores the product and fills in the title, price, position label and thumbnail. The
 * click handler reads that stored product to build the intent, so a bind must come before any tap.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.UserPrefs;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.util.ImageLoaderHelper;

import org.apache.commons.lang3.StringUtils;

public class GoodDetailBindGoodItemView extends FrameLayout implements View.OnClickListener {

    private ImageView picView;
    private TextView titleView;
    private TextView priceView;
    private TextView orderView;

    private FaverProduct product;

    public GoodDetailBindGoodItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public GoodDetailBindGoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodDetailBindGoodItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_good_detail_bind_goods_item, this);
        picView = (ImageView) findViewById(R.id.iv_goods_pic);
        titleView = (TextView) findViewById(R.id.tv_title);
        priceView = (TextView) findViewById(R.id.tv_price);
        orderView = (TextView) findViewById(R.id.tv_order);
        // The view listens to its own clicks, which is why onClick checks for this view.
        setOnClickListener(this);
    }

    /**
     * A null item is ignored, leaving the previous product and its content in place.
     */
    public void bindProduct(FaverProduct item, int order) {
        if(item != null) {
            this.product = item;
            titleView.setText(this.product.getTitle());
            priceView.setText(this.product.getPrice());
            // order is zero-based and the label is one-based, so position 0 shows "1".
            orderView.setText(String.valueOf(order+1));
            ImageLoader.getInstance().displayImage(this.product.getPic(), picView, ImageLoaderHelper.getListThumbnail());
        }
    }

    @Override
    public void onClick(View v) {
        if(v == this) {
            Intent intent = new Intent(getContext(), GoodDetailActivity.class);
            intent.putExtra("product_id", product.getId());
            intent.putExtra("product_type", product.getType());
            intent.putExtra("show_share", true);
            String sellerId = UserPrefs.getUserId();
            // The show_more flag is added only when a user ID is stored and it equals the seller
            // ID as text; for example, a seller ID of 42 matches the stored string "42".
            if(StringUtils.isNotEmpty(sellerId) && sellerId.equals("" + product.getSellerId())) {
                intent.putExtra("show_more", true);
            }
            getContext().startActivity(intent);
        }
    }
    
}
