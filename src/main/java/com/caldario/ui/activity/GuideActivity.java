/*
 * Shows an intro pager of full-screen images with a row of tappable indicator dots and an enter
 * button. initWidget builds one image view per entry in imgs, then one dot per image inside the
 * dot container, then registers this activity as the page listener before setting the adapter.
 * Page changes reach onPageSelected, which moves the selected dot and shows the enter button only
 * on the last page. Tapping a dot jumps the pager to that page; tapping enter calls
 * SharedPreferenceManager.firstStart, signs in through App and finishes.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.GuidePageAdapter;
import com.caldario.ui.activity.base.BaseAppCompatActivity;
import com.caldario.utils.DisplayUtils;
import com.caldario.utils.SharedPreferenceManager;

import java.util.ArrayList;

public class GuideActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener {
	@InjectView(R.id.guide_vp)
	ViewPager viewPager;
	@InjectView(R.id.guide_ll)
	LinearLayout guideLL;
	@InjectView(R.id.guide_btn)
	Button guideBtn;

	ImageView dotViews[];
	ArrayList<ImageView> imageViews;

	/**
	 * The length of this array sets the page count, the dot count and which page counts as last.
	 */
	private int[] imgs = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};

	public static void startGuide(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	protected boolean isStatusBarCompat() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// initImgs must run before initDots, because the dot loop runs over imageViews.size().
		initImgs();
		initDots();
		viewPager.addOnPageChangeListener(this);
		viewPager.setAdapter(new GuidePageAdapter(imageViews));
	}

	private void initImgs() {
		// All pages share one LayoutParams instance.
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		imageViews = new ArrayList<ImageView>();
		for (int i=0; i<imgs.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			Glide.with(getApplicationContext()).load(imgs[i]).into(imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);
		}
	}

	private void initDots() {
		// Each dot is a 4dp square with 4dp margins on the left and right, so neighbouring dots
		// sit 8dp apart.
		int width = DisplayUtils.dp2px(this, 4);
		int left = DisplayUtils.dp2px(this, 4);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		params.setMargins(left, 0, left, 0);
		// Sized by imgs.length while the loop runs over imageViews.size(); both equal 3 because
		// initImgs adds one view per image.
		dotViews = new ImageView[imgs.length];
		for (int i=0; i<imageViews.size(); i++) {
			ImageView pointImg = new ImageView(this);
			pointImg.setLayoutParams(params);
			pointImg.setImageResource(R.drawable.dot_selector);
			if (i == 0) {
				pointImg.setSelected(true);
			} else {
				pointImg.setSelected(false);
			}
			dotViews[i] = pointImg;
			// The loop index is copied into a final local so each listener keeps its own page
			// number.
			final int finalI = i;
			dotViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(finalI);
				}
			});
			guideLL.addView(pointImg);
		}
	}

	@OnClick(R.id.guide_btn)
	public void enter(){
		SharedPreferenceManager.firstStart();
		App.getContext().userSignin();
		finish();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With three pages, position 2 selects the third dot and makes the button visible;
		// positions 0 and 1 hide it with GONE, so it takes no space.
		for (int index = 0; index < dotViews.length; index++) {
			if (position == index) {
				dotViews[index].setSelected(true);
			} else {
				dotViews[index].setSelected(false);
			}
			//只有到了最后一页才显示按钮
			if (position == (dotViews.length - 1)) {
				guideBtn.setVisibility(View.VISIBLE);
			} else {
				guideBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
