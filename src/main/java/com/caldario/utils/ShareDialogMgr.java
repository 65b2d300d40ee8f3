package com.caldario.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a view (a QR code image, an input or a confirm view) in a centred dialog without a title.
 */
public class ShareDialogMgr {

    private Dialog dialog;

    public ShareDialogMgr(Context context) {
        // One dialog per manager, reused across show and hide.
        dialog = new Dialog(context);
        // Must come before any content is set, or the window feature request is rejected.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent, so the content view's own background and its shape are all that shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(View view) {
        // MATCH_PARENT width fills the window width that show sets.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param cancelOnTouchOutside whether a touch outside the content closes the dialog
     */
    public void show(boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        // The dialog takes 85% of the screen width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is resized after show(). On a 1080 px wide screen, 0.85 gives 918 px.
        params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void hide() {
        // Does nothing when not showing; the same dialog can be shown again later.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
