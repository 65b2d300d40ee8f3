/*
 * Main screen that hosts the bottom navigation fragment and the container it fills. init finds the
 * NavFragment from the layout and hands it the fragment manager, the container id and this
 * activity as the reselect listener, which passes a repeated tab tap on to that tab's fragment.
 * Back needs two presses within 1500 ms to exit.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caldario.App;
import com.caldario.R;
import com.caldario.ui.activity.base.BaseAppCompatActivity;
import com.caldario.ui.fragment.nav.NavFragment;
import com.caldario.ui.inter.OnTabReselectListener;
import com.caldario.ui.view.NavButton;

public class HomeActivity extends BaseAppCompatActivity implements NavFragment.OnNavigationReselectListener {

	private NavFragment mNavBar;

	/**
	 * Both launchers set the "refresh" extra, true here and false below.
	 */
	public static void launchApp(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.putExtra("refresh", true);
			activity.startActivity(intent);
		}

	}

	public static void launchAppNoRefresh(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.putExtra("refresh", false);
			activity.startActivity(intent);
		}
	}

	@Override
	protected boolean isStatusBarImmersive() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		init();
	}

	private void init() {
		FragmentManager fm = getSupportFragmentManager();
		mNavBar = (NavFragment) fm.findFragmentById(R.id.fag_nav);
		// The nav fragment swaps tab fragments into main_container and reports reselection back
		// through onReselect.
		mNavBar.setup(this, fm, R.id.main_container, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest extras, such as
		// "refresh".
		setIntent(intent);
	}

	@Override
	public void onReselect(NavButton navButton) {
		Fragment fragment = navButton.getFragment();
		// Only fragments that implement OnTabReselectListener react to a repeated tap on their
		// tab.
		if (fragment != null && fragment instanceof OnTabReselectListener) {
			((OnTabReselectListener) fragment).onTabReselect();
		}
	}

	private long clickBackTime;

	@Override
	public void onBackPressed() {
		// First press at t shows the hint and stores t; a second press at t+1000 gives 1000 < 1500
		// and exits. The delayed reset sets the time to 0 after 1500 ms, so a later press shows
		// the hint again.
		if (System.currentTimeMillis() - clickBackTime < 1500) {
			super.onBackPressed();
		} else {
			App.getContext().showMessage(R.string.double_click_exit);
			clickBackTime = System.currentTimeMillis();
			App.getContext().getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					clickBackTime = 0;
				}
			}, 1500);
		}
	}
}
