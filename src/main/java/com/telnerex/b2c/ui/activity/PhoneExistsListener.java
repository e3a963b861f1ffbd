/*
 * Chooses between requesting a passcode and showing a warning after a phone-number check for
 * ResetPassActivity, which installs it as phoneExistsHandler; only w is read and h is ignored.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ToastUtil;

class PhoneExistsListener implements OnSizeChangeListener {
	final ResetPassActivity activity;

	PhoneExistsListener(ResetPassActivity resetpassactivity) {
		activity = resetpassactivity;
	}

	@Override
	public void onSizeChanged(int w, int h) {
		// For TYPE_BIND and TYPE_SET, w == 0 requests a passcode and w == 1 shows
		// promt_mobile_is_register; for any other opType the two outcomes swap, and other values
		// of w do nothing.
		if (activity.opType == ResetPassActivity.TYPE_BIND || activity.opType == ResetPassActivity.TYPE_SET) {
			if (w == 0) {
				activity.requestPasscode();
			} else if (w == 1) {
				ToastUtil.showToast(activity.getApplicationContext(), R.drawable.pp_server_error, activity.getString(R.string.promt_mobile_is_register));
			}
		} else if (w == 0) {
			ToastUtil.showToast(activity.getApplicationContext(), R.drawable.pp_server_error, activity.getString(R.string.promt_mobile_not_register));
		} else if (w == 1) {
			activity.requestPasscode();
		}
	}
}
