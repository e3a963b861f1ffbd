/*
 * Draws one square thumbnail with a price in the recommendation grid; tapping it opens the detail
 * screen for that product. The tile side is computed from the screen width so three tiles fit in a
 * row. bind must run before a tap, because the click handler reads the stored product.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.commons.lang3.StringUtils;

public class GoodDetailRecommendItemView extends FrameLayout implements View.OnClickListener {

  private ImageView picView;
  private TextView priceText;
  private ProductInfo product;

  public GoodDetailRecommendItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public GoodDetailRecommendItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GoodDetailRecommendItemView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.vw_good_detail_recommend_item, this);
    picView = (ImageView) findViewById(R.id.iv_pic);
    priceText = (TextView) findViewById(R.id.tv_price);
    ViewGroup.LayoutParams lp = picView.getLayoutParams();
    if (lp != null) {
      // Width and height get the same value, which makes the picture square.
      lp.height = lp.width = getItemSize(getContext());
      picView.setLayoutParams(lp);
    }
    setOnClickListener(this);
  }

  public void bind(ProductInfo product) {
    if (product != null) {
      this.product = product;
      priceText.setText(this.product.getPrice());
      // Only the first small picture is loaded. With none, the image view keeps whatever it showed
      // before.
      if ((product.getSmallPics() != null) && (!product.getSmallPics().isEmpty())) {
        ImageLoader.getInstance().displayImage(product.getSmallPics().get(0), picView, ImageLoaderHelper.getPictureThree());
      }
    }
  }

  public static int getItemSize(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int space = context.getResources().getDimensionPixelSize(R.dimen.recomend_spacing);
    // Screen width minus two spacings, split three ways. For example, a 1080-pixel screen with
    // 30-pixel spacing gives (1080 − 60) / 3 = 340 pixels per tile.
    return (metrics.widthPixels - space * 2) / 3;
  }

  @Override
  public void onClick(View v) {
    if (v == this) {
      Intent itemDetail = new Intent(getContext(), GoodDetailActivity.class);
      itemDetail.putExtra("product_id", product.getId());
      itemDetail.putExtra("product_type", product.getType());
      itemDetail.putExtra("show_share", true);
      String sellerId = UserPrefs.getUserId();

      // The seller id is turned into a string to compare with the logged-in user's id. show_more
      // is added only when they match, and never when nobody is logged in.
      if (StringUtils.isNotEmpty(sellerId) && sellerId.equals("" + product.getSellerId())) {
        itemDetail.putExtra("show_more", true);
      }
      getContext().startActivity(itemDetail);
    }
  }
}
