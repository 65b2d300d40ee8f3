/*
 * Binds the publish screen's title field, content field and publish button from the given view
 * source, and sends button clicks to target.publish(). The toolbar base injector runs first in
 * both directions. reset clears the same three fields that inject set, so the two are used as a
 * pair.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class PublishArticleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublishArticleActivity target, Object source) {
    // The base class's views are bound before the subclass fields, so inherited views are ready
    // too.
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.artitleTitleView, "field 'artitleTitleView'");
    target.artitleTitleView = (EditText) view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = (EditText) view;
    // The description string names both the field and the click method, and it is used in the
    // error ButterKnife raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.publish, "field 'publishView' and method 'publish'");
    target.publishView = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.publish();
        }
      });
  }

  public static void reset(PublishArticleActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.artitleTitleView = null;
    target.contentView = null;
    target.publishView = null;
  }
}
