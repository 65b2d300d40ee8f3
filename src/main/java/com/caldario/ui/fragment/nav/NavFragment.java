/*
 * Shows a bar of three NavButtons and switches the content fragment in a container owned by the
 * host's FragmentManager. The host calls setup once the view exists; it removes leftover fragments
 * and selects the home tab. Clicks go through onClick to doSelect, which either reports a
 * reselection to the listener or swaps selection and runs a transaction that detaches the old
 * tab's fragment and adds or reattaches the new one. Each button keeps the fragment created for
 * it, so a tab's fragment is built once and reused.
 */
package com.caldario.ui.fragment.nav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.R;
import com.caldario.ui.fragment.base.BaseFragment;
import com.caldario.ui.fragment.tab.HomeTabFragment;
import com.caldario.ui.fragment.tab.MailListTabFragment;
import com.caldario.ui.fragment.tab.MineTabFragment;
import com.caldario.ui.view.NavButton;
import com.caldario.ui.view.shape.BorderShape;

import java.util.List;

/**
 * 导航栏的显示
 */
public class NavFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by setup, separate from the base class field of the same name, and used to instantiate
     * tab fragments; null until setup runs.
     */
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnNavigationReselectListener mOnNavigationReselectListener;
    private NavButton mCurrentNavButton;

    @InjectView(R.id.nav_item_home)
    protected NavButton mNavHome;
    @InjectView(R.id.nav_item_mail_list)
    protected NavButton mNavMailList;
    @InjectView(R.id.nav_item_mine)
    protected NavButton mNavMine;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Two layers: plain white underneath and a BorderShape painted in the divider color on
        // top.
        ShapeDrawable shape = new ShapeDrawable(new BorderShape(new RectF(0, 1, 0, 0)));
        shape.getPaint().setColor(getResources().getColor(R.color.list_divider_color));
        Drawable[] backgrounds = new Drawable[]{
                new ColorDrawable(getResources().getColor(R.color.white)),
                shape
        };
        LayerDrawable background = new LayerDrawable(backgrounds);
        root.setBackgroundDrawable(background);
        // Each button gets its icon, label and the fragment class to build when it is first
        // selected.
        mNavHome.init(R.drawable.tab_icon_home, R.string.home_page, HomeTabFragment.class);
        mNavMailList.init(R.drawable.tab_icon_maillist, R.string.mail_list, MailListTabFragment.class);
        mNavMine.init(R.drawable.tab_icon_mine, R.string.mine, MineTabFragment.class);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * ========== 切换 ===========
     */

    @OnClick({R.id.nav_item_home, R.id.nav_item_mail_list, R.id.nav_item_mine})
    @Override
    public void onClick(View v) {
        if (v instanceof NavButton) {
            doSelect((NavButton) v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must follow onCreateView, since it uses the injected buttons, and precede any click, since
     * doSelect needs the fragment manager.
     */
    public void setup(Context mContext, FragmentManager fragmentManager, int contentId, OnNavigationReselectListener listener) {
        this.mContext = mContext;
        this.mFragmentManager = fragmentManager;
        this.mContainerId = contentId;
        this.mOnNavigationReselectListener = listener;
        clearOldFragment();
        doSelect(mNavHome);
    }

    @SuppressLint("RestrictedApi")
    public void clearOldFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();

        // With no fragments the method returns here, so clearOldNav is skipped in that case.
        if (ft == null || fragments == null || fragments.size() == 0) return;
        boolean doCommit = false;
        for (Fragment fragment : fragments) {
            // Every fragment in the manager other than this one is removed, so the container
            // starts empty.
            if (fragment != this && fragment != null) {
                ft.remove(fragment);
                doCommit = true;
            }
        }

        if (doCommit) {
            // Committed synchronously so the removals are finished before doSelect adds the first
            // tab fragment.
            ft.commitNowAllowingStateLoss();
        }

        clearOldNav();
    }

    private void clearOldNav() {
        // Forgets each button's fragment so the next selection builds a new one instead of
        // attaching a removed one.
        mNavHome.setFragment(null);
        mNavMailList.setFragment(null);
        mNavMine.setFragment(null);
    }

    private void doSelect(NavButton nav) {
        NavButton oldNav = null;
        // Example: with home current, tapping home again only calls onReselect; tapping mine
        // deselects home, selects mine and switches fragments.
        if (mCurrentNavButton != null) {
            oldNav = mCurrentNavButton;
            if (oldNav == nav) {
                onReselect(oldNav);
                return;
            }
            oldNav.setSelected(false);
        }
        nav.setSelected(true);
        doTabChanged(oldNav, nav);
        // Set after the transaction is queued; the next click is compared against this button.
        mCurrentNavButton = nav;
    }

    private void doTabChanged(NavButton oldNav, NavButton newNav) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNav != null) {
            if (oldNav.getFragment() != null) {
                // Detach keeps the fragment in the manager but tears down its view, so a later
                // attach brings back the same instance.
                ft.detach(oldNav.getFragment());
            }
        }
        if (newNav != null) {
            if (newNav.getFragment() == null) {
                // First visit to this tab: the class named by getClx is instantiated without
                // arguments, added under the tag from getTag and stored on the button so later
                // visits attach it instead.
                Fragment fragment = Fragment.instantiate(mContext,
                        newNav.getClx().getName(), null);
                ft.add(mContainerId, fragment, newNav.getTag());
                newNav.setFragment(fragment);
            } else {
                ft.attach(newNav.getFragment());
            }
        }

        // Unlike the removal in clearOldFragment, this commit is asynchronous and allowed after
        // state has been saved.
        ft.commitAllowingStateLoss();
    }

    private void onReselect(NavButton navButton) {
        OnNavigationReselectListener listener = mOnNavigationReselectListener;
        if (listener != null) {
            listener.onReselect(navButton);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void select(int index) {
    }

    /**
     * ======== 类 =========
     */
    public interface OnNavigationReselectListener {
        void onReselect(NavButton navButton);
    }
}
