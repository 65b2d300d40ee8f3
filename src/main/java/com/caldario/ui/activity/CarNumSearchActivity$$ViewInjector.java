/*
 * Binds the plate-search screen: inject runs the toolbar base binder, then stores the plate input,
 * the ok button and the result list on the target, and makes a click on the ok button call the
 * target's ok method; reset clears the base bindings and then all three fields.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CarNumSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarNumSearchActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    target.plateView = (EditText) finder.findRequiredView(source, R.id.plateView, "field 'plateView'");
    View view;
    // The same view is both stored as okView and given the click listener.
    view = finder.findRequiredView(source, R.id.ok, "field 'okView' and method 'ok'");
    target.okView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.ok();
        }
      });
    target.lrecyclerView = (LRecyclerView) finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
  }

  public static void reset(CarNumSearchActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.plateView = null;
    target.okView = null;
    target.lrecyclerView = null;
  }
}
