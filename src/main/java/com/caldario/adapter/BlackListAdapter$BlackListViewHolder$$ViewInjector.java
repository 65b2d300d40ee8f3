/*
 * Looks up the two row views of a blacklist holder by id and stores them in its fields; reset
 * clears both again.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

/**
 * Binds the avatar and name views of item_black_list.
 */
public class BlackListAdapter$BlackListViewHolder$$ViewInjector {
  /**
   * Each lookup fails if the id is missing from source, and the quoted text names the field in
   * that failure.
   */
  public static void inject(ButterKnife.Finder finder, final BlackListAdapter.BlackListViewHolder target, Object source) {
    target.photoView = (ImageView) finder.findRequiredView(source, R.id.black_photo, "field 'photoView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.black_name, "field 'nameView'");
  }

  public static void reset(BlackListAdapter.BlackListViewHolder target) {
    target.photoView = null;
    target.nameView = null;
  }
}
