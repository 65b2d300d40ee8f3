/*
 * Application subclass that keeps a process-wide static reference to itself. On start it sets up
 * the push SDK, the crash handler and a shared module utility. Other code reaches its helpers
 * through App.getContext(). A main-looper Handler lets showMessage be called from any thread. User
 * data comes from SharedPreferenceManager, and the login screen is opened through LoginActivity.
 */
package com.caldario;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.caldario.model.entity.User;
import com.caldario.network.exception.AppCrashHandler;
import com.caldario.ui.activity.LoginActivity;
import com.caldario.utils.SharedPreferenceManager;
import com.sj.mymodule.BaseModuleUtil;

/**
 * 应用程序应用层全局数据集合
 */
public class App extends Application {

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread no matter which thread
     * posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private static App sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK calls below, so getContext() is already non-null while they run;
        // before onCreate it returns null.
        sContext = this;
        // 初始化极光推送sdk
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // 初始化全局异常处理器
        AppCrashHandler.getInstance().init(this);
        BaseModuleUtil.init(this, "YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_ANALYTICS_APP_KEY");
    }

    public static App getContext() {
        return sContext;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 获取用户信息
     */
    public User getUserInfo() {
        return SharedPreferenceManager.getUserInfo();
    }

    /**
     * 跳转到登陆页面
     */
    public void userSignin() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an Activity,
        // starts the screen.
        LoginActivity.launchLoginActivity(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK);
    }


    public void showMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showMessage(@StringRes final int message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
