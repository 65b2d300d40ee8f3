/*
 * Fills a SearchUserViewHolder's avatar and name fields by id from the row, and reset sets both to
 * null.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class SearchUserAdapter$SearchUserViewHolder$$ViewInjector {
  /**
   * Missing ids are reported against the named field.
   */
  public static void inject(ButterKnife.Finder finder, final SearchUserAdapter.SearchUserViewHolder target, Object source) {
    target.photoView = (ImageView) finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.usernameView = (TextView) finder.findRequiredView(source, R.id.username, "field 'usernameView'");
  }

  public static void reset(SearchUserAdapter.SearchUserViewHolder target) {
    target.photoView = null;
    target.usernameView = null;
  }
}
