/*
 * Confirm-popup listener for wishes: dismisses the adapter's popup, then removes the wish at the
 * clicked view's Integer position tag, if one is present.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

class WishPopupListener implements View.OnClickListener {
	final WishPaperAdapter adapter;
	WishPopupListener(WishPaperAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.popupWindow != null) {
			adapter.popupWindow.dismiss();
		}
		if (v.getTag() != null) {
			int position = (Integer) v.getTag();
			adapter.removeWish(position);
		}
	}

}
