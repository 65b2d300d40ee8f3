/*
 * Binds FriendLeaveMsgFragment.lrecyclerView to the required view R.id.lrecyclerView through the
 * ButterKnife finder; reset sets the field back to null.
 */
package com.caldario.ui.fragment;

import butterknife.ButterKnife;

import com.caldario.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class FriendLeaveMsgFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendLeaveMsgFragment target, Object source) {
    target.lrecyclerView = (LRecyclerView) finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
  }

  public static void reset(FriendLeaveMsgFragment target) {
    target.lrecyclerView = null;
  }
}
