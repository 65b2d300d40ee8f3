/*
 * Binds the guide screen's pager, dot container and enter button onto a GuideActivity and routes
 * the button's clicks to its enter method; reset clears the same three fields.
 */
package com.caldario.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.caldario.R;

public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuideActivity target, Object source) {
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.guide_vp, "field 'viewPager'");
    target.guideLL = (LinearLayout) finder.findRequiredView(source, R.id.guide_ll, "field 'guideLL'");
    View view;
    // One lookup serves both the field and the click listener, so the button must exist in the
    // layout or injection fails.
    view = finder.findRequiredView(source, R.id.guide_btn, "field 'guideBtn' and method 'enter'");
    target.guideBtn = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.enter();
      }
    });
  }

  public static void reset(GuideActivity target) {
    target.viewPager = null;
    target.guideLL = null;
    target.guideBtn = null;
  }
}
