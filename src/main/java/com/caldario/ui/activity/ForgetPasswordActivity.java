/*
 * Resets a password by phone number. One button requests a verification code and runs a 60-second
 * countdown on itself; the other validates the phone, code and both password fields, then submits
 * them. The code returned by the server is kept in msg_v_code, and updatePassword checks the typed
 * code against it through VerificationUtils. The countdown timer is shared by the request
 * callbacks, which cancel it on failure, and by onDestroy, which cancels it before teardown.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.model.base.BaseModel;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.text.VerificationUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetPasswordActivity extends ToolbarActivity {

    @InjectView(R.id.input_phone)
    EditText phoneView;
    @InjectView(R.id.input_verification_code)
    EditText inputVerificationCodeView;
    @InjectView(R.id.get_verification_code)
    TextView verificationCodeView;
    @InjectView(R.id.input_login_password)
    EditText inputPasswordView;
    @InjectView(R.id.confirm_login_password)
    EditText confirmPasswordView;
    @InjectView(R.id.confirm_update)
    Button confirmUpdateView;

    /**
     * Zero means no code has been received, and updatePassword then passes null to verifCode
     * instead of "0".
     */
    private int msg_v_code = 0;
    /**
     * Null until the first code request, and replaced by each new request.
     */
    private CountDownTimer timer;

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setVisibility(View.GONE);
    }

    @OnClick(R.id.get_verification_code)
    public void getVerificationCode() {
        if (!VerificationUtils.verifPhone(phoneView.getText().toString().trim())) {
            return;
        }
        // The countdown starts and the button is disabled before the request, so repeated taps
        // cannot send a second request. Every failure path undoes both.
        startCountDown();
        // Clears any earlier code so that only the reply to this request counts.
        msg_v_code = 0;
        verificationCodeView.setEnabled(false);
        RetrofitUtils.getUserService().code(phoneView.getText().toString().trim()).enqueue(new retrofit2.Callback<BaseModel<Integer>>() {
            @Override
            public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
                if (mIsDestroy) {
                    return;
                }
                if (response.isSuccessful()) {
                    BaseModel<Integer> bm = response.body();
                    if (bm.getCode() == 200) {
                        // Saves the returned code for the check in updatePassword.
                        msg_v_code = bm.getData();
                    } else {
                        cancelTimer();
                        enableVerifCode();
                        App.getContext().showMessage(bm.getMsg());
                    }
                } else {
                    cancelTimer();
                    enableVerifCode();
                    App.getContext().showMessage("验证码请求失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
                if (mIsDestroy) {
                    return;
                }
                cancelTimer();
                enableVerifCode();
                if (CustomException.isTokenExcep(t)) {
                    return;
                }
                App.getContext().showMessage("验证码请求失败！");
            }
        });
    }

    @OnClick(R.id.confirm_update)
    public void updatePassword() {
        String phoneNum = phoneView.getText().toString().trim();
        String inputCode = inputVerificationCodeView.getText().toString().trim();
        String inputPassword = inputPasswordView.getText().toString().trim();
        String confirmPassword = confirmPasswordView.getText().toString().trim();
        // If any check fails, the method just returns here without sending anything.
        if (!VerificationUtils.verifPhone(phoneNum)
                || !VerificationUtils.verifCode(inputCode, msg_v_code == 0 ? null : String.valueOf(msg_v_code))
                || !VerificationUtils.verifPassword(inputPassword)
                || !VerificationUtils.verifPassword(confirmPassword)) {
            return;
        }
        // Both values were trimmed, so surrounding spaces do not make them differ.
        if (!inputPassword.equals(confirmPassword)) {
            App.getContext().showMessage(R.string.password_inconsistencies);
            return;
        }
        // Disabled until a reply arrives to block duplicate submissions; both callbacks re-enable
        // it unless the activity is destroyed.
        confirmUpdateView.setEnabled(false);
        RetrofitUtils.getUserService().forgetPass(inputPassword, phoneNum, inputCode).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (mIsDestroy) {
                    return;
                }
                confirmUpdateView.setEnabled(true);
                if (response.isSuccessful()) {
                    BaseModel<String> bm = response.body();
                    if (bm.getCode() == 200) {
                        App.getContext().showMessage("密码修改成功");
                    } else {
                        App.getContext().showMessage(bm.getMsg());
                    }
                } else {
                    App.getContext().showMessage("密码修改失败");
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                if (mIsDestroy) {
                    return;
                }
                confirmUpdateView.setEnabled(true);
                if (CustomException.isTokenExcep(t)) {
                    return;
                }
                App.getContext().showMessage("密码修改失败");
            }
        });
    }

    /**
     * Checks mIsDestroy itself because it is called from the request callbacks and from the
     * timer's onFinish.
     */
    private void enableVerifCode() {
        if (!mIsDestroy) {
            String str = getString(R.string.get_verification_code);
            verificationCodeView.setText(str);
            verificationCodeView.setEnabled(true);
        }
    }

    private void startCountDown() {
        // Runs 60500 ms with 1000 ms ticks. The extra half second keeps the first label at 60: a
        // tick a few ms late still gives 60495 / 1000 = 60, while a 60000 start would show 59.
        timer = new CountDownTimer(60500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String str = getString(R.string.get_verification_code);
                // The long division already drops the fraction, so adding 0.1 and casting keeps
                // that whole-second count: 42999 ms shows "(42)".
                String text = str + "(" + (int) (millisUntilFinished / 1000 + 0.1) + ")";
                verificationCodeView.setText(text);
            }

            @Override
            public void onFinish() {
                enableVerifCode();
            }
        };
        timer.start();
    }

    private void cancelTimer() {
        // timer stays null until the first code request, hence the null check.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from touching views after the activity is destroyed.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public boolean isShowNavitationIcon() {
        return true;
    }

}
