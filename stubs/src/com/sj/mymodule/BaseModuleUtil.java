// Stand-in for com.sj.mymodule's BaseModuleUtil (an SDK set-up call), written from this app's call:
// it only keeps the ids it is given.
package com.sj.mymodule;

import android.content.Context;

public class BaseModuleUtil {

    private static String sAppId;
    private static String sAppKey;
    private static String sAnalyticsKey;

    public static void init(Context context, String appId, String appKey, String analyticsKey) {
        sAppId = appId;
        sAppKey = appKey;
        sAnalyticsKey = analyticsKey;
    }
}
