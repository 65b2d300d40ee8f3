/*
 * Binds each view field of ArticleCommentAdapter.ArticleCommentViewHoler to the child with the
 * matching id in an inflated item view, and clears them again on reset.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class ArticleCommentAdapter$ArticleCommentViewHoler$$ViewInjector {
  /**
   * Every lookup is required: if an id is missing, findRequiredView fails, and the quoted field
   * name identifies which binding broke.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleCommentAdapter.ArticleCommentViewHoler target, Object source) {
    target.topicView = (TextView) finder.findRequiredView(source, R.id.topic, "field 'topicView'");
    target.photoView = (ImageView) finder.findRequiredView(source, R.id.photo, "field 'photoView'");
    target.authorView = (TextView) finder.findRequiredView(source, R.id.username, "field 'authorView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.date, "field 'dateView'");
    target.commentView = (TextView) finder.findRequiredView(source, R.id.comment, "field 'commentView'");
    target.article_title = (TextView) finder.findRequiredView(source, R.id.article_title, "field 'article_title'");
    target.myCommentView = (TextView) finder.findRequiredView(source, R.id.my_comment, "field 'myCommentView'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps references to the views.
   */
  public static void reset(ArticleCommentAdapter.ArticleCommentViewHoler target) {
    target.topicView = null;
    target.photoView = null;
    target.authorView = null;
    target.dateView = null;
    target.commentView = null;
    target.article_title = null;
    target.myCommentView = null;
  }
}
