/*
 * Binds the change-password screen: inject runs the toolbar base binder, then stores the three
 * password inputs and the confirm button on the target and makes a button click call updatePass;
 * reset clears the base bindings and then all four fields.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class ChangePasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePasswordActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    target.input_old_password = (EditText) finder.findRequiredView(source, R.id.input_old_password, "field 'input_old_password'");
    target.input_new_password = (EditText) finder.findRequiredView(source, R.id.input_new_password, "field 'input_new_password'");
    target.confirm_new_password = (EditText) finder.findRequiredView(source, R.id.confirm_new_password, "field 'confirm_new_password'");
    View view;
    // The confirm button is both kept as confirm_update, which updatePass disables during a
    // request, and given the click listener.
    view = finder.findRequiredView(source, R.id.confirm_update, "field 'confirm_update' and method 'updatePass'");
    target.confirm_update = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.updatePass();
        }
      });
  }

  public static void reset(ChangePasswordActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.input_old_password = null;
    target.input_new_password = null;
    target.confirm_new_password = null;
    target.confirm_update = null;
  }
}
