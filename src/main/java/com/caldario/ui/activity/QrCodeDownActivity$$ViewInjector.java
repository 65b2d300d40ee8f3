/*
 * Binds the QR download screen's image, its URL text and its copy view. A long press on the image
 * calls saveQrcode and returns its result to Android, and a click on the copy view calls copy.
 * reset runs the base reset and then clears all three fields.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class QrCodeDownActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QrCodeDownActivity target, Object source) {
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.qrcode_image, "field 'qrcodeImageView' and method 'saveQrcode'");
    target.qrcodeImageView = (ImageView) view;
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          // The boolean tells Android whether the long press was consumed, and saveQrcode always
          // returns true.
          return target.saveQrcode();
        }
      });
    view = finder.findRequiredView(source, R.id.web_text, "field 'webTextView'");
    target.webTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.copy, "field 'copyView' and method 'copy'");
    target.copyView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.copy();
        }
      });
  }

  public static void reset(QrCodeDownActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.qrcodeImageView = null;
    target.webTextView = null;
    target.copyView = null;
  }
}
