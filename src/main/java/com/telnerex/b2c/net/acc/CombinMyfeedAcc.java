/*
 * Requests the /combin/myfeed endpoint for a list of Feed items with the login flag off, writing a
 * uid of "0" into the params when the caller left it empty and then handing over to
 * BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CombinMyfeedParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CombinMyfeedAcc extends BaseHttpAccessor<CombinMyfeedParams, CommonApiResult<List<Feed>>> {
    private static final boolean needLogin = false;
    private static final TypeReference<CommonApiResult<List<Feed>>> resultTypeRef = new TypeReference<CommonApiResult<List<Feed>>>(){};
    private static final String urlPath = ApiUrls.apiHost + "/combin/myfeed";
    /**
     * Kept alongside the reference given to the base constructor, so access() can patch the uid on
     * that same object.
     */
    private CombinMyfeedParams reqParams;

    public CombinMyfeedAcc(CombinMyfeedParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<List<Feed>>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
        this.reqParams = reqParams;
    }

    @Override
    public void access() {
        // reqParams must be non-null, since getUid() is called without a check; isEmpty treats
        // both null and "" as empty, but a uid of " " is sent unchanged.
        if (StringUtils.isEmpty(reqParams.getUid())){
            reqParams.setUid("0");
        }
        // The default is written before delegating, so anything the base reads from the params
        // during access() sees "0".
        super.access();
    }
}
