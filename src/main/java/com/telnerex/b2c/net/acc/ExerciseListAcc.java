/*
 * Reads activity entries from /recommend/activity/info as a list of Exercise, with the login flag
 * off and the generic FairyRequestParams as its request type.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Exercise;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

public class ExerciseListAcc  extends BaseHttpAccessor<FairyRequestParams, CommonApiResult<List<Exercise>>> {
    private static final boolean needLogin = false;
    private static final TypeReference<CommonApiResult<List<Exercise>>> resultTypeRef = new TypeReference<CommonApiResult<List<Exercise>>>(){};
    private static final String urlPath = ApiUrls.apiHost + "/recommend/activity/info";


    /**
     * There is no access() override, so the request goes out exactly as BaseHttpAccessor builds it
     * from these params.
     */
    public ExerciseListAcc(FairyRequestParams params, MaimaiHttpResponseHandler<CommonApiResult<List<Exercise>>> handler) {
        super(urlPath, needLogin, resultTypeRef, params, handler);
    }
}
