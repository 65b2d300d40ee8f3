/*
 * Screen where a signed-in user edits nickname and car plate and changes the avatar, with data
 * read from and written back to SharedPreferenceManager. initWidget loads the stored User and
 * fills the views; ok validates the input, posts the fields as text parts and, on code 200, merges
 * nickname and plate into the stored user. Changing the avatar runs a chain of activity results:
 * selectPhoto offers camera or gallery, onActivityResult passes the image to cropImageUri, and the
 * crop result uploads the file at uploadFilePath. photoDir and uploadFilePath are set in earlier
 * steps and read in later ones, so the steps must run in that order.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.UserService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.ui.view.BiciAlertDialogBuilder;
import com.caldario.utils.Constants;
import com.caldario.utils.FileUri;
import com.caldario.utils.FileUtils;
import com.caldario.utils.GlideManager;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.caldario.utils.text.VerificationUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class CompleteMyInfoActivity extends ToolbarActivity {
    /**
     * Joined to photoDir by plain concatenation, with no separator added between them.
     */
    private static final String TEMP_IMAGE = "photo_temp.jpg";
    /**
     * Placed after a millisecond timestamp, so with photoDir as the base and a time of 123 the
     * crop output path is the photoDir text followed by 123upload.jpg.
     */
    private static final String UPLOAD_IMAGE = "upload.jpg";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each selects
     * one step of the avatar chain.
     */
    private final static int IMAGE_FROM_PHOTO = 0;
    private final static int IMAGE_FROM_FILE = 1;
    private final static int IMAGE_FROM_CROPPING = 2;

    @InjectView(R.id.rootLayout) LinearLayout rootLayout;
    @InjectView(R.id.ll_selectPhoto) LinearLayout selectPhotoView;
    @InjectView(R.id.headPortrait) ImageView headPortrait;
    @InjectView(R.id.nickname) EditText nicknameView;
    @InjectView(R.id.register_date)TextView register_date;
    @InjectView(R.id.phone_num)TextView phoneView;
    @InjectView(R.id.plate)EditText plateView;
    @InjectView(R.id.ok) Button okBtn;

    /**
     * Stored user reloaded from SharedPreferenceManager in initWidget, refreshUI and before an
     * upload; its id goes into both requests.
     */
    User user;

    /**
     * Camera target, set when the camera item is chosen and read back when the camera result
     * arrives.
     */
    private File imageFile;
    /**
     * Set by selectPhoto; both the camera file and the crop output are built from it.
     */
    private String photoDir;
    /**
     * Set by cropImageUri and read when the crop result arrives; each new crop replaces it.
     */
    private File uploadFile;
    private String uploadFilePath;
    /**
     * Kept so the chooser can be dismissed once the cropped image comes back.
     */
    private Dialog imageSelectDialog;

    public static void start(Activity activity) {
        // A null activity is ignored instead of starting the screen.
        if (activity != null)
            activity.startActivity(new Intent(activity, CompleteMyInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_myinfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        titleView.setText(R.string.complement_information);
        // The stored user drives both the form and later requests; when it is null the views keep
        // what the layout gives them.
        user = SharedPreferenceManager.getUserInfo();
        initView(user);
    }

    /**
     * Reloads the stored user and refills the form; called after an upload saves the new avatar.
     */
    public void refreshUI() {
        user = SharedPreferenceManager.getUserInfo();
        initView(user);
    }

    private void initView(User user) {
        // Each view is set only when its value is non-empty, so an empty value leaves the view's
        // current content in place instead of clearing it.
        if (user != null) {
            if (!TextUtils.isEmptyOrNull(user.getAvatar())) {
                GlideManager.loadImageNoCacheWithCircle(this, user.getAvatar(), headPortrait);
            }
            if (!TextUtils.isEmptyOrNull(user.getNickname())) {
                nicknameView.setText(user.getNickname());
            }
            if (!TextUtils.isEmptyOrNull(user.getAdd_time())) {
                register_date.setText(user.getAdd_time());
            }
            if (!TextUtils.isEmptyOrNull(user.getPhone())) {
                phoneView.setText(user.getPhone());
            }
            if (!TextUtils.isEmptyOrNull(user.getPlate())) {
                plateView.setText(user.getPlate());
            }
        }
    }

    @OnClick(R.id.ll_selectPhoto)
    public void selectPhoto() {
        // Without external storage there is nowhere for the camera and crop files, so the flow
        // stops before the dialog.
        if (!FileUtils.isSdCardAvailable()) {
            App.getContext().showMessage(R.string.sdcard_null);
            return;
        }
        photoDir = FileUtils.buildExternalDirectoryPath(Constants.PHOTO);
        // A null directory ends the flow without a message, before any choice can use photoDir.
        if (photoDir == null) return;
        CharSequence[] items = {getText(R.string.dialog_take_photo), getText(R.string.dialog_photo_album)};
        imageSelectDialog = new BiciAlertDialogBuilder(this)
                .setTitle(R.string.dialog_choose_image)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items: 0 takes a photo, 1 opens the gallery, and
                        // any other value does nothing.
                        if (which == 0) {
                            imageFile = new File(photoDir + TEMP_IMAGE);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri fileUri = FileUri.getUriForFile(CompleteMyInfoActivity.this, imageFile);
                            FileUri.intentUriPermission(intent);
                            // With EXTRA_OUTPUT set, the camera writes the picture to imageFile,
                            // which is where onActivityResult reads it from.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            // startActivityForResult throws when no installed app handles the
                            // intent; the catch turns that into a message.
                            try {
                                startActivityForResult(intent, IMAGE_FROM_PHOTO);
                            } catch (Exception e) {
                                App.getContext().showMessage(R.string.toast_find_no_image_app);
                            }
                        } else if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            FileUri.intentUriPermission(intent);
                            try {
                                startActivityForResult(intent, IMAGE_FROM_FILE);
                            } catch (Exception e) {
                                App.getContext().showMessage(R.string.toast_find_no_image_app);
                            }
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.ok)
    public void ok() {
        String nickname = nicknameView.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            App.getContext().showMessage(R.string.input_nickname);
            return;
        }
        // A failed nickname check returns without a message from this method.
        if (!VerificationUtils.verifNickname(nickname)) return;

        String plate = plateView.getText().toString().trim();
        // An empty plate is allowed and left out of the request; a non-empty one must pass
        // isCarnumberNO.
        if (!TextUtils.isEmpty(plate)) {
            if (!VerificationUtils.isCarnumberNO(plate)) {
                App.getContext().showMessage("\u8f66\u724c\u53f7\u683c\u5f0f\u4e0d\u5bf9\uff0c\u672a\u4e0a\u4f20\u8f66\u724c\u53f7");
                return;
            }
        }
        // The button stays disabled until a callback runs, blocking a second submit while the
        // request is in flight.
        okBtn.setEnabled(false);
        showWaitingDialog("\u4fe1\u606f\u4fdd\u5b58\u4e2d...", false);

        RetrofitUtils.getUserService().completePersonInfo(getRequestBodys()).enqueue(new retrofit2.Callback<BaseModel<User>>() {
            @Override
            public void onResponse(Call<BaseModel<User>> call, Response<BaseModel<User>> response) {
                // Callbacks can arrive after the activity is destroyed; mIsDestroy stops them
                // touching its views then.
                if(mIsDestroy) { return; }
                okBtn.setEnabled(true);
                closeWaitingDialog();
                if (response.isSuccessful()) {
                    BaseModel<User> userBaseModel = response.body();
                    // Only code 200 changes storage and code 400 shows the server's msg; any other
                    // code or an unsuccessful HTTP response falls through to the generic failure
                    // message.
                    if (userBaseModel.getCode() == 200) {
                        User user = userBaseModel.getData();
                        // The reply is merged into the stored user instead of being saved whole,
                        // so only the nickname and a non-empty plate change and the other stored
                        // fields are kept.
                        User old_user = SharedPreferenceManager.getUserInfo();
                        old_user.setNickname(user.getNickname());
                        if (!TextUtils.isEmpty(user.getPlate()))
                            old_user.setPlate(user.getPlate());
                        SharedPreferenceManager.saveUserInfo(old_user);
                        App.getContext().showMessage("\u8865\u5168\u4fe1\u606f\u6210\u529f");
                        return;
                    }else if(userBaseModel.getCode() == 400){
                        App.getContext().showMessage(userBaseModel.getMsg());
                        return;
                    }
                }
                App.getContext().showMessage("\u8865\u5168\u4fe1\u606f\u5931\u8d25");
            }

            @Override
            public void onFailure(Call<BaseModel<User>> call, Throwable t) {
                if(mIsDestroy) { return; }
                okBtn.setEnabled(true);
                closeWaitingDialog();
                // When isTokenExcep matches, this callback shows no failure message of its own.
                if(CustomException.isTokenExcep(t)){
                    return;
                }
                App.getContext().showMessage("\u8865\u5168\u4fe1\u606f\u5931\u8d25");
            }
        });
    }

    /**
     * Builds the form parts keyed by field name, returning null when no user is loaded or the
     * token is empty. The plate is upper-cased before it is checked and sent, so an entry of abc
     * is checked and sent as ABC; a non-empty plate that fails the check is left out with a
     * message while the other fields are still sent.
     */
    private Map<String, RequestBody> getRequestBodys() {
        String token = SharedPreferenceManager.getToken();
        if (user == null || TextUtils.isEmpty(token)) {
            return null;
        }
        String nickname = nicknameView.getText().toString().trim();
        String car_plate = plateView.getText().toString().trim().toUpperCase();
        Map<String, RequestBody> paramsMap = new HashMap<>();
        paramsMap.put("member_id", toRequestBody(String.valueOf(user.getId())));
        paramsMap.put("nickname", toRequestBody(nickname));
        paramsMap.put("token", toRequestBody(token));

        if (VerificationUtils.isCarnumberNO(car_plate)) {
            paramsMap.put("plate", toRequestBody(car_plate));
        } else if (!TextUtils.isEmpty(car_plate)) {
            App.getContext().showMessage("\u8f66\u724c\u53f7\u683c\u5f0f\u4e0d\u5bf9\uff0c\u672a\u4e0a\u4f20\u8f66\u724c\u53f7");
        }
        return paramsMap;
    }

    private RequestBody toRequestBody(String value) {
        // Each value goes as a text/plain part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result at any step ends the chain with no message.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_FROM_PHOTO:  // photo taken with the camera
                // The picture is read from imageFile, where EXTRA_OUTPUT told the camera to write
                // it.
                Uri fileUri = FileUri.getUriForFile(this, imageFile);
                cropImageUri(fileUri);
                break;
            case IMAGE_FROM_FILE:    // image picked from the gallery
                // The gallery returns the chosen image's Uri in the result intent.
                Uri uri = data.getData();
                cropImageUri(uri);
                break;

            case IMAGE_FROM_CROPPING:  // cropped image ready, upload it
                if (imageSelectDialog != null) {
                    imageSelectDialog.dismiss();
                }
                // The user is reloaded so the id sent is the stored one.
                user = SharedPreferenceManager.getUserInfo();
                showWaitingDialog("\u56fe\u7247\u4e0a\u4f20\u4e2d...", false);
                UserService uploadService = RetrofitUtils.getUserService();
                // The cropped file becomes a multipart part named file under its own name, sent
                // beside a text part holding the user id.
                uploadFile = new File(uploadFilePath);
                RequestBody id = RequestBody.create(MediaType.parse("text/plain"), user.getId() + "");
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", uploadFile.getName(), requestFile);
                uploadService.uploadFile(id, body).enqueue(new retrofit2.Callback<BaseModel<String>>() {
                    @Override
                    public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                        if(mIsDestroy){return;}
                        closeWaitingDialog();
                        if (response.isSuccessful()) {
                            BaseModel<String> stringBaseModel = response.body();
                            // Storage changes only when the code is 200 and the data is non-empty;
                            // every other case shows the upload failure message.
                            if (stringBaseModel.getCode() == 200) {
                                String imageCode = stringBaseModel.getData();
                                if (!TextUtils.isEmptyOrNull(imageCode)) {
                                    // The returned value is saved as the stored user's avatar,
                                    // then refreshUI refills the whole form from storage, which
                                    // also restores the stored nickname and plate over any unsaved
                                    // edits.
                                    user = SharedPreferenceManager.getUserInfo();
                                    user.setAvatar(imageCode);
                                    SharedPreferenceManager.saveUserInfo(user);
                                    refreshUI();
                                    App.getContext().showMessage("\u56fe\u7247\u4e0a\u4f20\u6210\u529f");
                                    return;
                                }
                            }
                        }
                        App.getContext().showMessage("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                    }

                    @Override
                    public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                        if(mIsDestroy){return;}
                        closeWaitingDialog();
                        if(CustomException.isTokenExcep(t)){
                            return;
                        }
                        App.getContext().showMessage("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                    }
                });
                break;
        }
    }

    // crop the image to a square and write it to a new upload file
    protected void cropImageUri(Uri uri) {
        // A timestamped name gives each crop its own output file, and uploadFilePath keeps that
        // path for the IMAGE_FROM_CROPPING step.
        uploadFilePath = photoDir + System.currentTimeMillis() + UPLOAD_IMAGE;
        // The crop output goes to a plain file Uri, while the camera target is built through
        // FileUri.
        Uri destUri = Uri.fromFile(new File(uploadFilePath));

        // This action is not a public platform API. Devices without a handler throw from
        // startActivityForResult, and the user is told so.
        Intent intent = new Intent("com.android.camera.action.CROP");
        FileUri.intentUriPermission(intent);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 1:1 with a 640 by 640 output asks for a square avatar; scale and scaleUpIfNeeded
        // ask the cropper to resize images to fit that size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri);
        // Asking for no returned bitmap means the result exists only in the output file, which is
        // why the crop step reads uploadFilePath.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        try {
            startActivityForResult(intent, IMAGE_FROM_CROPPING);
        } catch (Exception e) {
            App.getContext().showMessage(R.string.toast_find_no_image_app);
        }
    }
}
