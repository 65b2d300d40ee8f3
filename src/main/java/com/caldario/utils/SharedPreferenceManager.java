package com.caldario.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldario.App;
import com.caldario.model.entity.User;
import com.google.gson.Gson;

/**
 * Token and user kept in the user_info file; the first-start flag in the guide_page file.
 */
public class SharedPreferenceManager {

    /**
     * One Gson instance serves every read and write.
     */
    private static final Gson GSON = new Gson();

    private static SharedPreferences getUserPreferences() {
        return App.getContext().getSharedPreferences(Constants.USER_INO_FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getGuidePreferences() {
        return App.getContext().getSharedPreferences(Constants.GUIDE_PAGE_FILE, Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        getUserPreferences().edit().putString(Constants.TOKEN, token).apply();
    }

    /**
     * Returns null until a token was saved.
     */
    public static String getToken() {
        return getUserPreferences().getString(Constants.TOKEN, null);
    }

    /**
     * The user is stored as JSON.
     */
    public static void saveUserInfo(User user) {
        getUserPreferences().edit().putString(Constants.USER, GSON.toJson(user)).apply();
    }

    /**
     * Returns null when no user was saved.
     */
    public static User getUserInfo() {
        String json = getUserPreferences().getString(Constants.USER, null);
        if (json == null) {
            return null;
        }
        // Parsed with the User class, so stored JSON must match its fields.
        return GSON.fromJson(json, User.class);
    }

    /**
     * Records that the first start (the guide pages) is done.
     */
    public static void firstStart() {
        // Stored false after the guide; a missing key reads as a first start.
        getGuidePreferences().edit().putBoolean(Constants.FIRST_START, false).apply();
    }

    /**
     * True until firstStart() has run.
     */
    public static boolean isFirstStart() {
        return getGuidePreferences().getBoolean(Constants.FIRST_START, true);
    }
}
