/*
 * Shows one category's name in a single inflated text view; setCategory updates it.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Category;

public class CategoryItemView extends FrameLayout {
  private TextView nameView;
  private Category category;

  public CategoryItemView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public CategoryItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CategoryItemView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.vw_category_item, this);

    nameView = (TextView) findViewById(R.id.tv_category);
  }

  public void setCategory(Category category) {
    // A null category is ignored, so the view keeps the previous category and name.
    if (category != null) {
      this.category = category;
      nameView.setText(this.category.getName());
    }
  }
}
