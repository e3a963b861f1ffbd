package com.telnerex.b2c.net.requestparams;

/**
 * 商品分类查询参数
 */
public class CategoryQueryParams extends BaseRequestParams {
}
