/*
 * Binds MailListTabFragment's views: after the ToolbarFragment binding it sets searchView,
 * addFriendView, scanView and lrecyclerView, each found as a required view, and wires the
 * add-friend and scan icons to addFriend and scan. reset undoes the parent bindings and clears all
 * four fields.
 */
package com.caldario.ui.fragment.tab;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.fragment.base.ToolbarFragment$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MailListTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MailListTabFragment target, Object source) {
    ToolbarFragment$$ViewInjector.inject(finder, target, source);
    target.searchView = ((SearchView) finder.findRequiredView(source, R.id.searView, "field 'searchView'"));
    View view;
    // The same found view is both cast into the field and given the click listener, so the field
    // and the clickable view are one object.
    view = finder.findRequiredView(source, R.id.add_friend, "field 'addFriendView' and method 'addFriend'");
    target.addFriendView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.addFriend();
        }
      });
    // The scan icon is handled the same way: it is stored in scanView and its click calls scan.
    view = finder.findRequiredView(source, R.id.scan, "field 'scanView' and method 'scan'");
    target.scanView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.scan();
        }
      });
    target.lrecyclerView = ((LRecyclerView) finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'"));
  }

  public static void reset(MailListTabFragment target) {
    ToolbarFragment$$ViewInjector.reset(target);
    target.searchView = null;
    target.addFriendView = null;
    target.scanView = null;
    target.lrecyclerView = null;
  }
}
