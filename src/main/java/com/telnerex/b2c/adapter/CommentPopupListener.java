/*
 * Confirm-popup listener for comments: dismisses the adapter's popup, then deletes the comment at
 * the clicked view's Integer position tag, if one is present.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

class CommentPopupListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	CommentPopupListener(CommentListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popupWindow != null) {
			adapter.popupWindow.dismiss();
		}
		if (v.getTag() != null) {
			int position = (Integer) v.getTag();
			adapter.deleteComment(position);
		}
	}
}
