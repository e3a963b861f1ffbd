/*
 * Shows the list of bound products. setGoods copies the given products into goodsList, which the
 * BindGoodsListAdapter built with this view presents. refreshView then sets the ListView height,
 * notifies the adapter and switches between the content layout and an empty prompt. The ListView
 * gets an explicit pixel height computed from the item count, so its height matches its rows
 * exactly.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定发布商品界面
 * 
 */

public class BindGoodsView extends FrameLayout {
  private ListView goodsListView;
  private EmptyListPromptView emptyPrompt;
  private View contentLayout;
  private BindGoodsListAdapter adapter;

  /**
   * Owned by this view; getGoodsList returns this same list rather than a copy, so changes made
   * through it appear after the next refreshView.
   */
  List<FaverProduct> goodsList = new ArrayList<FaverProduct>();

  public BindGoodsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public BindGoodsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BindGoodsView(Context context) {
    super(context);
    initView();
  }

  public List<FaverProduct> getGoodsList() {
    return goodsList;
  }

  private void initView() {
    inflate(getContext(), R.layout.vw_bind_goods, this);

    goodsListView = (ListView) findViewById(R.id.lv_bind_goods);
    adapter = new BindGoodsListAdapter(this);
    goodsListView.setAdapter(adapter);
    emptyPrompt = (EmptyListPromptView) findViewById(R.id.no_bind_goods);
    emptyPrompt.setImage(R.drawable.pp_no_bind);
    emptyPrompt.setText(R.string.no_bind_goods);
    contentLayout = findViewById(R.id.ly_bind_goods);
  }

  public void setGoods(List<FaverProduct> goods) {
    // A null list is ignored and the current goods stay shown; an empty list clears them and
    // brings up the empty prompt.
    if (goods != null) {
      goodsList.clear();
      goodsList.addAll(goods);
      refreshView();
    }
  }

  final void refreshView() {
    // The height is set before the adapter is notified, so the new rows are laid out in a list of
    // the new size.
    adjustListHeight();
    adapter.notifyDataSetChanged();
    if (goodsList.isEmpty()) {
      emptyPrompt.setVisibility(View.VISIBLE);
      contentLayout.setVisibility(View.GONE);
    } else {
      emptyPrompt.setVisibility(View.GONE);
      contentLayout.setVisibility(View.VISIBLE);
    }
  }

  private void adjustListHeight() {
    ViewGroup.LayoutParams params = goodsListView.getLayoutParams();
    if (params != null) {
      Resources res = getResources();
      int itemHeight = res.getDimensionPixelSize(R.dimen.bind_goods_item_height);
      int dividerHeight = res.getDimensionPixelSize(R.dimen.bind_goods_item_divider_height);
      int count = goodsList.size();
      // Rows plus the dividers between them: 3 items of 80px with 2px dividers give 3*80 + 2*2 =
      // 244px.
      params.height = itemHeight * count + dividerHeight * (count - 1);
      goodsListView.setLayoutParams(params);
    }
  }
}
