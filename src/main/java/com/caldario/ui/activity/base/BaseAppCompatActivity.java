package com.caldario.ui.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.view.BiciProgressDialog;
import com.caldario.utils.Constants;

/**
 * 基础activity类: 布局, 注入, 初始化控件, 等待对话框, 分页状态
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected BiciProgressDialog progressDialog;
    /**
     * Created during activity construction on the main thread, so posted runnables run there.
     */
    protected Handler baseHandler = new Handler();
    protected boolean isInit = true;
    public boolean mIsDestroy;

    protected boolean isRefresh = false;
    protected boolean isLoadMore = false;
    protected int PAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initStatusBar, which reads the first child of
        // android.R.id.content. It must also come before inject, which looks views up in it.
        setContentView(getLayoutId());
        initStatusBar();
        ButterKnife.inject(this);
        // 初始化widget操作
        initWidget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclass callbacks can check this flag before touching views, which the reset below
        // clears.
        mIsDestroy = true;
        ButterKnife.reset(this);
    }

    /**
     * 获取布局文件Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化相关, runs once the content view is set and injected.
     */
    protected void initWidget() {
    }

    /**
     * When true the status bar is handled by this activity: coloured like the toolbar
     * (colorPrimary), or translucent when isStatusBarImmersive. When false it keeps the theme's
     * look.
     */
    protected boolean isStatusBarCompat() {
        return true;
    }

    /**
     * When true (and compat is on) the status bar is translucent over the activity's own
     * background.
     */
    protected boolean isStatusBarImmersive() {
        return false;
    }

    private void initStatusBar() {
        // Below KitKat the window is left as the theme sets it. Translucent status needs API 19,
        // and setStatusBarColor needs API 21.
        if (!isStatusBarCompat() || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = getWindow();
        if (isStatusBarImmersive()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The layout keeps clear of the status bar, whose translucent strip shows the root's
            // background.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View root = content.getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue value = new TypedValue();
            // If the theme has no colorPrimary, the status bar keeps the theme's colour.
            if (getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
                // setStatusBarColor has an effect only while the window draws system bar
                // backgrounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(value.data);
            }
        }
    }

    /**
     * Shows a waiting dialog with the message; it is reused until closeWaitingDialog, so
     * cancelable applies only when it is built.
     */
    public void showWaitingDialog(final CharSequence message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new BiciProgressDialog(this, cancelable, null);
        }
        // Posting runs show and dismiss in call order on the main thread.
        baseHandler.post(new Runnable() {
            @Override
            public void run() {
                // A posted show may run after the activity's window is gone. Errors are printed,
                // not thrown.
                try {
                    progressDialog.show(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void closeWaitingDialog() {
        Log.d(Constants.TAG, getClass() + " closeWaitingDialog ====== " + progressDialog);
        // Cleared at once so the next show builds a dialog with a fresh cancelable value; the
        // posted dismiss closes this one only.
        final BiciProgressDialog dialog = progressDialog;
        progressDialog = null;
        baseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null when close is called without a dialog ever being shown.
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
