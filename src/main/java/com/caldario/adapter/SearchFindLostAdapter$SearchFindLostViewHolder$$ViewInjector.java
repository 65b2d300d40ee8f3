/*
 * Fills a SearchFindLostViewHolder's avatar, name and two lost-and-found views by id from the row,
 * and reset nulls all four fields.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class SearchFindLostAdapter$SearchFindLostViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchFindLostAdapter.SearchFindLostViewHolder target, Object source) {
    target.photoView = (ImageView) finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.usernameView = (TextView) finder.findRequiredView(source, R.id.username, "field 'usernameView'");
    target.lostView = (TextView) finder.findRequiredView(source, R.id.lostView, "field 'lostView'");
    target.findLostView = (TextView) finder.findRequiredView(source, R.id.findLostView, "field 'findLostView'");
  }

  /**
   * After reset, any use of these fields fails until inject runs again.
   */
  public static void reset(SearchFindLostAdapter.SearchFindLostViewHolder target) {
    target.photoView = null;
    target.usernameView = null;
    target.lostView = null;
    target.findLostView = null;
  }
}
