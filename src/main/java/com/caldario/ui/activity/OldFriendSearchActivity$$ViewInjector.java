/*
 * Binds the old-friend search screen's views from the inflated layout into the activity's fields,
 * and wires the region label and confirm button to the activity's wheel and ok handlers. reset
 * clears the same fields. In both methods the toolbar superclass injector runs first, so inherited
 * views are bound or cleared along with these.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class OldFriendSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OldFriendSearchActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Every view is looked up with findRequiredView, so a layout missing one of these ids fails
    // during inject instead of leaving a null field.
    target.nameView = (EditText) finder.findRequiredView(source, R.id.input_name, "field 'nameView'");
    // One lookup serves both the field and the click listener, which is why the view is held in a
    // local before the cast.
    view = finder.findRequiredView(source, R.id.select_region, "field 'select_region' and method 'wheel'");
    target.select_region = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.wheel();
        }
      });
    target.spinner_years = (Spinner) finder.findRequiredView(source, R.id.spinner_years, "field 'spinner_years'");
    target.spinner_school = (Spinner) finder.findRequiredView(source, R.id.spinner_school, "field 'spinner_school'");
    target.spinner_height = (Spinner) finder.findRequiredView(source, R.id.spinner_height, "field 'spinner_height'");
    target.spinner_sex = (Spinner) finder.findRequiredView(source, R.id.spinner_sex, "field 'spinner_sex'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.ok();
        }
      });
    target.lrecyclerView = (LRecyclerView) finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
  }

  public static void reset(OldFriendSearchActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);

    // Nulling the fields lets the activity drop its references to the view hierarchy after reset.
    target.nameView = null;
    target.select_region = null;
    target.spinner_years = null;
    target.spinner_school = null;
    target.spinner_height = null;
    target.spinner_sex = null;
    target.ok = null;
    target.lrecyclerView = null;
  }
}
