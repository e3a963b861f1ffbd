/*
 * Merges product-list responses into the fragment's shared products list and advances its paging.
 * onFinish then restores the loading UI. A failure changes no state, so the list and page stay as
 * they were.
 */
package com.telnerex.b2c.ui.fragment;

import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.CenterProduct;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

class SalingListResponseHandler extends MaimaiHttpResponseHandler {
  SalingListResponseHandler(SalingListFragment paramSalingListFragment) {
		this.fragment = paramSalingListFragment;
	}

  @Override
  public void onFailure(int paramInt, BaseApiResult paramBaseApiResult)
  {
    handleFailure(paramInt, (CommonApiResult)paramBaseApiResult);
  }

  @Override
  public void onSuccess(BaseApiResult paramBaseApiResult)
  {
    handleResult((CommonApiResult)paramBaseApiResult);
  }

  public void handleResult(CommonApiResult<ListDataDTO<CenterProduct>> paramCommonApiResult)
  {
    // When data is null, products and page stay unchanged, so the next pull-up asks for the same
    // page again.
    if (paramCommonApiResult.getData() != null)
    {
      // Example: after a pull-down, page is 1, so products is cleared, the first page is added and
      // page becomes 2. A later pull-up then appends page 2 and page becomes 3.
      if (fragment.page == 1)
        fragment.products.clear();
      fragment.products.addAll(paramCommonApiResult.getData().getList());
      // Passes the same list instance the adapter was built with.
      fragment.adapter.setList(fragment.products);
      fragment.adapter.notifyDataSetChanged();
      fragment.page = (1 + fragment.page);
    }
  }

  public void handleFailure(int paramInt, CommonApiResult<ListDataDTO<CenterProduct>> paramCommonApiResult)
  {
  }

  /**
   * Undoes the loading state: it dismisses the dialog shown in onCreateView, shows the list or the
   * empty view according to products, and stops the refresh indicator.
   */
  @Override
  public void onFinish()
  {
    fragment.loadingDialog.dismiss();
    fragment.updateEmptyState();
    fragment.listView.onRefreshComplete();
  }

final SalingListFragment fragment;}
