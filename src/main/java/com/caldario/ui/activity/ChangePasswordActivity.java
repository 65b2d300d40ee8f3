/*
 * Lets a logged-in user change their password. updatePass reads and trims the three inputs, checks
 * each with VerificationUtils, checks that the new password matches its confirmation and that a
 * user and token are stored, then sends the change. While the request runs the button is disabled
 * and a waiting dialog is shown; both callbacks restore them before reporting the outcome.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.caldario.utils.text.VerificationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends ToolbarActivity {
    @InjectView(R.id.input_old_password)
    EditText input_old_password;
    @InjectView(R.id.input_new_password)
    EditText input_new_password;
    @InjectView(R.id.confirm_new_password)
    EditText confirm_new_password;
    @InjectView(R.id.confirm_update)
    Button confirm_update;

    public static void start(Activity actitvity) {
        if (actitvity!=null){
            Intent intent = new Intent(actitvity,ChangePasswordActivity.class);
            actitvity.startActivity(intent);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setText(R.string.change_password);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @OnClick(R.id.confirm_update)
    public void updatePass(){
        String oldPass = input_old_password.getText().toString().trim();
        String newPass = input_new_password.getText().toString().trim();
        String confirmPass = confirm_new_password.getText().toString().trim();
        // If any field fails verifPassword the method returns without a message of its own.
        if (!VerificationUtils.verifPassword(oldPass)|| !VerificationUtils.verifPassword(newPass)|| !VerificationUtils.verifPassword(confirmPass)){
            return;
        }
        // Compared after trimming, so "abc " and "abc" count as equal.
        if (!newPass.equals(confirmPass)){
            App.getContext().showMessage(R.string.password_inconsistencies);
            return;
        }
        //校验是否已经登陆
        User user = SharedPreferenceManager.getUserInfo();
        String token = SharedPreferenceManager.getToken();
        if (user == null || TextUtils.isEmpty(token))
        {
            App.getContext().showMessage("用户未登录");
            return;
        }
        // Keeps the button from sending a second request while this one is pending; each callback
        // re-enables it unless the activity is destroyed.
        confirm_update.setEnabled(false);
        showWaitingDialog("正在请求中...",false);
        // Arguments go in the order id, new password, old password, token.
        RetrofitUtils.getUserService().modifyPass(user.getId(),newPass,oldPass,token).enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (mIsDestroy)return;
                confirm_update.setEnabled(true);
                closeWaitingDialog();
                if (!response.isSuccessful()){
                    App.getContext().showMessage("密码修改失败");
                    return;
                }
                BaseModel<String> baseModel = response.body();
                // Only code 200 counts as success; any other code shows the message sent back with
                // the response.
                if (baseModel.getCode() == 200){
                    App.getContext().showMessage("密码修改成功");
                }else {
                    App.getContext().showMessage(baseModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                if (mIsDestroy)return;
                confirm_update.setEnabled(true);
                closeWaitingDialog();
                // Token errors skip the failure message.
                if (CustomException.isTokenExcep(t)) return;
                App.getContext().showMessage("密码修改失败");
            }
        });
    }
}
