/*
 * Binds the phone search screen's input, confirm view and result list into the activity, and
 * routes confirm clicks to its ok method. reset clears the toolbar superclass's bindings first,
 * then nulls the same fields.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PhoneNumSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhoneNumSearchActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    View view;
    target.phoneView = (EditText) finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    // The confirm view is looked up once and used both as the okView field and as the click
    // source.
    view = finder.findRequiredView(source, R.id.ok, "field 'okView' and method 'ok'");
    target.okView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.ok();
        }
      });
    target.lrecyclerView = (LRecyclerView) finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
  }

  public static void reset(PhoneNumSearchActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);

    target.phoneView = null;
    target.okView = null;
    target.lrecyclerView = null;
  }
}
