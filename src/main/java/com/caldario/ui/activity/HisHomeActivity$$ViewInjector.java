/*
 * Binds the profile screen's views onto a HisHomeActivity and wires four of them to its click
 * handlers: the posts link, the leave-message row, and the add-friend and blacklist icons. Binding
 * and reset both run the toolbar injector first, so the inherited toolbar fields are handled
 * before this screen's own fields.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;

public class HisHomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HisHomeActivity target, Object source) {
    // The parent injector binds the toolbar views that HisHomeActivity inherits from
    // ToolbarActivity.
    ToolbarActivity$$ViewInjector.inject(finder, target, source);
    target.loadFialView = (LinearLayout) finder.findRequiredView(source, R.id.load_fail, "field 'loadFialView'");
    View view;
    // Views that carry both a field and a handler reuse the local view for the cast and for
    // setOnClickListener, so each id is looked up only once.
    view = finder.findRequiredView(source, R.id.hisRelease, "field 'hisRelease' and method 'WatcHisRelease'");
    target.hisRelease = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.WatcHisRelease();
      }
    });
    // These three plain fields only receive data and get no listeners.
    target.headPortrait = (ImageView) finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
    target.nicknameView = (TextView) finder.findRequiredView(source, R.id.nickname, "field 'nicknameView'");
    target.registerDateView = (TextView) finder.findRequiredView(source, R.id.registerDate, "field 'registerDateView'");
    view = finder.findRequiredView(source, R.id.leave_message, "field 'leave_message' and method 'leaveMessage'");
    target.leave_message = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.leaveMessage();
      }
    });
    target.relationshipView = (LinearLayout) finder.findRequiredView(source, R.id.relationship, "field 'relationshipView'");
    view = finder.findRequiredView(source, R.id.addFriend, "field 'addFriendView' and method 'addFriend'");
    target.addFriendView = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.addFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.addBlackList, "field 'addBlackListView' and method 'addBlackList'");
    target.addBlackListView = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.addBlackList();
      }
    });
  }

  public static void reset(HisHomeActivity target) {
    // Clears the inherited toolbar fields as well, matching what inject bound.
    ToolbarActivity$$ViewInjector.reset(target);
    target.loadFialView = null;
    target.hisRelease = null;
    target.headPortrait = null;
    target.nicknameView = null;
    target.registerDateView = null;
    target.leave_message = null;
    target.relationshipView = null;
    target.addFriendView = null;
    target.addBlackListView = null;
  }
}
