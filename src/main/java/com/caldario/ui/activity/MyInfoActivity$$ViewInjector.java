/*
 * Binds MyInfoActivity's layout to its fields and click handlers. inject first runs the
 * ToolbarActivity binding, then looks up each required id in source, casts it to the field's
 * widget type, and attaches listeners that forward clicks to clickQrCode, compleInfo and
 * changePassword. reset follows the same order: it clears the toolbar fields first and then every
 * field set here. So inject must run before these fields are used, and reset only once the views
 * are no longer needed.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class MyInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyInfoActivity target, Object source) {
    // The base class's views are bound first, so if one of them is missing, the lookup fails
    // before any field of this activity is set.
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when an id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
    target.headPortrait = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nicknameView'");
    target.nicknameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_date, "field 'register_date'");
    target.register_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneView'");
    target.phoneView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_qr_code, "field 'qrCode_LineView' and method 'clickQrCode'");
    target.qrCode_LineView = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.clickQrCode();
      }
    });
    view = finder.findRequiredView(source, R.id.qr_code, "field 'qr_code'");
    target.qr_code = (ImageView) view;
    view = finder.findRequiredView(source, R.id.complement_information, "field 'complement_information' and method 'compleInfo'");
    target.complement_information = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.compleInfo();
      }
    });
    // Only a listener is attached here. No field of this class holds toolbar_rl_title, and its
    // clicks go to changePassword.
    view = finder.findRequiredView(source, R.id.toolbar_rl_title, "method 'changePassword'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.changePassword();
      }
    });
  }

  public static void reset(MyInfoActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);

    target.headPortrait = null;
    target.nicknameView = null;
    target.register_date = null;
    target.phoneView = null;
    target.qrCode_LineView = null;
    target.qr_code = null;
    target.complement_information = null;
  }
}
