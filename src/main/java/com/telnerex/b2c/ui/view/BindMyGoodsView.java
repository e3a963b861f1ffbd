/*
 * Grid for picking the user's own products. loadMyGoods fetches them through CombinMyListAcc,
 * refills goodsList and shows either the grid or an empty prompt. Each tap adds or removes a
 * product in a selection list handed in by the caller, capped at 9. That list is also given to the
 * adapter for marking chosen cells. After every tap the OnDismissListener set by
 * setMyGoodsSelectChangedListener is called, so the caller can react to the new selection.
 * setSelectedGoods must be called before the first tap.
 */
package com.telnerex.b2c.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.adapter.BindMyGoodsAdapter;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.net.acc.CombinMyListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CombinMyListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BindMyGoodsView extends FrameLayout  implements AdapterView.OnItemClickListener{
  private GridView goodsGridView;
  private EmptyListPromptView emptyPrompt;
  private BindMyGoodsAdapter adapter;
  /**
   * Shared with the caller and the adapter; this view adds and removes items but never replaces
   * the list.
   */
  private List<FaverProduct> selectedGoods;
  private OnDismissListener selectChangedListener;

  List<FaverProduct> goodsList = new ArrayList<FaverProduct>();

  public BindMyGoodsView(Context context) {
    super(context);
    initView();
  }

  public BindMyGoodsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  @TargetApi(11)
  public BindMyGoodsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public void setSelectedGoods(List<FaverProduct> selectedGoods) {
    this.selectedGoods = selectedGoods;
    adapter.setSelectedProducts(this.selectedGoods);
  }

  private void initView() {
    inflate(getContext(), R.layout.vw_bind_my_goods, this);

    goodsGridView = (GridView) findViewById(R.id.gvBindGoods);
    // The adapter keeps a reference to goodsList, so updates must happen in place for the grid to
    // see them.
    adapter = new BindMyGoodsAdapter(getContext(), goodsList);
    goodsGridView.setAdapter(adapter);
    goodsGridView.setOnItemClickListener(this);
    emptyPrompt = (EmptyListPromptView) findViewById(R.id.no_goods);
    emptyPrompt.setImage(R.drawable.bg_empty_public);
    emptyPrompt.setText(R.string.no_publish_goods);

    // goodsList starts empty, so the empty prompt is visible until loading succeeds.
    refreshView();
  }

  public void loadMyGoods() {
    CombinMyListParams params = new CombinMyListParams();
    params.setType(1);
    MaimaiHttpResponseHandler responseHandler = new MaimaiHttpResponseHandler() {

      @Override
      public void onFailure(int statusCode, BaseApiResult apiResultObj) {
        handleFailure(statusCode, (CommonApiResult<FaverProduct>) apiResultObj);
      }

      @Override
      public void onSuccess(BaseApiResult apiResultObj) {
        handleSuccess((CommonApiResult<FaverProduct>) apiResultObj);
      }

      public void handleFailure(int statusCode,
          CommonApiResult<FaverProduct> apiResultObj) {

      }

      // Replaces all current goods with the list carried in the result's data, then redraws.
      public void handleSuccess(CommonApiResult<FaverProduct> apiResultObj) {
        goodsList.clear();
        goodsList.addAll(apiResultObj.getData().getList());
        refreshView();
      }
    };
    CombinMyListAcc acc = new CombinMyListAcc(params, responseHandler);
    acc.access();
  }

  public void refreshView() {
    adapter.notifyDataSetChanged();
    if (goodsList.isEmpty()) {
      goodsGridView.setVisibility(View.GONE);
      emptyPrompt.setVisibility(View.VISIBLE);
    } else {
      goodsGridView.setVisibility(View.VISIBLE);
      emptyPrompt.setVisibility(View.GONE);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item id serves as the index, so the adapter must report list positions as ids.
    FaverProduct goods = goodsList.get((int) id);
    // Tapping a selected product removes it. Tapping an unselected one adds it only if fewer than
    // 9 are chosen; at 9, a toast with too_many_goods formatted with 9 appears and nothing
    // changes.
    int selectedIndex = selectedGoods.indexOf(goods);
    if (selectedIndex == -1) {
      if (selectedGoods.size() < 9) {
        selectedGoods.add(goods);
        // Notifies the adapter so the grid's selection marks match selectedGoods.
        refreshView();
      } else {
        ToastUtil.showToast(getContext(),
            String.format(getResources().getString(R.string.too_many_goods),
            		9));
      }
    } else {
      selectedGoods.remove(goods);
      refreshView();
    }
    
    // Fired after every tap, even when the limit blocked the addition.
    if (selectChangedListener != null) {
      selectChangedListener.onDismiss();
    }
  }

public void setMyGoodsSelectChangedListener(
    OnDismissListener listener) {
  this.selectChangedListener = listener;
}
}
