/*
 * Both dp2px methods multiply by the display density and add 0.5 before truncating, which rounds
 * to the nearest pixel: 3 dp at density 1.5 gives 5 px.
 */
package com.caldario.utils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Uses the system display metrics, so no context is needed.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
