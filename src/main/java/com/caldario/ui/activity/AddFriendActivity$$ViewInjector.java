/*
 * Binds AddFriendActivity's views, running the ToolbarActivity binding first, and casts each found
 * view to its field type. It also wires the ok view's click to target.ok(). findRequiredView fails
 * with the given description if a view id is missing. reset clears the same three fields after the
 * parent's reset.
 */
package com.caldario.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldario.R;

// Generated code from Butter Knife. Do not modify!
public class AddFriendActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.caldario.ui.activity.AddFriendActivity target, Object source) {
    com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector.inject(finder, target, source);

    target.nicknameView = (android.widget.EditText) finder.findRequiredView(source, R.id.nickname, "field 'nicknameView'");
    View view;
    view = finder.findRequiredView(source, R.id.ok, "field 'okView' and method 'ok'");
    target.okView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.ok();
        }
      });
    // lrecyclerView must exist in the layout, or binding fails before the activity can use it.
    target.lrecyclerView = (com.github.jdsjlzx.recyclerview.LRecyclerView) finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
  }

  public static void reset(com.caldario.ui.activity.AddFriendActivity target) {
    com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector.reset(target);

    target.nicknameView = null;
    target.okView = null;
    target.lrecyclerView = null;
  }
}
