/*
 * Shows up to six recommended products in fixed slot views, hiding any slot without a product and
 * hiding itself when the list is empty.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.ProductInfo;

import java.util.List;

public class GoodDetailRecommendsView extends FrameLayout {

  private GoodDetailRecommendItemView[] itemViews;
  private List<ProductInfo> products;

  public GoodDetailRecommendsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public GoodDetailRecommendsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GoodDetailRecommendsView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    // Six slots, each looked up by id from the inflated layout. The binding loop runs over this
    // array's length.
    itemViews = new GoodDetailRecommendItemView[6];
    inflate(getContext(), R.layout.vw_good_detail_recommends, this);
    itemViews[0] = (GoodDetailRecommendItemView) findViewById(R.id.v_recommend_1_1);
    itemViews[1] = (GoodDetailRecommendItemView) findViewById(R.id.v_recommend_1_2);
    itemViews[2] = (GoodDetailRecommendItemView) findViewById(R.id.v_recommend_1_3);
    itemViews[3] = (GoodDetailRecommendItemView) findViewById(R.id.v_recommend_2_1);
    itemViews[4] = (GoodDetailRecommendItemView) findViewById(R.id.v_recommend_2_2);
    itemViews[5] = (GoodDetailRecommendItemView) findViewById(R.id.v_recommend_2_3);
  }

  public void setProducts(List<ProductInfo> products) {
    // A null list changes nothing, while an empty list hides the whole view.
    if (products != null) {
      this.products = products;
      if (this.products.isEmpty()) {
        this.setVisibility(View.GONE);
      } else {
        this.setVisibility(View.VISIBLE);
        for (int i = 0; i < itemViews.length; i++) {
          // With four products, slots 0–3 are shown and bound, and slots 4–5 are hidden. Products
          // beyond the sixth are not shown.
          if (i < this.products.size()) {
            itemViews[i].setVisibility(VISIBLE);
            itemViews[i].bind(this.products.get(i));
          } else {
            itemViews[i].setVisibility(GONE);
          }
        }
      }
    }
  }
}
