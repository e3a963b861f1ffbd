package com.telnerex.b2c.net.requestparams;

/**
 * 魔法仙（线报）通用参数。
 * 
 */
public final class FairyRequestParams extends BaseRequestParams {

}
