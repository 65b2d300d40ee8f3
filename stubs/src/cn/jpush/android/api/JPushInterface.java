// Stand-in for the JPush Android client (cn.jpush.android.api), written from this app's calls:
// no push service, only a registration id kept in the app's preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * init makes the registration id once and keeps it, so it stays the same across starts.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS_NAME = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, "");
        if (TextUtils.isEmpty(registrationId)) {
            // Real JPush gets this id from its server; this stub makes a random one locally.
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        if (sDebugMode) {
            Log.d(TAG, "registration id " + registrationId);
        }
    }

    /**
     * Empty until init has made the id.
     */
    public static String getRegistrationID(Context context) {
        return getPrefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
