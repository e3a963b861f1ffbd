/*
 * Shows a pull-to-refresh, paged list of system notices, opens a notice's link in a browser when
 * it is tapped, and marks that notice read on the server. initData and loadMore both go through
 * loadNotices, which replaces or appends the shared item list and moves currentPage only when a
 * request succeeds. Marking read updates the notice object in place and redraws its row if the row
 * still shows it.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.model.enums.NoticeType;
import com.telnerex.b2c.net.acc.NoticeListAcc;
import com.telnerex.b2c.net.acc.NoticeUpdateAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NoticeGetListParams;
import com.telnerex.b2c.net.requestparams.NoticeUpdateParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.view.NoticeItemView;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

public class NoticeLogisticsListActivity extends BaseListActivity<Notice> {

	/**
	 * Last page loaded; a refresh resets it to 1 and a successful load more adds one.
	 */
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base list wraps a pull-to-refresh view, so the plain ListView is taken from it to
		// drop the dividers.
		ListView listView = (ListView) getListView().getRefreshableView();
		listView.setDivider(null);
		setTitleText(R.string.system_notice);
		initCommon();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
	                        int position, long id) {
		// The item id is used as the index into the item list.
		Notice notice = getItems().get((int) id);
		UrlRouter.openBrowser(this, notice.getUrl());
		markNoticeRead(notice, (NoticeItemView) view);
	}

	@Override
	protected void initData() {
		loadNotices(false);
	}

	@Override
	protected void loadMore() {
		loadNotices(true);
	}

	@Override
	protected View getItemView(int position, View contentView,
	                           ViewGroup parent) {
		// Rows are reused when the list recycles a view and only rebound to the new notice.
		NoticeItemView simpleListView = (NoticeItemView) contentView;
		if (null == simpleListView) {
			simpleListView = new NoticeItemView(this);
		}
		simpleListView.bindNotice(getItems().get(position));
		return simpleListView;
	}

	private void loadNotices(final boolean append) {
		NoticeGetListParams requestParams = new NoticeGetListParams();
		// The type sent is the ordinal of NoticeType.SYSTEM, written as a string.
		requestParams.setType(String.valueOf(NoticeType.SYSTEM.ordinal()));
		// A refresh sends no page, while load more asks for the page after currentPage, so with
		// currentPage 2 it requests page 3.
		if (append) {
			requestParams.setPage(currentPage + 1);
		}
		requestParams.setVersion(AppUtil.getVersionName(this));
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
			@Override
			public void onSuccess(BaseApiResult baseResult) {
				CommonApiResult commonResult = (CommonApiResult) baseResult;
				appendNotices(commonResult);
			}

			public void appendNotices(
					CommonApiResult<ListDataDTO<Notice>> result) {
				// The page counter moves only here, after success, so a failed load more asks for
				// the same page next time.
				if (append) {
					++currentPage;
				} else {
					currentPage = 1;
					getItems().clear();
				}
				getItems().addAll(result.getData().getList());
				getAdapter().notifyDataSetChanged();
			}

			public void showLoadError(int errorCode,
			                          CommonApiResult<ListDataDTO<Notice>> result) {
				ToastUtil.showToast(getApplicationContext(),
						AppUtil.getResultErrorMessage(result));
			}

			@Override
			public void onFailure(int errorCode, BaseApiResult baseResult) {
				showLoadError(errorCode, (CommonApiResult) baseResult);
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the refresh indicator always stops.
				getListView().onRefreshComplete();
			}
		};
		new NoticeListAcc(requestParams, handler).access();
	}

	private void markNoticeRead(final Notice notice, final NoticeItemView itemView) {
		NoticeUpdateParams params = new NoticeUpdateParams();
		params.setId(notice.getId());
		params.setStatus(1);
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
			@Override
			public void onSuccess(BaseApiResult baseResult) {
				CommonApiResult<Notice> result = (CommonApiResult<Notice>) baseResult;
				onMarkRead(result);
			}

			public void onMarkRead(CommonApiResult<Notice> result) {
				notice.setStatus(1);
				// A recycled row may show another notice by now, so only a row still bound to this
				// notice is redrawn.
				if (itemView.getNotice() == notice) {
					itemView.bindNotice(notice);
				}
			}

			public void onMarkError(int errorCode, CommonApiResult<Notice> result) {
				// On failure the whole list is redrawn from its current items.
				getAdapter().notifyDataSetChanged();
			}

			@Override
			public void onFailure(int errorCode, BaseApiResult baseResult) {
				onMarkError(errorCode, (CommonApiResult) baseResult);
			}
		};
		new NoticeUpdateAcc(params, handler).access();
	}
}
