/*
 * Settings shared by OptionMenuBuilder and OptionMenuDialog; the linked map keeps rows in the
 * order added.
 */
package com.telnerex.b2c.ui.dialog;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

class OptionMenuParams {
    Context context;
    boolean cancelable = true;
    /** 以菜单项文本为键的点击监控器 */
    Map<String, View.OnClickListener> items = new LinkedHashMap<String, View.OnClickListener>();
}
