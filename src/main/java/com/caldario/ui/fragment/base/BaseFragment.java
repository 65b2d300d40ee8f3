/*
 * Base for fragments: the layout named by getLayoutId is inflated once and the root view is kept
 * for reuse. Views are injected with ButterKnife, then subclass hooks run in a fixed order:
 * initBundle in onCreate, then onBindViewBefore, onRestartInstance (only with saved state),
 * initWidget and initData on the first view creation. It also shows and dismisses a single
 * progress dialog by posting both actions through one Handler.
 */
package com.caldario.ui.fragment.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.caldario.ui.view.BiciProgressDialog;
import com.caldario.utils.Constants;

import java.io.Serializable;

/**
 * 基础fragment类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null before attach and after detach.
     */
    protected Context mContext;
    /**
     * Inflated once and kept for the life of the fragment object, so later view creations return
     * the same View and its widgets keep their state.
     */
    protected View mRoot;
    protected LayoutInflater mInflater;
    protected Bundle mBundle;

    protected BiciProgressDialog progressDialog;
    /**
     * Created at construction, so runnables posted to it run on the looper of the thread that
     * built the fragment.
     */
    protected Handler baseHandler = new Handler();
    protected boolean isInit = true;
    public boolean mIsDestroy;

    protected boolean isRefresh = false;
    protected boolean isLoadMore = false;
    protected int PAGE = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        mBundle = getArguments();
        initBundle(mBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept root may still sit in the container of an earlier view, and a View can have only
        // one parent, so it is removed there first; adding it again would otherwise throw.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null)
                parent.removeView(mRoot);
        } else {
            // First view creation only: the hooks run once per instance, with injection before
            // onRestartInstance and initWidget so injected fields are already set.
            mRoot = inflater.inflate(getLayoutId(), container, false);
            mInflater = inflater;
            onBindViewBefore(mRoot);
            ButterKnife.inject(this, mRoot);
            if (savedInstanceState != null) {
                onRestartInstance(savedInstanceState);
            }
            // 初始化widget操作
            initWidget(mRoot);
            // 初始化数据操作
            initData();
        }
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        // Clears the fields set by ButterKnife.inject; mRoot itself is kept.
        ButterKnife.reset(this);
        mBundle = null;
    }

    /**
     * 初始化bundle参数
     */
    protected void initBundle(Bundle bundle) {
    }

    /**
     * 初始化控件之前
     */
    protected void onBindViewBefore(View root) {
    }

    /**
     * 初始化相关
     */
    protected void initWidget(View root) {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 获取布局文件Id
     */
    protected abstract int getLayoutId();

    /**
     * 恢复保存的实例状态
     */
    protected void onRestartInstance(Bundle bundle) {
    }

    /**
     * Looks up within mRoot, so onCreateView must have run; the cast is unchecked, so a wrong type
     * fails with ClassCastException where the result is used.
     */
    protected <T extends View> T findView(int id) {
        return (T) mRoot.findViewById(id);
    }

    protected <T extends Serializable> T getBundleSerializable(String key) {
        // With no arguments set, any key gives null.
        if (mBundle == null) return null;
        return (T) mBundle.getSerializable(key);
    }

    protected <T extends View> T setGone(int viewID) {
        View v = findView(viewID);
        v.setVisibility(View.GONE);
        return (T) v;
    }

    protected <T extends View> T setVisibility(int viewID) {
        View v = findView(viewID);
        v.setVisibility(View.VISIBLE);
        return (T) v;
    }

    protected void setInVisibility(int viewID) {
        View v = findView(viewID);
        v.setVisibility(View.INVISIBLE);
    }


    protected void showLoadingDialogInternal(final CharSequence message, final boolean cancelable,
                                             @Nullable final DialogInterface.OnCancelListener listener) {
        // Without an activity there is nothing to attach the dialog to, so the call is dropped.
        if (getActivity() == null) return;
        // An existing dialog is reused, so cancelable and listener take effect only when a new one
        // is built, which happens after closeWaitingDialog clears the field.
        if (progressDialog == null) {
            progressDialog = new BiciProgressDialog(getActivity(), cancelable, listener);
        }
        // Posted rather than shown directly, so it runs after work already queued on the handler,
        // such as a dismiss from closeWaitingDialog.
        baseHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.show(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showWaitingDialog(@StringRes int messageId, boolean cancelable) {
        showLoadingDialogInternal(getString(messageId), cancelable, null);
    }

    public void showWaitingDialog(CharSequence message, boolean cancelable) {
        showLoadingDialogInternal(message, cancelable, null);
    }

    /**
     * Overloads taking a listener always make the dialog cancelable; the resource-id overloads
     * need the fragment attached because getString reads its resources.
     */
    public void showWaitingDialog(@StringRes int messageId,
                                  @Nullable DialogInterface.OnCancelListener cancelListener) {
        showLoadingDialogInternal(getString(messageId), true, cancelListener);
    }

    public void showWaitingDialog(CharSequence message,
                                  @Nullable DialogInterface.OnCancelListener cancelListener) {
        showLoadingDialogInternal(message, true, cancelListener);
    }


    public void closeWaitingDialog() {
        Log.d(Constants.TAG, getClass() + " closeWaitingDialog ====== " + progressDialog);
        // Cleared at once so the next show builds a dialog with fresh cancelable and listener
        // values; the posted dismiss closes this one only.
        final BiciProgressDialog dialog = progressDialog;
        progressDialog = null;
        baseHandler.post(new Runnable() {
            @Override
            public void run() {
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
