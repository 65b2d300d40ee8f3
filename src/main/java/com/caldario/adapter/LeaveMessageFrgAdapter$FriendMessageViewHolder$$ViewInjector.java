/*
 * Looks up the avatar, name, date and content views of a friend-message holder by id and stores
 * them in its fields; reset sets all four back to null.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

/**
 * Binds the four views of item_friend_message.
 */
public class LeaveMessageFrgAdapter$FriendMessageViewHolder$$ViewInjector {
  /**
   * Every lookup is required: a layout lacking any of the four ids fails, with the quoted field
   * name in the error.
   */
  public static void inject(ButterKnife.Finder finder, final LeaveMessageFrgAdapter.FriendMessageViewHolder target, Object source) {
    target.photoView = (ImageView) finder.findRequiredView(source, R.id.friend_msg_photo, "field 'photoView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.friend_msg_name, "field 'nameView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.friend_msg_date, "field 'dateView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.friend_msg_content, "field 'contentView'");
  }

  public static void reset(LeaveMessageFrgAdapter.FriendMessageViewHolder target) {
    target.photoView = null;
    target.nameView = null;
    target.dateView = null;
    target.contentView = null;
  }
}
