/*
 * Fluent builder that collects text and listeners into one DialogParams and hands that same object
 * to each MessageDialog it creates.
 */
package com.telnerex.b2c.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class MessageDialogBuilder {
    private DialogParams params;

    public MessageDialogBuilder(Context context) {
        params = new DialogParams();
        params.context = context;
    }

    public MessageDialog create() {
        MessageDialog dialog = new MessageDialog(params.context);
        // The dialog shares the builder's params, so setter calls made before the dialog is first
        // shown still apply, and dialogs from one builder share settings.
        dialog.params = params;
        return dialog;
    }

    public MessageDialog show() {
        MessageDialog dialog = create();
        dialog.show();
        return dialog;
    }

    public MessageDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        // Resource ids are resolved to strings immediately through the stored context.
        params.negativeText = params.context.getString(resId);
        params.negativeListener = listener;
        return this;
    }

    public MessageDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        params.positiveText = params.context.getString(resId);
        params.positiveListener = listener;
        return this;
    }

    public MessageDialogBuilder setMessage(int resId) {
        params.message = params.context.getString(resId);
        return this;
    }

    public MessageDialogBuilder setMessage(CharSequence message) {
        // A null message throws from toString.
        params.message = message.toString();
        return this;
    }

    public MessageDialogBuilder setDescription(CharSequence description) {
        // A null description is ignored, keeping any earlier one.
        if (description != null) {
            params.description = description.toString();
        }
        return this;
    }
}
