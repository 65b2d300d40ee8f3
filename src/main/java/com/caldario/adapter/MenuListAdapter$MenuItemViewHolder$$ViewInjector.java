/*
 * Binds the icon, content and bgView views of a menu card holder by resource id, and reset sets
 * them back to null.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class MenuListAdapter$MenuItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.caldario.adapter.MenuListAdapter.MenuItemViewHolder target, Object source) {
    // A missing id makes findRequiredView throw, with the field name in the message.
    target.mImageView = ((ImageView) finder.findRequiredView(source, R.id.icon, "field 'mImageView'"));
    target.mTextView = ((TextView) finder.findRequiredView(source, R.id.content, "field 'mTextView'"));
    target.bgView = ((TextView) finder.findRequiredView(source, R.id.bgView, "field 'bgView'"));
  }

  public static void reset(com.caldario.adapter.MenuListAdapter.MenuItemViewHolder target) {
    target.mImageView = null;
    target.mTextView = null;
    target.bgView = null;
  }
}
