/*
 * Uploads an image file as a multipart POST and reads the reply data as an Image. Its access never
 * calls the base access. Instead it signs, copies the params map, adds the file under "img", gives
 * the handler the type reference and posts through HttpClientUtil.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.telnerex.b2c.model.Image;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UploadImageParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.HttpClientUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片上传
 * 
 */
public class UploadImageAcc extends
		BaseHttpAccessor<UploadImageParams, CommonApiResult<Image>> {
	private final static boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/tool/pic/upload";
	private static final TypeReference<CommonApiResult<Image>> resultTypeRef = new TypeReference<CommonApiResult<Image>>() {
	};

	public UploadImageAcc(UploadImageParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<Image>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
		this.reqParams = reqParams;
		this.responseHandler = responseHandler;
	}

	/**
	 * Kept here because access uses the params and handler directly.
	 */
	private UploadImageParams reqParams;
	private MaimaiHttpResponseHandler<CommonApiResult<Image>> responseHandler;

	/**
	 * Replaces the base request with a multipart POST that carries the image file and goes
	 * straight through HttpClientUtil.
	 */
	@Override
	public void access() {
		// With null params nothing is sent and the handler gets no callback.
		if (reqParams != null) {
			// Signing runs before getParamsMap is read, so the copied map is taken after it.
			super.setSign();
			try {
				RequestParams params = new RequestParams(
						reqParams.getParamsMap());
				params.put("img", new File(reqParams.getImgPath()));
				// Set here because this override skips super.access.
				responseHandler.setResultTypeRef(resultTypeRef);
				HttpClientUtil.post(urlPath, params, responseHandler);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				responseHandler.onFinish();
			}
		}
	}

}
