package com.caldario.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Waiting dialog with a spinner and a message. It is not closed by a touch outside; the back key
 * closes it only when cancelable.
 */
public class BiciProgressDialog extends ProgressDialog {

    public BiciProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context);
        setCancelable(cancelable);
        // Kept false even when cancelable, so a stray tap never ends the wait; only the back key
        // can.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(listener);
    }

    /**
     * Shows the dialog, or updates its message when it is already showing.
     */
    public void show(CharSequence message) {
        // The message is set first, so a call while showing only replaces the text.
        setMessage(message);
        if (!isShowing()) {
            show();
        }
    }
}
