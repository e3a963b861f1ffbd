/*
 * Walks order statuses 1 to 4 one request at a time. Each handler remembers which status it asked
 * for. On a result with data, it stores the map on SelfInfoCenterActivity, redraws the bars and
 * asks for the next status. A failure or null data stops the chain, so the later statuses are not
 * requested.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.Map;

class OrderStatusResponseHandler extends MaimaiHttpResponseHandler
{

    @Override
    public void onSuccess(BaseApiResult commonapiresult)
    {
        handleStatusData((CommonApiResult) commonapiresult);
    }

    public void handleStatusData(CommonApiResult<Map<String, String>> commonapiresult)
    {
        if(commonapiresult.getData() != null)
        {
            // Each response replaces the whole map. Bars set by earlier responses keep their
            // values because null counts are skipped.
            activity.statusMap = commonapiresult.getData();
            activity.updateStatusBars(status);
            // Status 4 is the last: a handler made for 2 requests 3, and the handler for 4 ends
            // the chain.
            if(status < 4)
                SelfInfoCenterActivity.requestOrderStatus(activity, status + 1);
        }
    }

    @Override
    public void onFailure(int i, BaseApiResult commonapiresult)
    {
        handleStatusFailure(i, (CommonApiResult) commonapiresult);
    }

    public void handleStatusFailure(int i, CommonApiResult<Map<String, String>> commonapiresult)
    {
    }

    final int status;
    final SelfInfoCenterActivity activity;

    OrderStatusResponseHandler(SelfInfoCenterActivity selfinfocenteractivity, int i)
    {
        
        activity = selfinfocenteractivity;
        
        status = i;
    }
}
