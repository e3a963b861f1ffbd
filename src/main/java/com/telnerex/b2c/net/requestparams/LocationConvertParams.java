package com.telnerex.b2c.net.requestparams;

/**
 * 位置转换参数
 */
public class LocationConvertParams extends BaseRequestParams {
}
