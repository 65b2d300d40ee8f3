package com.caldario.ui.activity.base;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

/**
 * Assigns the fields of ToolbarActivity directly, so they must keep their names and stay visible
 * to this package.
 */
public class ToolbarActivity$$ViewInjector {
  /**
   * Every toolbar view is required, so a layout missing any id fails injection instead of leaving
   * a field null. Subclass injectors call this first.
   */
  public static void inject(ButterKnife.Finder finder, final ToolbarActivity target, Object source) {
      target.toolbar = ((Toolbar) finder.findRequiredView(source, R.id.common_toolbar, "field 'toolbar'"));
      target.titleView = ((TextView) finder.findRequiredView(source, R.id.toolbar_title, "field 'titleView'"));
      target.rlTitleView = ((TextView) finder.findRequiredView(source, R.id.toolbar_rl_title, "field 'rlTitleView'"));
      target.rlImageView = ((ImageView) finder.findRequiredView(source, R.id.toolbar_rl_img, "field 'rlImageView'"));
  }

  /**
   * Runs through ButterKnife.reset in BaseAppCompatActivity.onDestroy.
   */
  public static void reset(ToolbarActivity target) {
      // All four are cleared, so no view of a destroyed activity stays referenced.
      target.toolbar = null;
      target.titleView = null;
      target.rlTitleView = null;
      target.rlImageView = null;
  }
}
