/*
 * Binds LeaveMessageActivity's views, running the toolbar base bindings first. It looks up the
 * list, the comment input and the send button by id and stores them in the activity's fields.
 * Clicks on the send button go to send(), and clicks on the toolbar image go to call(). reset()
 * clears the base bindings and nulls the same three fields. The toolbar image gets no field, so it
 * is reached only through its listener.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class LeaveMessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.caldario.ui.activity.LeaveMessageActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails with the given description when an id is missing from the inflated
    // layout, so every id here must exist in it.
    view = finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
    target.lrecyclerView = (LRecyclerView) view;
    view = finder.findRequiredView(source, R.id.add_comment_text, "field 'commentTextView'");
    target.commentTextView = (EditText) view;
    view = finder.findRequiredView(source, R.id.send, "field 'sendView' and method 'send'");
    target.sendView = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.send();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_rl_img, "method 'call'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.call();
        }
      });
  }

  public static void reset(com.caldario.ui.activity.LeaveMessageActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.lrecyclerView = null;
    target.commentTextView = null;
    target.sendView = null;
  }
}
