/*
 * Binds LoginActivity's views after the toolbar base bindings. The phone and password inputs, the
 * login button, the forgot-password link and the register link are looked up by id and stored in
 * fields. The three clickable views also get listeners that call login(), forgetPasswordPage() and
 * registerPage() on the same activity. reset() clears the base bindings and then nulls all five
 * fields, so those fields are null afterwards.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.caldario.ui.activity.LoginActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.input_phone, "field 'inputPhoneView'");
    target.inputPhoneView = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_login_password, "field 'inputPasswordView'");
    target.inputPasswordView = (EditText) view;
    view = finder.findRequiredView(source, R.id.login, "field 'loginView' and method 'login'");
    target.loginView = (Button) view;
    // Each listener holds the final target, so a click reaches the activity that was passed to
    // inject.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPasswordView' and method 'forgetPasswordPage'");
    target.forgetPasswordView = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.forgetPasswordPage();
        }
      });
    view = finder.findRequiredView(source, R.id.not_account_register, "field 'registerView' and method 'registerPage'");
    target.registerView = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.registerPage();
        }
      });
  }

  public static void reset(com.caldario.ui.activity.LoginActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.inputPhoneView = null;
    target.inputPasswordView = null;
    target.loginView = null;
    target.forgetPasswordView = null;
    target.registerView = null;
  }
}
