/*
 * Binds LeaveMsgMActivity's tab strip and pager by id into its fields after the toolbar base
 * bindings, with no click handlers. reset() clears the base bindings and nulls both fields. If
 * either id is missing from the layout, findRequiredView fails during injection.
 */
package com.caldario.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class LeaveMsgMActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.caldario.ui.activity.LeaveMsgMActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(com.caldario.ui.activity.LeaveMsgMActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.tabLayout = null;
    target.viewPager = null;
  }
}
