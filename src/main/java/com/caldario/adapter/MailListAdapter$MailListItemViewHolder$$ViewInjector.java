/*
 * Binds the five views of a mail-list row holder by resource id, casting each to its widget type,
 * and reset clears them again.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class MailListAdapter$MailListItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.caldario.adapter.MailListAdapter.MailListItemViewHolder target, Object source) {
    // findRequiredView throws when source has no view with this id, and the quoted field name goes
    // into that error message.
    target.photoView = ((ImageView) finder.findRequiredView(source, R.id.photo, "field 'photoView'"));
    target.nicknameView = ((TextView) finder.findRequiredView(source, R.id.nickname, "field 'nicknameView'"));
    target.descView = ((TextView) finder.findRequiredView(source, R.id.desc, "field 'descView'"));
    target.remarkView = ((TextView) finder.findRequiredView(source, R.id.remark, "field 'remarkView'"));
    target.deleteView = ((TextView) finder.findRequiredView(source, R.id.delete, "field 'deleteView'"));
  }

  /**
   * Sets each bound field back to null, so the holder no longer refers to the row's views.
   */
  public static void reset(com.caldario.adapter.MailListAdapter.MailListItemViewHolder target) {
    target.photoView = null;
    target.nicknameView = null;
    target.descView = null;
    target.remarkView = null;
    target.deleteView = null;
  }
}
