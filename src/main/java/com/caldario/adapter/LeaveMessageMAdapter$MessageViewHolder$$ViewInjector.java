/*
 * Looks up the avatar, date and content views of a message holder by id and stores them on it;
 * reset sets the three fields back to null.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

/**
 * Binds the avatar, time and text of a message row (either side).
 */
public class LeaveMessageMAdapter$MessageViewHolder$$ViewInjector {
  /**
   * Runs on both row layouts, so each must contain all three ids, or this lookup fails.
   */
  public static void inject(ButterKnife.Finder finder, final LeaveMessageMAdapter.MessageViewHolder target, Object source) {
    target.photoView = (ImageView) finder.findRequiredView(source, R.id.msg_photo, "field 'photoView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.msg_date, "field 'dateView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.msg_content, "field 'contentView'");
  }

  public static void reset(LeaveMessageMAdapter.MessageViewHolder target) {
    target.photoView = null;
    target.dateView = null;
    target.contentView = null;
  }
}
