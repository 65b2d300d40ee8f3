/*
 * Binds HomeTabFragment's views from a source: it first runs the ToolbarFragment binding, then
 * sets the required recyclerView and makes the toolbar title row call startQrcodeDownloadPage on
 * click. reset undoes the parent's bindings and clears recyclerView.
 */
package com.caldario.ui.fragment.tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.fragment.base.ToolbarFragment$$ViewInjector;

public class HomeTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeTabFragment target, Object source) {
    ToolbarFragment$$ViewInjector.inject(finder, target, source);
    target.recyclerView = ((RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"));
    View view;
    // The title row only gets a listener and is not stored in any field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_rl_title, "method 'startQrcodeDownloadPage'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.startQrcodeDownloadPage();
        }
      });
  }

  public static void reset(HomeTabFragment target) {
    ToolbarFragment$$ViewInjector.reset(target);
    target.recyclerView = null;
  }
}
