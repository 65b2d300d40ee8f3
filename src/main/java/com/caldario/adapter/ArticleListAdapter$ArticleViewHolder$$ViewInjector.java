/*
 * Binds the five view fields of ArticleListAdapter.ArticleViewHolder to children of an article
 * item view by id, and reset clears them.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class ArticleListAdapter$ArticleViewHolder$$ViewInjector {
  /**
   * findRequiredView fails if any of these ids is absent, and names the field in its message.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleListAdapter.ArticleViewHolder target, Object source) {
    target.photoView = (ImageView) finder.findRequiredView(source, R.id.photo, "field 'photoView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.username, "field 'nameView'");
    target.addTimeView = (TextView) finder.findRequiredView(source, R.id.date, "field 'addTimeView'");
    target.articleTitleView = (TextView) finder.findRequiredView(source, R.id.article_title, "field 'articleTitleView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.article_desc, "field 'contentView'");
  }

  /**
   * Nulls the fields so the holder releases the views.
   */
  public static void reset(ArticleListAdapter.ArticleViewHolder target) {
    target.photoView = null;
    target.nameView = null;
    target.addTimeView = null;
    target.articleTitleView = null;
    target.contentView = null;
  }
}
