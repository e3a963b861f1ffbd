/*
 * Receives the result of the income request that ShopIncomeActivity sends and stores the returned
 * Income on that activity, then asks it to redraw. A failure, or a result without data, leaves the
 * screen as it was.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.model.Income;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

class IncomeResponseHandler extends MaimaiHttpResponseHandler
{

    @Override
    public void onSuccess(BaseApiResult commonapiresult)
    {
        handleIncome((CommonApiResult) commonapiresult);
    }

    public void handleIncome(CommonApiResult<Income> commonapiresult)
    {
        if(commonapiresult.getData() != null)
        {
            activity.income = commonapiresult.getData();
            activity.refreshViews();
        }
    }

    @Override
    public void onFailure(int i, BaseApiResult commonapiresult)
    {
        handleIncomeFailure(i, (CommonApiResult) commonapiresult);
    }

    public void handleIncomeFailure(int i, CommonApiResult<Income> commonapiresult)
    {
    }

    /**
     * The screen that sent the request; the callback writes the income into it and redraws it.
     */
    final ShopIncomeActivity activity;

    IncomeResponseHandler(ShopIncomeActivity shopincomeactivity)
    {
        
        activity = shopincomeactivity;
        
    }
}
