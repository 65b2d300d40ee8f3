package com.caldario.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.R;

/**
 * A bottom navigation tab: icon and title, and the fragment class it shows. setSelected passes the
 * state on to the icon (a state drawable) and the title (a colour state list).
 */
public class NavButton extends FrameLayout {

    private ImageView mIconView;
    private TextView mTitleView;
    private Fragment mFragment;
    /**
     * Null until init runs; getClx and getTag return null before then.
     */
    private Class<?> mClx;
    private String mTag;

    public NavButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.views_nav_button, this, true);
        mIconView = (ImageView) findViewById(R.id.views_nav_icon);
        mTitleView = (TextView) findViewById(R.id.views_nav_title);
    }

    public void init(@DrawableRes int resId, @StringRes int strId, Class<?> clx) {
        mIconView.setImageResource(resId);
        mTitleView.setText(strId);
        mClx = clx;
        // clx must not be null. Two buttons given the same class would share one tag.
        mTag = clx.getName();
    }

    /**
     * Null until setFragment stores one; the button itself never creates it.
     */
    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public Class<?> getClx() {
        return mClx;
    }

    /**
     * The fragment tag: the name of the fragment class.
     */
    @Override
    public String getTag() {
        return mTag;
    }
}
