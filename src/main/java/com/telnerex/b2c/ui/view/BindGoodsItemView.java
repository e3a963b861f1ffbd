/*
 * Row view for one bound product: every constructor inflates the layout, and bindProduct fills the
 * title, price and small thumbnail from a FaverProduct. The delete icon carries the current
 * product as its tag, so one click listener passed to setDelBindListener can tell which product
 * the tapped row holds.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.util.ImageLoaderHelper;

public class BindGoodsItemView extends FrameLayout {
  private ImageView picView;
  private TextView titleView;
  private TextView priceView;
  private ImageView deleteIcon;
  private FaverProduct product;

  public BindGoodsItemView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public BindGoodsItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BindGoodsItemView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.vw_bind_goods_item, this);

    picView = (ImageView) findViewById(R.id.iv_goods_pic);
    titleView = (TextView) findViewById(R.id.tv_title);
    priceView = (TextView) findViewById(R.id.tv_price);
    deleteIcon = (ImageView) findViewById(R.id.iv_del_bind);
  }

  public void bindProduct(FaverProduct product) {
    this.product = product;
    // Set before the null check, so binding a null product also clears the tag while leaving the
    // old texts in place.
    deleteIcon.setTag(this.product);
    if (this.product != null) {
      titleView.setText(this.product.getEffectProductName());
      priceView.setText(this.product.getPrice());

      // Clearing first keeps a reused row from showing the previous product's picture while the
      // new one loads.
      picView.setImageDrawable(null);
      ImageLoader.getInstance().displayImage(this.product.getEffectImg(), picView,
          ImageLoaderHelper.getThumbnailSmall());
    }
  }

  public void setDelBindListener(View.OnClickListener delBindListener) {
    deleteIcon.setOnClickListener(delBindListener);
  }
}
