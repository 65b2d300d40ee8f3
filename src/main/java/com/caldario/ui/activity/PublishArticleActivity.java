/*
 * Screen for writing and sending an article. start opens it for a result, and initWidget reads the
 * publish service and the stored user once. publish checks the two text fields, then posts them
 * with the user id and the saved token. Only a reply whose body code is 200 sets RESULT_OK and
 * finishes, so the caller learns of success through onActivityResult. Any other outcome leaves the
 * screen open with a failure message, and both callbacks do nothing once mIsDestroy is set.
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
import com.caldario.network.api.PublishService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishArticleActivity extends ToolbarActivity {

    @InjectView(R.id.artitleTitleView)
    EditText artitleTitleView;
    @InjectView(R.id.contentView)
    EditText contentView;
    @InjectView(R.id.publish)
    Button publishView;

    PublishService publishService;
    User user;

    /**
     * A null activity is ignored. requsetCode comes back to the caller's onActivityResult along
     * with the RESULT_OK set after a successful publish.
     */
    public static void start(Activity activity, int requsetCode) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, PublishArticleActivity.class), requsetCode);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        publishService = RetrofitUtils.getPublishService();
        // The user is read only here, and publish relies on it for user.getId() each time it
        // sends.
        user = SharedPreferenceManager.getUserInfo();
        titleView.setText(R.string.publish_article);
    }


    @OnClick(R.id.publish)
    public void publish() {
        // Both fields are trimmed, so whitespace-only input counts as empty. The length limit also
        // applies after trimming: "  abc  " is 3 characters.
        String title = artitleTitleView.getText().toString().trim();
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            App.getContext().showMessage("请输入文章标题");
            return;
        }
        // A 21-character title is rejected and a 20-character one is accepted.
        if (title.length() > 20) {
            App.getContext().showMessage("标题不能大于20位");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            App.getContext().showMessage("请输入文章内容");
            return;
        }
        // The waiting dialog stays up until one of the two callbacks closes it.
        showWaitingDialog("发送中...",false);
        publishService.addArticle(user.getId(), title, content, SharedPreferenceManager.getToken())
                .enqueue(new Callback<BaseModel<String>>() {
                    @Override
                    public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                        // If the activity was destroyed while the request was in flight, all UI
                        // work is skipped.
                        if (mIsDestroy)
                            return;
                        closeWaitingDialog();
                        if (response.isSuccessful()) {
                            BaseModel<String> baseModel = response.body();
                            // An HTTP success whose body code is not 200 falls through to the
                            // generic failure message below.
                            if (baseModel.getCode() == 200) {
                                App.getContext().showMessage(baseModel.getMsg());
                                setResult(Activity.RESULT_OK);
                                finish();
                                return;
                            }

                        }
                        App.getContext().showMessage("文章发布失败");
                    }

                    @Override
                    public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                        if (mIsDestroy)
                            return;
                        closeWaitingDialog();

                        // For errors that CustomException.isTokenExcep recognises, no failure
                        // message is shown here.
                        if (CustomException.isTokenExcep(t)){
                            return;
                        }
                        App.getContext().showMessage("文章发布失败");
                    }
                });
    }
}
