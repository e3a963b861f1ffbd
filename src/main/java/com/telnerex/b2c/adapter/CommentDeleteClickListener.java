/*
 * Delete-icon listener that keeps a row position and asks the adapter to show the delete
 * confirmation popup for it.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

class CommentDeleteClickListener implements View.OnClickListener{
		final int position;
		final CommentListAdapter adapter;
		CommentDeleteClickListener(CommentListAdapter adapter,int p) {
			this.adapter = adapter;
			this.position = p;
		}

		@Override
		public void onClick(View v) {
			adapter.showPopup("确定要删除吗", position);
		}
	}
