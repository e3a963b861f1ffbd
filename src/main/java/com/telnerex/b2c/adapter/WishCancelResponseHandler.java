/*
 * Response handler for a wish cancel request started by WishPaperAdapter.removeWish. It reads the
 * paper id at construction. On success it removes the first paper with that id from the adapter's
 * list and refreshes; on failure it shows the server message as a toast.
 */
package com.telnerex.b2c.adapter;

import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ToastUtil;

class WishCancelResponseHandler extends MaimaiHttpResponseHandler{
		final WishPaperAdapter adapter;
		final Integer paperId;
		WishCancelResponseHandler(WishPaperAdapter adapter,int position) {
			this.adapter = adapter;
			this.paperId = adapter.papers.get(position).getId();
		}

		@Override
		public void onFailure(int errorCode, BaseApiResult apiResult) {
			handleFailure(errorCode, (FairyApiResult) apiResult);
		}

		@Override
		public void onSuccess(BaseApiResult apiResult) {
			handleSuccess((FairyApiResult) apiResult);
		}

		/** 成功 */
		public void handleSuccess(FairyApiResult result) {
			// The paper is found by the id captured when the popup was confirmed, since the list may
			// have shifted or reloaded meanwhile.
			for (int i = 0; i < adapter.papers.size(); i++) {
				// paperId is the receiver, so Integer.equals compares values, and a paper with a
				// null id simply fails to match.
				if (paperId.equals(adapter.papers.get(i).getId())) {
					adapter.papers.remove(i);
					break;
				}
			}
			adapter.refresh();

		}

		/** 失败 */
		public void handleFailure(int code, FairyApiResult result) {
			// With no result or no message, the failure is silent.
			if (result != null && result.getMsg() != null) {
				ToastUtil.showToast(adapter.context, result.getMsg());
			}
		}
	}
