/*
 * Click handler, created by ShareHelper.shareText, that copies the text fixed at construction (the
 * share title followed by its url) to the clipboard, then confirms with a success toast shown
 * through the stored context.
 */
package com.telnerex.b2c.util;

import android.content.Context;
import android.view.View;

import com.telnerex.b2c.R;

class CopyTextClickListener implements View.OnClickListener {

    final ShareHelper outer;
    final String text;
    
    final Context context;
    
    CopyTextClickListener(ShareHelper _outer, String text, Context context) {
        this.outer = _outer;
        this.text = text;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.copyToClipboard(text, context);
        ToastUtil.showToastResource(context, R.drawable.pp_succeed, R.string.prompt_copy_link_succeed);
    }
}
