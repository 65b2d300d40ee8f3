/*
 * Wires the three navigation buttons of a NavFragment: each id is looked up as a required view,
 * stored in its NavButton field and given a click listener that forwards to NavFragment.onClick,
 * so one handler tells the buttons apart by the clicked view. reset only nulls the fields; the
 * listeners stay on the views.
 */
package com.caldario.ui.fragment.nav;

import android.view.View;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.view.NavButton;

public class NavFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NavFragment target, Object source) {
      // One local is reused; each listener is set on the view just found before the next lookup
      // replaces it.
      View view;
      view = finder.findRequiredView(source, R.id.nav_item_home, "field 'mNavHome' and method 'onClick'");
      target.mNavHome = ((NavButton) view);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.nav_item_mail_list, "field 'mNavMailList' and method 'onClick'");
      target.mNavMailList = ((NavButton) view);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.nav_item_mine, "field 'mNavMine' and method 'onClick'");
      target.mNavMine = ((NavButton) view);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(NavFragment target) {
      target.mNavHome = null;
      target.mNavMailList = null;
      target.mNavMine = null;
  }
}
