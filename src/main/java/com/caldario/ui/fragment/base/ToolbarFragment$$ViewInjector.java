/*
 * Binds the three toolbar fields of a ToolbarFragment: inject looks each id up through the
 * ButterKnife finder, which fails if a view is missing, and casts it to the field type; reset sets
 * all three back to null.
 */
package com.caldario.ui.fragment.base;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class ToolbarFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ToolbarFragment target, Object source) {
      target.toolbar = ((Toolbar) finder.findRequiredView(source, R.id.common_toolbar, "field 'toolbar'"));
      target.titleView = ((TextView) finder.findRequiredView(source, R.id.toolbar_title, "field 'titleView'"));
      target.rightTitleView = ((TextView) finder.findRequiredView(source, R.id.toolbar_rl_title, "field 'rightTitleView'"));
  }

  public static void reset(ToolbarFragment target) {
      target.toolbar = null;
      target.titleView = null;
      target.rightTitleView = null;
  }
}
