/*
 * Routing-only activity: picks one start screen from stored preferences and then finishes itself.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;

/**
 * 启动页: 首次启动进入引导页, 已登录(用户和token都在)进入首页, 否则进入登录页
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first-start check wins even over a saved login.
        if (SharedPreferenceManager.isFirstStart()) {
            GuideActivity.startGuide(this);
        } else if (SharedPreferenceManager.getUserInfo() != null
                && !TextUtils.isEmpty(SharedPreferenceManager.getToken())) {
            HomeActivity.launchApp(this);
        } else {
            LoginActivity.start(this);
        }
        // Finishing here keeps this blank screen out of the back stack.
        finish();
    }
}
