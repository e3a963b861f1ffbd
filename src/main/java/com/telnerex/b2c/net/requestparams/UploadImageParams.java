package com.telnerex.b2c.net.requestparams;

/**
 * 图片上传参数（图片文件由 UploadImageAcc 以 img 上传）
 */
public class UploadImageParams extends BaseRequestParams {

    /**
     * 本地图片路径，不作为参数发送
     */
    private transient String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
