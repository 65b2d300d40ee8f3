/*
 * Binds ForgetPasswordActivity's phone, code and two password fields and its two buttons after the
 * toolbar bindings. It routes the code button to getVerificationCode and the confirm button to
 * updatePassword, and reset nulls the same six references.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class ForgetPasswordActivity$$ViewInjector {

    /**
     * Views are found by id in source and cast to each field's declared type, so a layout view of
     * another type fails the cast. The text argument only describes the field and method in the
     * error raised for a missing id.
     */
    public static void inject(final ButterKnife.Finder finder, final com.caldario.ui.activity.ForgetPasswordActivity target, Object source) {
        //ToolbarActivity
        ToolbarActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.input_phone, "field 'phoneView'");
        target.phoneView = (EditText) (view);
        view = finder.findRequiredView(source, R.id.input_verification_code, "field 'inputVerificationCodeView'");
        target.inputVerificationCodeView = (EditText) (view);
        view = finder.findRequiredView(source, R.id.get_verification_code, "field 'verificationCodeView' and method 'getVerificationCode'");
        target.verificationCodeView = (TextView) (view);
        // The listener calls through the captured final target, so every tap lands on the activity
        // instance bound here.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.getVerificationCode();
                    }
                });
        view = finder.findRequiredView(source, R.id.input_login_password, "field 'inputPasswordView'");
        target.inputPasswordView = (EditText) (view);
        view = finder.findRequiredView(source, R.id.confirm_login_password, "field 'confirmPasswordView'");
        target.confirmPasswordView = (EditText) (view);
        view = finder.findRequiredView(source, R.id.confirm_update, "field 'confirmUpdateView' and method 'updatePassword'");
        target.confirmUpdateView = (Button) (view);
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.updatePassword();
                    }
                });
    }

    /**
     * Runs the parent reset first, then clears the six fields set by inject so the activity keeps
     * no view references after unbinding.
     */
    public static void reset(com.caldario.ui.activity.ForgetPasswordActivity target) {

        //ToolbarActivity
        ToolbarActivity$$ViewInjector.reset(target);
        target.phoneView = null;
        target.inputVerificationCodeView = null;
        target.verificationCodeView = null;
        target.inputPasswordView = null;
        target.confirmPasswordView = null;
        target.confirmUpdateView = null;
    }

}
