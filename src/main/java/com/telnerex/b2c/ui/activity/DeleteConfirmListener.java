/*
 * Confirm button of the delete dialog: closes the dialog first, then sends the delete request
 * through EditAddrActivity.submitDelete.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

	final EditAddrActivity activity;

	DeleteConfirmListener(EditAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
		activity.submitDelete();
	}
}
