/*
 * Grid for picking liked products. loadLikedGoods requests the list through CombinMyLikeAcc,
 * replaces goodsList with the result and shows the grid or the empty prompt. Taps toggle a product
 * in a selection list that the caller supplies through setSelectedGoods; the same list goes to the
 * adapter so the grid can mark chosen items. At most 9 products can be selected, and the listener
 * from setMyLikeSelectChangedListener hears about every tap. setSelectedGoods must be called
 * before the first tap.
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
import com.telnerex.b2c.net.acc.CombinMyLikeAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CombinMyListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BindLikeListView extends FrameLayout implements AdapterView.OnItemClickListener{
  private GridView goodsGridView;
  private EmptyListPromptView emptyPrompt;
  private BindMyGoodsAdapter adapter;
  /**
   * The caller's list, not a copy: items added or removed here are seen by the caller and by the
   * adapter.
   */
  private List<FaverProduct> selectedGoods;
  private OnRefreshListener selectChangedListener;

  List<FaverProduct> goodsList = new ArrayList<FaverProduct>();

  public BindLikeListView(Context context) {
    super(context);
    initView();
  }

  public BindLikeListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  @TargetApi(11)
  public BindLikeListView(Context context, AttributeSet attrs, int defStyle) {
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
    // The adapter holds goodsList itself, so the list must be changed in place with clear and
    // addAll, never replaced.
    adapter = new BindMyGoodsAdapter(getContext(), goodsList);
    goodsGridView.setAdapter(adapter);
    goodsGridView.setOnItemClickListener(this);
    emptyPrompt = (EmptyListPromptView) findViewById(R.id.no_goods);
    emptyPrompt.setImage(R.drawable.bg_empty_public);
    emptyPrompt.setText(R.string.no_like_goods);

    // Shows the empty prompt right away, since goodsList starts empty.
    refreshView();
  }

  public void loadLikedGoods() {
    CombinMyListParams params = new CombinMyListParams();
    params.setType(1);
    MaimaiHttpResponseHandler responseHandler = new MaimaiHttpResponseHandler() {

      @Override
      public void onFailure(int statusCode, BaseApiResult apiResultObj) {
        handleFailure(statusCode, (CommonApiResult<ListDataDTO<FaverProduct>>) apiResultObj);
      }

      @Override
      public void onSuccess(BaseApiResult apiResultObj) {
        handleSuccess((CommonApiResult<ListDataDTO<FaverProduct>>) apiResultObj);
      }

      public void handleFailure(int statusCode,
          CommonApiResult<ListDataDTO<FaverProduct>> apiResultObj) {

      }

      public void handleSuccess(CommonApiResult<ListDataDTO<FaverProduct>> apiResultObj) {
        // The cast expects the success result to carry a ListDataDTO of FaverProduct; its list
        // replaces the current goods wholesale.
        ListDataDTO<FaverProduct> data = apiResultObj.getData();
        goodsList.clear();
        goodsList.addAll(data.getList());
        refreshView();
      }
    };
    CombinMyLikeAcc acc = new CombinMyLikeAcc(params, responseHandler);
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
    // Uses the item id as the index into goodsList, so the adapter's item ids must equal list
    // positions.
    FaverProduct goods = goodsList.get((int) id);
    // An already selected product is removed. Otherwise it is added only while fewer than 9 are
    // selected: with 9 chosen, a tenth tap just shows too_many_goods formatted with 9.
    int selectedIndex = selectedGoods.indexOf(goods);
    if (selectedIndex == -1) {
      if (selectedGoods.size() < 9) {
        selectedGoods.add(goods);
        // Notifies the adapter so the grid redraws with the changed selection.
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
    
    // Runs after every tap, including one refused at the limit.
    if (selectChangedListener != null) {
      selectChangedListener.onRefresh();
    }
  }

public void setMyLikeSelectChangedListener(
    OnRefreshListener myLikeSelectChangedListener) {
  selectChangedListener = myLikeSelectChangedListener;
}
}
