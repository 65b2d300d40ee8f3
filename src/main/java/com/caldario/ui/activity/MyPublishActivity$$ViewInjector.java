/*
 * Binds MyPublishActivity's list and toolbar action. inject runs the ToolbarActivity binding
 * first, stores the required lrecyclerView, and makes clicks on toolbar_rl_title call
 * publishNewArticle. reset clears the base fields and then lrecyclerView. The click listener is
 * attached whichever user's posts are shown.
 */
package com.caldario.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MyPublishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyPublishActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
    target.lrecyclerView = (LRecyclerView) view;
    view = finder.findRequiredView(source, R.id.toolbar_rl_title, "method 'publishNewArticle'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.publishNewArticle();
      }
    });
  }

  public static void reset(MyPublishActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);

    target.lrecyclerView = null;
  }
}
