/*
 * Carries one prebuilt JSON string of phone number and location data, tagged with the HttpParam
 * name json. Callers serialize it themselves before setting it.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

public class MobileLocationParams extends BaseRequestParams {

    /**
     * 手机号与位置信息的JSON字符串
     */
    @HttpParam("json")
    private String mobileLocInfo;

    public String getMobileLocInfo() {
        return mobileLocInfo;
    }

    public void setMobileLocInfo(String mobileLocInfo) {
        this.mobileLocInfo = mobileLocInfo;
    }

}
