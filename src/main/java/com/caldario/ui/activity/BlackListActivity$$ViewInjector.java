/*
 * Binds the blacklist screen: inject runs the toolbar base binder first, then stores the required
 * list view on the target; reset clears the base bindings and then that field.
 */
package com.caldario.ui.activity;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class BlackListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BlackListActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    target.lrecyclerView = (LRecyclerView) finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
  }

  public static void reset(BlackListActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.lrecyclerView = null;
  }
}
