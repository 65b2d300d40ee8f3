/*
 * Shows the signed-in user's profile from the locally stored user record. initWidget sets the
 * toolbar title, makes the right-hand toolbar action visible with the change-password label, and
 * fills the views. onResume fills them again, so edits made on other screens show up on return.
 * The stored user stays in the user field, which clickQrCode reads to show the user's code image
 * in a share dialog. The three click handlers open the change-password screen, that dialog, and
 * the complete-info screen.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.R;
import com.caldario.model.entity.User;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.GlideManager;
import com.caldario.utils.ShareDialogMgr;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;

public class MyInfoActivity extends ToolbarActivity {
  @InjectView(R.id.headPortrait)
  ImageView headPortrait;
  @InjectView(R.id.nickname)
  TextView  nicknameView;
  @InjectView(R.id.register_date)
  TextView  register_date;
  @InjectView(R.id.phone_num)
  TextView  phoneView;
  @InjectView(R.id.ll_qr_code)
  LinearLayout qrCode_LineView;//二维码
  @InjectView(R.id.qr_code)
  ImageView qr_code;//二维码
  @InjectView(R.id.complement_information)
  Button complement_information;// 补全信息
  User       user;

  /**
   * A null caller is ignored and nothing is started.
   */
  public static void start(Activity from) {
    if (from == null) {
      return;
    }
    Intent intent = new Intent(from, MyInfoActivity.class);
    from.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_myinfo;
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    titleView.setText(R.string.my_info);
    rlTitleView.setVisibility(View.VISIBLE);
    rlTitleView.setText(R.string.change_password);

    user = SharedPreferenceManager.getUserInfo();
    initView(user);
  }




  @Override protected void onResume() {
    super.onResume();
    refreshUI();
  }

  /**
   * Rereads the stored user each time, so the user field and the views follow the latest saved
   * record rather than the one read in initWidget.
   */
  public void refreshUI() {

    user = SharedPreferenceManager.getUserInfo();
    initView(user);

  }



  /**
   * Each view is set only when its value is non-empty. An empty or missing value leaves whatever
   * the view already shows, and a null user changes nothing.
   */
  private void initView(User user) {
    if(user!=null){
      if(!TextUtils.isEmptyOrNull(user.getAvatar())) {
        GlideManager.loadImageNoCacheWithCircle(this, user.getAvatar(), headPortrait);
      }
      if(!TextUtils.isEmptyOrNull(user.getNickname())) {
        nicknameView.setText(user.getNickname());
      }
      if(!TextUtils.isEmptyOrNull(user.getAdd_time())){
        register_date.setText(user.getAdd_time());
      }
      if(!TextUtils.isEmptyOrNull(user.getPhone())) {
        phoneView.setText(user.getPhone());
      }
    }
  }

  @OnClick(R.id.toolbar_rl_title) public void changePassword() {
    ChangePasswordActivity.start(MyInfoActivity.this);
  }

  @OnClick(R.id.ll_qr_code) public void clickQrCode() {
    // Without a stored user or a code there is no dialog. Otherwise getCode's value is handed to
    // GlideManager as the image to load.
    if (user == null || TextUtils.isEmpty(user.getCode())) return;
    ShareDialogMgr mgr = new ShareDialogMgr(this);
    // The dialog layout is inflated without a parent because ShareDialogMgr receives the finished
    // view through setContent.
    View view = LayoutInflater.from(this).inflate(R.layout.view_qrcode_show, null);
    ImageView qrCodeImage = (ImageView) view.findViewById(R.id.qr_code);
    GlideManager.loadImageNoCache(this, user.getCode(), qrCodeImage);
    mgr.setContent(view);
    mgr.show(true);
  }



  @OnClick(R.id.complement_information) public void compleInfo() {
    CompleteMyInfoActivity.start(this);
  }



}
