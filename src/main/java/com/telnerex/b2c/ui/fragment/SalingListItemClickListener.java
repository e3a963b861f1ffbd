/*
 * Opens the tapped product's page on ApiUrls.mallHost in a browser, using the item's id and type.
 */
package com.telnerex.b2c.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.telnerex.b2c.model.CenterProduct;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.UrlRouter;

class SalingListItemClickListener implements AdapterView.OnItemClickListener {
  SalingListItemClickListener(SalingListFragment paramSalingListFragment) {
		this.fragment = paramSalingListFragment;
	}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 
		// Positions are shifted by one: position 1 reads products index 0, so the list view is
		// taken to report one row before the first product.
		CenterProduct item=fragment.products.get(position-1);
		StringBuilder itemUrl = new StringBuilder(ApiUrls.mallHost);
    	// For example, itemid 12 and type 3 give mallHost + "/product/view?id=12&type=3". The
    	// values are appended without encoding.
    	itemUrl.append("/product/view?").append("id="+item.getItemid()).append("&type="+item.getType());
    
        UrlRouter.openBrowser(fragment.getActivity(), itemUrl.toString());
	}

final SalingListFragment fragment;}
