/*
 * Binds the views of a CompleteMyInfoActivity to its fields and click handlers through
 * ButterKnife's Finder, and clears them again. inject first hands the same finder and source to
 * the ToolbarActivity injector so the base class's views are bound, then looks up each view by
 * resource id. findRequiredView fails with the given description when an id is absent from the
 * layout. reset keeps the same order, calling the base reset before nulling each field so the
 * activity keeps no view references.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class CompleteMyInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompleteMyInfoActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);
    target.rootLayout = (LinearLayout) finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    View view;
    // One lookup serves both the selectPhotoView field and its click listener, so the view is held
    // in a local before it is cast and stored.
    view = finder.findRequiredView(source, R.id.ll_selectPhoto, "field 'selectPhotoView' and method 'selectPhoto'");
    target.selectPhotoView = (LinearLayout) view;
    // The listener forwards the click to the activity's own method; it captures target, which is
    // why that parameter is final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.selectPhoto();
        }
      });
    target.headPortrait = (ImageView) finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
    target.nicknameView = (EditText) finder.findRequiredView(source, R.id.nickname, "field 'nicknameView'");
    target.register_date = (TextView) finder.findRequiredView(source, R.id.register_date, "field 'register_date'");
    target.phoneView = (TextView) finder.findRequiredView(source, R.id.phone_num, "field 'phoneView'");
    target.plateView = (EditText) finder.findRequiredView(source, R.id.plate, "field 'plateView'");
    // The local view is reused for the ok button, again giving both the field and the listener.
    view = finder.findRequiredView(source, R.id.ok, "field 'okBtn' and method 'ok'");
    target.okBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.ok();
        }
      });
  }

  public static void reset(CompleteMyInfoActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.rootLayout = null;
    target.selectPhotoView = null;
    target.headPortrait = null;
    target.nicknameView = null;
    target.register_date = null;
    target.phoneView = null;
    target.plateView = null;
    target.okBtn = null;
  }
}
