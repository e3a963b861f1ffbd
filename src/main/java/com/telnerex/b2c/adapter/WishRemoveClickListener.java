/*
 * Delete-button listener that keeps its row position and asks the adapter for the remove
 * confirmation popup at that position.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

class WishRemoveClickListener implements View.OnClickListener{
		final int position;
		final WishPaperAdapter adapter;
		WishRemoveClickListener(WishPaperAdapter adapter,int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			adapter.showPopup("确定要移除吗", position);
		}
	}
