// Stand-in for the closed Alibaba Baichuan SDK's CallbackContext: routes activity results to the
// SDK's pending pages. The stand-in never starts one, so there is nothing to route.
package com.alibaba.sdk.android.callback;

import android.content.Intent;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
