package com.telnerex.b2c.adapter;

import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ToastUtil;

/**
 * Applies the server's delete answer to the adapter's list.
 */
class CommentDeleteResponseHandler extends MaimaiHttpResponseHandler {
		final String commentId;
		final CommentListAdapter adapter;
		CommentDeleteResponseHandler(CommentListAdapter adapter,int p) {
			this.adapter = adapter;
			this.commentId = adapter.comments.get(p).getId();
		}

		@Override
		public void onFailure(int errorCode, BaseApiResult apiResult) {
			handleFailure(errorCode, (CommonApiResult<String>) apiResult);
		}

		@Override
		public void onSuccess(BaseApiResult apiResult) {
			handleSuccess((CommonApiResult<String>) apiResult);
		}

		/** 成功 */
		public void handleSuccess(CommonApiResult<String> result) {
			// The count is lowered before the row is removed. The row is found by the id captured
			// when the delete started, since the list may have shifted or reloaded meanwhile.
			adapter.activity.decrementCommentCount();
			for (int i = 0; i < adapter.comments.size(); i++) {
				if (adapter.comments.get(i).getId().equals(commentId)) {
					adapter.comments.remove(i);
					break;
				}
			}
			adapter.refresh();

		}

		/** 失败 */
		public void handleFailure(int code, CommonApiResult<String> result) {
			// A null result or message leaves only the fixed failure text.
			String failStr = "";
			if (result != null && result.getMsg() != null) {
				failStr = result.getMsg();
			}
			ToastUtil.showToast(adapter.activity, "删除失败" + failStr);

		}

	}
