/*
 * Square grid cell for picking a product. The constructors inflate the layout and size the view
 * with computeItemSize so three cells fit across the screen. bindProduct loads the product
 * picture, and setSelectFlag shows or hides a badge with the selection order.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.util.ImageLoaderHelper;

public class BindMyGoodsItemView extends RelativeLayout {
  private ImageView picView;
  private TextView selectOrderView;
  private View selectFlagLayout;
  private FaverProduct product;

  public BindMyGoodsItemView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public BindMyGoodsItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BindMyGoodsItemView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.vw_bind_my_goods_item, this);

    picView = (ImageView) findViewById(R.id.iv_item_pic);
    selectFlagLayout = findViewById(R.id.ry_sel_flag);
    selectOrderView = (TextView) findViewById(R.id.tv_sel_flag_order);

    // A newly constructed view has no parent yet, so getLayoutParams normally returns null and
    // fresh AbsListView params are created for use inside a grid.
    int size = computeItemSize(getContext());
    ViewGroup.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
    if (params == null) {
      params = new AbsListView.LayoutParams(size, size);
    } else {
      params.width = size;
      params.height = size;
    }
    setLayoutParams(params);
  }

  public static int computeItemSize(Context context) {
    Resources res = context.getResources();
    DisplayMetrics metrics = res.getDisplayMetrics();
    int spacing = res.getDimensionPixelSize(R.dimen.bind_goods_spacing);
    // Three columns with four gaps, one at each edge and two between; a width of 1080px and
    // spacing of 12px give (1080 - 48) / 3 = 344px.
    return (metrics.widthPixels - spacing * (3 + 1)) / 3;
  }

  public void bindProduct(FaverProduct product) {
    this.product = product;
    if (this.product != null) {
      // Cleared first so a reused cell does not show the previous picture while the new one loads.
      picView.setImageDrawable(null);
      ImageLoader.getInstance().displayImage(product.getFormatImages(), picView,
          ImageLoaderHelper.getThumbnailMedium());
    }
  }

  /**
   * order is shown exactly as given and is ignored when setToSelect is false.
   */
  public void setSelectFlag(boolean setToSelect, int order) {
    if (setToSelect) {
      selectFlagLayout.setVisibility(View.VISIBLE);
      selectOrderView.setText(String.valueOf(order));
    } else {
      selectFlagLayout.setVisibility(View.GONE);
    }
  }
}
