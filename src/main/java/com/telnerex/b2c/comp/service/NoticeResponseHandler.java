/*
 * Receives the reply to a notice-list request, casts it to a result carrying a ListDataDTO of
 * Notice, and hands it to onNoticeResult or onNoticeFailure, both of which are empty here.
 */
package com.telnerex.b2c.comp.service;

import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

class NoticeResponseHandler extends MaimaiHttpResponseHandler
{
	final NoticePoller poller;
	
	NoticeResponseHandler(NoticePoller poller)
	{
		this.poller = poller;
	}
	
	@Override
	public void onFailure(int statusCode, BaseApiResult result)
	{
		// The cast is unchecked; generics are erased, so a result of another type fails only when
		// its contents are used.
		onNoticeFailure(statusCode, (CommonApiResult<ListDataDTO<Notice>>) result);
	}

	@Override
	public void onSuccess(BaseApiResult result)
	{
		onNoticeResult((CommonApiResult<ListDataDTO<Notice>>) result);
	}

	public void onNoticeResult(CommonApiResult<ListDataDTO<Notice>> result)
	{

	}
	
	public void onNoticeFailure(int statusCode, CommonApiResult<ListDataDTO<Notice>> result)
	{

	}
}
