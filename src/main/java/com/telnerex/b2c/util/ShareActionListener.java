/*
 * Default share-result callback that ShareHelper.configureShare and shareText install when no
 * listener is supplied. On completion it shows a success toast, except for the ShortMessage
 * platform, and on error a failure toast; cancellation is ignored. Both toasts go through the
 * helper's context field, so they appear only when a context has been stored, and they use
 * whichever context the most recent share stored.
 */
package com.telnerex.b2c.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.telnerex.b2c.R;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    
    final ShareHelper outer;
    
    ShareActionListener(ShareHelper _outer) {
        this.outer = _outer;
    }
    
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        if (outer.context != null) {
            if(!plat.getName().equals("ShortMessage")){
                ToastUtil.showToastResource(outer.context, R.drawable.pp_succeed, R.string.prompt_share_succeed);
            }
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (outer.context != null) {
            ToastUtil.showToastResource(outer.context, R.drawable.pp_server_error, R.string.prompt_share_fail);
        }
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // 分享取消，不做处理
    }
}
