/*
 * Fills a MyPublishViewHolder's four view fields by looking up each id in the row, and reset sets
 * them back to null.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class MyPublishAdapter$MyPublishViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyPublishAdapter.MyPublishViewHolder target, Object source) {
    // Each lookup names its field so that a missing id in the row layout can be reported against
    // that field.
    target.articleTitle = (TextView) finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'");
    target.date = (TextView) finder.findRequiredView(source, R.id.date, "field 'date'");
    target.desc = (TextView) finder.findRequiredView(source, R.id.article_desc, "field 'desc'");
    target.delete = (ImageView) finder.findRequiredView(source, R.id.delete, "field 'delete'");
  }

  public static void reset(MyPublishAdapter.MyPublishViewHolder target) {
    target.articleTitle = null;
    target.date = null;
    target.desc = null;
    target.delete = null;
  }
}
