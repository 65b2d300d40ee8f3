/*
 * Web page screen built on WebActivity, launched through start with a title and a URL as intent
 * extras.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.caldario.ui.activity.base.WebActivity;

public class HelpStudyActivity extends WebActivity {

	/**
	 * Does nothing when activity is null.
	 */
	public static void start(Activity activity, String title, String url) {
		if (activity != null) {
			Intent intent = new Intent(activity, HelpStudyActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("web_url", url);
			activity.startActivity(intent);
		}
	}

	/**
	 * Adds nothing beyond the parent's setup.
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
	}
}
