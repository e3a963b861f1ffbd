/*
 * Reacts to ReportActivity's report submission with fixed toast strings, closing the screen on
 * success and leaving it open on failure; neither the status code nor the result body is read.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.R;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ToastUtil;

class ReportResponseHandler extends MaimaiHttpResponseHandler {
	final ReportActivity activity;

	ReportResponseHandler(ReportActivity reportactivity) {
		super();
		activity = reportactivity;
	}

	@Override
	public void onSuccess(BaseApiResult result) {
		onReportSuccess((FairyApiResult) result);
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult result) {
		onReportFailed(statusCode, (FairyApiResult) result);
	}

	public void onReportSuccess(FairyApiResult result) {
		ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.promt_report_ok));
		activity.finish();
	}

	public void onReportFailed(int statusCode, FairyApiResult result) {
		// The chosen reason stays selected, so pressing commit again sends the same report.
		ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.promt_report_failed));
	}
}
