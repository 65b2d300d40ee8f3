/*
 * Binds the img, text and right views of a profile item holder by resource id, and reset sets them
 * back to null.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class MineItemAdapter$MineItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.caldario.adapter.MineItemAdapter.MineItemViewHolder target, Object source) {
    // findRequiredView throws if the id is absent, naming the field in its message.
    target.img = ((ImageView) finder.findRequiredView(source, R.id.img, "field 'img'"));
    target.text = ((TextView) finder.findRequiredView(source, R.id.text, "field 'text'"));
    target.right = ((ImageView) finder.findRequiredView(source, R.id.right, "field 'right'"));
  }

  public static void reset(com.caldario.adapter.MineItemAdapter.MineItemViewHolder target) {
    target.img = null;
    target.text = null;
    target.right = null;
  }
}
