/*
 * Signs a user in with phone and password, saves the returned token and user, and opens the home
 * screen. login() checks both inputs, turns off the button and shows a waiting dialog. The
 * callback turns the button back on and reports the outcome. The register and forgot-password
 * links open their own screens.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.caldario.App;
import com.caldario.R;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.UserService;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.caldario.utils.text.VerificationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends ToolbarActivity {

    @InjectView(R.id.input_phone)
    EditText inputPhoneView;
    @InjectView(R.id.input_login_password)
    EditText inputPasswordView;
    @InjectView(R.id.login)
    Button loginView;
    @InjectView(R.id.forget_password)
    TextView forgetPasswordView;
    @InjectView(R.id.not_account_register)
    TextView registerView;

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * Flags are applied only when non-zero; with 0 the intent keeps its default flags.
     */
    public static void launchLoginActivity(Context context, int flags) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (flags != 0) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title is hidden on this screen, while isShowNavitationIcon still asks for the
        // navigation icon.
        titleView.setVisibility(View.GONE);
        initNotAccountView();
    }

    /**
     * 初始化没有登录账号的文字及颜色
     */
    private void initNotAccountView() {
        String notAccount = getString(R.string.not_account);
        String register = getString(R.string.register);
        // The register word is wrapped in a font tag, so Html.fromHtml shows it in a different
        // colour from the text before it.
        String text = notAccount + "<font color='#F5430C'>" + register + "</font>";
        registerView.setText(Html.fromHtml(text));
    }

    @OnClick(R.id.login)
    public void login() {
        String phone = inputPhoneView.getText().toString().trim();
        String password = inputPasswordView.getText().toString().trim();
        // If either check fails, login stops here: no request is sent and the button stays
        // enabled.
        if (!VerificationUtils.verifPhone(phone)) {
            return;
        }
        if (!VerificationUtils.verifPassword(password)) {
            return;
        }
        loginView.setEnabled(false);
        showWaitingDialog("登录中...", false);
        UserService userService = RetrofitUtils.getUserService();
        // The push registration id is sent along with the login; when TextUtils reports it empty,
        // an empty string is sent in its place.
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        if (TextUtils.isEmpty(registrationID)) {
            registrationID = "";
        }

        userService.login(password, phone, registrationID).enqueue(new Callback<BaseModel<User>>() {
            @Override
            public void onResponse(Call<BaseModel<User>> call, Response<BaseModel<User>> response) {
                // The dialog is closed before the destroyed check, so it is dismissed even when
                // the screen is gone; the button update and the messages are skipped in that case.
                closeWaitingDialog();
                if (mIsDestroy) return;
                loginView.setEnabled(true);
                if (response.isSuccessful()) {
                    BaseModel<User> model = response.body();
                    // Only code 200 counts as success; any other code shows the server's msg text.
                    if (model.getCode() == 200) {
                        // 用户信息保存到本地
                        SharedPreferenceManager.saveToken(model.getToken());
                        SharedPreferenceManager.saveUserInfo(model.getData());
                        HomeActivity.launchApp(LoginActivity.this);
                        App.getContext().showMessage("登录成功");
                        // finish takes the login screen off the back stack after the home screen
                        // has been started.
                        finish();
                    } else {
                        App.getContext().showMessage(model.getMsg());
                    }
                } else {
                    App.getContext().showMessage("登录失败");
                }
            }

            @Override
            public void onFailure(Call<BaseModel<User>> call, Throwable e) {
                closeWaitingDialog();
                if (mIsDestroy) return;
                loginView.setEnabled(true);
                App.getContext().showMessage("登录出错");
            }
        });

    }

    @OnClick(R.id.forget_password)
    public void forgetPasswordPage() {
        ForgetPasswordActivity.start(this);
    }

    @OnClick(R.id.not_account_register)
    public void registerPage() {
        RegisterActivity.registerPage(this);
    }

    @Override
    public boolean isShowNavitationIcon() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
