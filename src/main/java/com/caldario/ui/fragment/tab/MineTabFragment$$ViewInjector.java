/*
 * ButterKnife binding for MineTabFragment, delegating the toolbar fields to ToolbarFragment's
 * injector and then binding the required list.
 */
package com.caldario.ui.fragment.tab;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.fragment.base.ToolbarFragment$$ViewInjector;

/**
 * Binds the toolbar views through the parent injector, then the list.
 */
public class MineTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineTabFragment target, Object source) {
    ToolbarFragment$$ViewInjector.inject(finder, target, source);

    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.mine_list, "field 'recyclerView'");
  }

  public static void reset(MineTabFragment target) {
    // reset mirrors inject: the parent's fields are cleared before recyclerView is nulled.
    ToolbarFragment$$ViewInjector.reset(target);
    target.recyclerView = null;
  }
}
