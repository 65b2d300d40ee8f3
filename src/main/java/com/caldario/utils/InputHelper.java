package com.caldario.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputHelper {

    /**
     * Hides the soft keyboard shown for the window that holds the view.
     */
    public static void hideSoftInput(View view) {
        // A null view is ignored.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A detached view has no window token, and then nothing is hidden. Flags 0 hide the
            // keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
