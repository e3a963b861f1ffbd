/*
 * Plain value holder filled by MessageDialogBuilder and read by MessageDialog.onCreate; unset
 * strings stay null and cancelable defaults to false.
 */
package com.telnerex.b2c.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

class DialogParams {
    public Context context;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public String message;
    public String description;
    public boolean cancelable;
}
