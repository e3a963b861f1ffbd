/*
 * Lets the user toggle five share targets and then shares one product to each selected target in
 * turn. loadProductAndShare snapshots the selection into a queue of platform names and fetches the
 * product with ProductGetAcc. On success it shares to the first queued platform. shareToPlatforms
 * removes one platform per call, and continueShare advances the queue while a run is pending. When
 * the queue is empty, or the request fails, the host Activity is finished and the main tab is
 * opened, so the context must be an Activity.
 */
package com.telnerex.b2c.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.net.acc.ProductGetAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductGetParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.util.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreatorShareBarView extends FrameLayout implements View.OnClickListener {

    /**
     * Only the first target starts selected; each icon shows image level 1 when selected and 0
     * otherwise.
     */
    private boolean weiboSelected = true;
    private boolean weixinSelected = false;
    private boolean weixinGroupSelected = false;
    private boolean qqZoneSelected = false;
    private boolean qqSelected = false;

    private ImageView weiboIcon;
    private ImageView weixinIcon;
    private ImageView weixinGroupIcon;
    private ImageView qqIcon;
    private ImageView qqZoneIcon;

    /**
     * Set when the product request starts, and cleared when the request fails or the queue runs
     * out; continueShare does nothing while it is false.
     */
    private boolean pending;
    /**
     * Platform names still to share to; each shareToPlatforms call removes the head entry.
     */
    List<String> platforms = new ArrayList<String>();
    ProductInfo productInfo;

    public CreatorShareBarView(Context context) {
        super(context);
        initViews();
    }

    public CreatorShareBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CreatorShareBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.vw_creator_share_bar, this);
        weiboIcon = (ImageView) findViewById(R.id.iv_share_weibo);
        weixinIcon = (ImageView) findViewById(R.id.iv_share_weixin);
        weixinGroupIcon = (ImageView) findViewById(R.id.iv_share_weixin_group);
        qqIcon = (ImageView) findViewById(R.id.iv_share_qq);
        qqZoneIcon = (ImageView) findViewById(R.id.iv_share_qqzone);

        weiboIcon.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        weixinGroupIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        qqZoneIcon.setOnClickListener(this);

        weiboIcon.setImageLevel(weiboSelected ? 1 : 0);
        weixinIcon.setImageLevel(weixinSelected ? 1 : 0);
        weixinGroupIcon.setImageLevel(weixinGroupSelected ? 1 : 0);
        qqIcon.setImageLevel(qqSelected ? 1 : 0);
        qqZoneIcon.setImageLevel(qqZoneSelected ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        // Taps only flip flags and icons; nothing is shared until loadProductAndShare reads the
        // flags.
        switch (v.getId()) {
            case R.id.iv_share_weibo:
                weiboSelected = !weiboSelected;
                weiboIcon.setImageLevel(weiboSelected ? 1 : 0);
                break;
            case R.id.iv_share_weixin:
                weixinSelected = !weixinSelected;
                weixinIcon.setImageLevel(weixinSelected ? 1 : 0);
                break;
            case R.id.iv_share_weixin_group:
                weixinGroupSelected = !weixinGroupSelected;
                weixinGroupIcon.setImageLevel(weixinGroupSelected ? 1 : 0);
                break;
            case R.id.iv_share_qq:
                qqSelected = !qqSelected;
                qqIcon.setImageLevel(qqSelected ? 1 : 0);
                break;
            case R.id.iv_share_qqzone:
                qqZoneSelected = !qqZoneSelected;
                qqZoneIcon.setImageLevel(qqZoneSelected ? 1 : 0);
                break;
        }
    }

    public void loadProductAndShare(int id, int type) {
        // The selection is read once here, so toggles after this call do not change the run.
        platforms = getPlatforms();
        if(platforms.isEmpty()) {
            ((Activity)getContext()).finish();
            goToMainTab();
        } else {
            pending = true;
            // Get product info
            ProductGetParams params = new ProductGetParams();
            params.setId(id);
            params.setType(type);
            new ProductGetAcc(params,new MaimaiHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, BaseApiResult response) {
                    handleFailure(statusCode, (CommonApiResult)response);
                }

                @Override
                public void onSuccess(BaseApiResult response) {
                    handleSuccess((CommonApiResult)response);
                }

                public void handleSuccess(CommonApiResult<ProductInfo> response) {
                    // The product is kept for later continueShare calls, then the first platform
                    // is shared.
                    productInfo = response.getData();
                    // 分享
                    shareToPlatforms(productInfo, platforms);
                }

                public void handleFailure(int statusCode, CommonApiResult<ProductInfo> response) {
                    // A failed lookup ends the run the same way as having no platforms selected.
                    pending = false;
                    ((Activity)getContext()).finish();
                    goToMainTab();
                }
            }).access();
        }
    }

    /**
     * Example: with SinaWeibo and QQ queued, the first share leaves [QQ]. The next call shares QQ
     * and leaves []. The call after that finishes the screen and returns false.
     */
    public boolean continueShare() {
        if(pending) {
            return shareToPlatforms(productInfo, platforms);
        } else {
            return false;
        }
    }

    private List<String> getPlatforms() {
        List<String> platforms = new ArrayList<String>();
        // The queue order is fixed here, whatever order the icons were tapped in.
        if(weixinGroupSelected) {
            platforms.add("WechatMoments");
        }
        if(weiboSelected) {
            platforms.add("SinaWeibo");
        }
        if(weixinSelected) {
            platforms.add("Wechat");
        }
        if(qqSelected) {
            platforms.add("QQ");
        }
        if(qqZoneSelected) {
            platforms.add("QZone");
        }
        return platforms;
    }

    /**
     * Hands the removed head of the queue to ShareHelper and returns true; an empty queue ends the
     * run and returns false.
     */
    private boolean shareToPlatforms(ProductInfo productInfo, List<String> platforms) {
        if(platforms.isEmpty()) {
            pending = false;
            // 结束当前页面
            ((Activity)getContext()).finish();
            // 转到首页
            goToMainTab();
            return false;
        } else {
            // 分享商品
            ShareHelper.shareProductInfo(getContext(), productInfo, platforms.remove(0), new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

                }

                // A failed share moves straight on to the next platform. Completion and cancel do
                // nothing here, so after them the next step waits for an outside continueShare
                // call.
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    continueShare();
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            return true;
        }
    }

    private void goToMainTab() {
        Intent intent = new Intent(getContext(), MainTabActivity.class);
        // CLEAR_TOP closes the activities above an existing MainTabActivity in the task instead of
        // stacking another one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }
}
