/*
 * Two-step sign-up. Step one checks the nickname and phone, and requests an SMS code whose value
 * the server returns into msg_v_code while a 60-second countdown runs on the request button. next
 * compares the entered code with that stored value locally before switching to step two. register
 * checks that the two passwords match, then posts the form with the JPush registration id. On a
 * body code of 200 it saves the token and user, launches the home screen and finishes. onDestroy
 * cancels the countdown, and every callback returns early once mIsDestroy is set.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.caldario.App;
import com.caldario.R;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.caldario.utils.text.VerificationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends ToolbarActivity {

    @InjectView(R.id.ll_1)
    LinearLayout llView_1;
    @InjectView(R.id.input_nickname)
    EditText nicknameView;
    @InjectView(R.id.input_phone)
    EditText phoneView;
    @InjectView(R.id.input_verification_code)
    EditText inputVerificationCodeView;
    @InjectView(R.id.get_verification_code)
    TextView verificationCodeView;
    @InjectView(R.id.ll_2)
    LinearLayout llView_2;
    @InjectView(R.id.input_login_password)
    EditText loginPasswordView;
    @InjectView(R.id.confirm_login_password)
    EditText confirmPasswordView;
    @InjectView(R.id.next)
    Button next;
    @InjectView(R.id.register)
    Button registerBtn;
    @InjectView(R.id.have_account)
    TextView login;

    /**
     * Holds the code the server sent, with 0 meaning none received yet. next rejects any entry
     * while the value is 0.
     */
    private int msg_v_code = 0;

    /**
     * Holds the latest countdown. startCountDown replaces it, and cancelTimer stops only that one.
     */
    private CountDownTimer timer;

    /**
     * A null activity is ignored, and the screen is started without expecting a result.
     */
    public static void registerPage(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, RegisterActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    public boolean isShowNavitationIcon() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setVisibility(View.GONE);
        // The form always starts on step one.
        showFirstPage(true);
        initHaveAccountView();
    }


    @OnClick(R.id.get_verification_code)
    public void getVerificationCode() {
        // An invalid phone returns before any countdown or request starts.
        if (!VerificationUtils.verifPhone(phoneView.getText().toString().trim())) {
            return;
        }
        // The countdown starts before the request, so every failure path below cancels it and
        // restores the button.
        startCountDown();

        // Cleared so a code from an earlier request cannot match while the new one is pending.
        msg_v_code = 0;
        verificationCodeView.setEnabled(false);
        RetrofitUtils.getUserService().code(phoneView.getText().toString().trim()).enqueue(new Callback<BaseModel<Integer>>() {
            @Override
            public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
                if (mIsDestroy) {
                    return;
                }
                if (response.isSuccessful()) {
                    BaseModel<Integer> baseModel = response.body();
                    if (baseModel.getCode() == 200) {
                        // The server's code value is kept for the local comparison in next.
                        msg_v_code = baseModel.getData();
                    } else {
                        // When the server rejects the request, the countdown stops and the label
                        // returns to its plain text.
                        cancelTimer();
                        enableVerifCode();
                        App.getContext().showMessage(baseModel.getMsg());
                    }

                } else {
                    cancelTimer();
                    enableVerifCode();
                    App.getContext().showMessage( "验证码请求失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
                if (mIsDestroy){
                    return;
                }
                cancelTimer();
                enableVerifCode();
                App.getContext().showMessage( "验证码请求失败！");
            }
        });
    }

    /**
     * Called from the timer's onFinish and from the failure paths. It changes no view after
     * destroy.
     */
    private void enableVerifCode() {
        if (!mIsDestroy){
            String verif_code = getString(R.string.get_verification_code);
            verificationCodeView.setText(verif_code);
            verificationCodeView.setEnabled(true);
        }

    }

    private void startCountDown() {
        // The countdown runs 60500 ms with 1000 ms ticks. The first tick at about 60500 shows
        // 60500/1000 = 60, and a tick at 1499 shows 1, so the label reads, for example, the base
        // text followed by "(60)".
        timer = new CountDownTimer(60500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String verif_code = getString(R.string.get_verification_code);
                verif_code = verif_code + "(" + (int) (millisUntilFinished / 1000 + 0.1) + ")";
                verificationCodeView.setText(verif_code);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the plain label returns and the button can be tapped
                // again.
                enableVerifCode();
            }
        };
        timer.start();
    }

    /**
     * The timer is null until the first code request.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick(R.id.next)
    public void next() {
        String nickname = nicknameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        String verCode = inputVerificationCodeView.getText().toString().trim();
        if (VerificationUtils.verifNickname(nickname) && VerificationUtils.verifPhone(phone)) {
            // An empty code gets its own prompt, before any comparison is made.
            if (verCode.equals("")) {
                App.getContext().showMessage(R.string.input_verification_code);
            } else {
                // The values are compared as strings: a stored 1234 matches "1234", but "01234"
                // does not match.
                if (msg_v_code == 0 || !verCode.equals(String.valueOf(msg_v_code))) {
                    App.getContext().showMessage("验证码输入不正确");
                } else {
                    // Nickname and phone stay in their fields and are read again by register.
                    showFirstPage(false);
                }

            }
        }
    }

    @OnClick(R.id.register)
    public void register() {
        String login_pass = loginPasswordView.getText().toString().trim();
        String cofirm_pass = confirmPasswordView.getText().toString().trim();
        // Each password must pass verifPassword before the two are compared for equality.
        if (VerificationUtils.verifPassword(login_pass) &&
                VerificationUtils.verifPassword(cofirm_pass)) {
            if (!login_pass.equals(cofirm_pass)) {
                App.getContext().showMessage(R.string.password_inconsistencies);
            } else {
                // Disabled to block repeat submits until a callback runs.
                registerBtn.setEnabled(false);
                String nickname = nicknameView.getText().toString().trim();
                String phone = phoneView.getText().toString().trim();
                // A null or empty registration id is sent as "", so the request always carries a
                // string.
                String jpushId = JPushInterface.getRegistrationID(getApplicationContext());
                if (TextUtils.isEmpty(jpushId)) {
                    jpushId = "";
                }
                // The entered code is sent to the server as well, on top of the local check in
                // next.
                RetrofitUtils.getUserService().register(nickname, login_pass, phone, jpushId,
                        inputVerificationCodeView.getText().toString().trim())
                        .enqueue(new Callback<BaseModel<User>>() {
                            @Override
                            public void onResponse(Call<BaseModel<User>> call, Response<BaseModel<User>> response) {
                                if (mIsDestroy){
                                    return;
                                }
                                registerBtn.setEnabled(true);
                                if (response.isSuccessful()) {
                                    BaseModel<User> baseModel = response.body();
                                    if (baseModel.getCode() == 200) {
                                        // The token and user are saved before the home screen is
                                        // launched and this screen finishes.
                                        SharedPreferenceManager.saveToken(baseModel.getToken());
                                        SharedPreferenceManager.saveUserInfo(baseModel.getData());
                                        HomeActivity.launchApp(RegisterActivity.this);
                                        App.getContext().showMessage("用户注册成功");
                                        finish();
                                        return;
                                    } else {
                                        App.getContext().showMessage(baseModel.getMsg());
                                    }

                                } else {
                                    App.getContext().showMessage("用户注册失败");
                                }

                            }

                            @Override
                            public void onFailure(Call<BaseModel<User>> call, Throwable t) {
                                if (mIsDestroy){
                                    return;
                                }
                                registerBtn.setEnabled(true);
                                App.getContext().showMessage("用户注册出错");
                            }
                        });

            }

        }
    }

    @OnClick(R.id.have_account)
    public void loginPage() {
        // Hands over to the app's sign-in flow, then closes registration.
        App.getContext().userSignin();
        finish();
    }

    /**
     * true shows the step-one group and next button and hides step two, while false does the
     * reverse.
     */
    private void showFirstPage(boolean isFirstPage) {
        if (isFirstPage) {
            llView_1.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            llView_2.setVisibility(View.GONE);
            registerBtn.setVisibility(View.GONE);
        } else {
            llView_1.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            llView_2.setVisibility(View.VISIBLE);
            registerBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy so no tick updates views afterward.
        cancelTimer();
        super.onDestroy();
    }

    private void initHaveAccountView() {
        String part_1 = getString(R.string.have_account);
        String login = getString(R.string.login);
        // The login word is wrapped in a font tag so Html.fromHtml colours it differently from the
        // leading text.
        String str = part_1 + "<font color='#F5430C'>" + login + "</font>";
        this.login.setText(Html.fromHtml(str));
    }
}
