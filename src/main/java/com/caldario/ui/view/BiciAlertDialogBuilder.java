package com.caldario.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's alert dialog builder, on the support AlertDialog.
 */
public class BiciAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * The support builder takes its dialog theme from this context.
     */
    public BiciAlertDialogBuilder(Context context) {
        super(context);
    }
}
