/*
 * Binds CompleteFriendInfoActivity's views for ButterKnife. inject first lets
 * ToolbarActivity$$ViewInjector bind the inherited toolbar views. It then looks up each required
 * view by id in source and casts it into the matching target field. For the three spinner rows,
 * the region text and the ok button, it attaches click listeners that call the target's handler
 * methods. reset undoes this in the same parent-first order by nulling every field inject set.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class CompleteFriendInfoActivity$$ViewInjector {
	/**
	 * target is final so the anonymous click listeners below can call back into this same activity
	 * instance.
	 */
	public static void inject(ButterKnife.Finder finder, final CompleteFriendInfoActivity target, Object source) {
		ToolbarActivity$$ViewInjector.inject(finder, target, source);

		View view;
		// findRequiredView fails when the id is absent from source, and the quoted string names
		// the field and method so that failure says which binding broke.
		view = finder.findRequiredView(source, R.id.input_real_name, "field 'realNameView'");
		// The cast must match the widget type declared in the layout, or a ClassCastException is
		// thrown here.
		target.realNameView = (EditText) view;
		view = finder.findRequiredView(source, R.id.ll_sp_years, "field 'll_sp_years' and method 'performClickSpYears'");
		target.ll_sp_years = (LinearLayout) view;
		// Each listener ignores the clicked view and only forwards to the target method, so
		// tapping the container row reaches performClickSpYears.
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.performClickSpYears();
			}
		});
		view = finder.findRequiredView(source, R.id.spinner_years, "field 'spinner_years'");
		target.spinner_years = (Spinner) view;
		view = finder.findRequiredView(source, R.id.input_region, "field 'input_region' and method 'selectAdress'");
		target.input_region = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.selectAdress();
			}
		});
		view = finder.findRequiredView(source, R.id.gender, "field 'genderGroup'");
		target.genderGroup = (RadioGroup) view;
		view = finder.findRequiredView(source, R.id.gender_man, "field 'gender_man'");
		target.gender_man = (RadioButton) view;
		view = finder.findRequiredView(source, R.id.gender_woman, "field 'gender_woman'");
		target.gender_woman = (RadioButton) view;
		view = finder.findRequiredView(source, R.id.ll_sp_school, "field 'll_sp_school' and method 'performClickSpSchool'");
		target.ll_sp_school = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.performClickSpSchool();
			}
		});
		view = finder.findRequiredView(source, R.id.spinner_school, "field 'spinner_school'");
		target.spinner_school = (Spinner) view;
		view = finder.findRequiredView(source, R.id.ll_sp_height, "field 'll_sp_height' and method 'performClickSpHeight'");
		target.ll_sp_height = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.performClickSpHeight();
			}
		});
		view = finder.findRequiredView(source, R.id.spinner_height, "field 'spinner_height'");
		target.spinner_height = (Spinner) view;
		view = finder.findRequiredView(source, R.id.ok, "field 'okBtn' and method 'ok'");
		target.okBtn = (Button) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.ok();
			}
		});
	}

	public static void reset(CompleteFriendInfoActivity target) {
		// Parent reset runs first, mirroring inject; afterwards the activity holds no view
		// references, so handlers that touch these fields must not run again.
		ToolbarActivity$$ViewInjector.reset(target);

		target.realNameView = null;
		target.ll_sp_years = null;
		target.spinner_years = null;
		target.input_region = null;
		target.genderGroup = null;
		target.gender_man = null;
		target.gender_woman = null;
		target.ll_sp_school = null;
		target.spinner_school = null;
		target.ll_sp_height = null;
		target.spinner_height = null;
		target.okBtn = null;
	}
}
