/*
 * SoftKeyboardHelper invokes this with 0 or 1 when the visible height changes.
 */
package com.telnerex.b2c.util;

/**
 * 监听键盘。
 */
public interface KeyboardListener {
    void onKeyboardStateChanged(int state);
}
