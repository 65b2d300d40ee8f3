/*
 * Binds the two-step registration form. The first group holds the nickname, phone, code input and
 * get-code view, and the second holds the password and confirm fields. It also binds the next,
 * register and have-account controls. Four click listeners route to getVerificationCode, next,
 * register and loginPage. reset runs the base reset, then nulls all eleven fields that inject set.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    // Toolbar views from the base class are bound first.
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // ll_1 is the container that showFirstPage shows for step one and hides for step two.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'llView_1'");
    target.llView_1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.input_nickname, "field 'nicknameView'");
    target.nicknameView = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_phone, "field 'phoneView'");
    target.phoneView = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_verification_code, "field 'inputVerificationCodeView'");
    target.inputVerificationCodeView = (EditText) view;
    // Clicking this view requests an SMS code, and getVerificationCode also disables the view and
    // uses it as the countdown label.
    view = finder.findRequiredView(source, R.id.get_verification_code, "field 'verificationCodeView' and method 'getVerificationCode'");
    target.verificationCodeView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.getVerificationCode();
        }
      });
    // ll_2 holds the password fields and is visible only on step two.
    view = finder.findRequiredView(source, R.id.ll_2, "field 'llView_2'");
    target.llView_2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.input_login_password, "field 'loginPasswordView'");
    target.loginPasswordView = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm_login_password, "field 'confirmPasswordView'");
    target.confirmPasswordView = (EditText) view;
    // The field and the method share the name next. The field holds the button, and the listener
    // calls the method.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.register, "field 'registerBtn' and method 'register'");
    target.registerBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.register();
        }
      });
    // The field called login holds the have-account text, which initHaveAccountView fills with
    // formatted HTML.
    view = finder.findRequiredView(source, R.id.have_account, "field 'login' and method 'loginPage'");
    target.login = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.loginPage();
        }
      });
  }

  /**
   * Every field that inject set is cleared here, so the activity holds no view references after
   * reset.
   */
  public static void reset(RegisterActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.llView_1 = null;
    target.nicknameView = null;
    target.phoneView = null;
    target.inputVerificationCodeView = null;
    target.verificationCodeView = null;
    target.llView_2 = null;
    target.loginPasswordView = null;
    target.confirmPasswordView = null;
    target.next = null;
    target.registerBtn = null;
    target.login = null;
  }
}
