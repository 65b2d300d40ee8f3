/*
 * ButterKnife binding for WebActivity, chained to the toolbar injector so both levels are bound
 * and cleared together.
 */
package com.caldario.ui.activity.base;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.caldario.R;

/**
 * Binds the toolbar views first, then the WebView.
 */
public class WebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebActivity target, Object source) {
    // Parent bindings run first, so a missing toolbar id fails before the WebView is looked up.
    ToolbarActivity$$ViewInjector.inject(finder, target, source);

    target.webView = (WebView) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
  }

  public static void reset(WebActivity target) {
    ToolbarActivity$$ViewInjector.reset(target);
    target.webView = null;
  }
}
