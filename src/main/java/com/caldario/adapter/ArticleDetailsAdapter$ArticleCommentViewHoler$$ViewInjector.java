/*
 * Binds the eight view fields of ArticleDetailsAdapter.ArticleCommentViewHoler to children of an
 * inflated comment item by id. These include the reply toggle text and the reply container. reset
 * releases them again.
 */
package com.caldario.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class ArticleDetailsAdapter$ArticleCommentViewHoler$$ViewInjector {
  /**
   * findRequiredView fails on any missing id, so the inflated layout must contain all eight ids,
   * including seeCommentView and openReplayView.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleDetailsAdapter.ArticleCommentViewHoler target, Object source) {
    target.topicView = (TextView) finder.findRequiredView(source, R.id.topic, "field 'topicView'");
    target.photoView = (ImageView) finder.findRequiredView(source, R.id.photo, "field 'photoView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.username, "field 'nameView'");
    target.addTimeView = (TextView) finder.findRequiredView(source, R.id.date, "field 'addTimeView'");
    target.commentView = (TextView) finder.findRequiredView(source, R.id.comment, "field 'commentView'");
    target.myCommentView = (TextView) finder.findRequiredView(source, R.id.my_comment, "field 'myCommentView'");
    target.seeCommentView = (TextView) finder.findRequiredView(source, R.id.seeCommentView, "field 'seeCommentView'");
    target.openReplayView = (LinearLayout) finder.findRequiredView(source, R.id.openReplayView, "field 'openReplayView'");
  }

  /**
   * Clears every field so the holder drops its view references.
   */
  public static void reset(ArticleDetailsAdapter.ArticleCommentViewHoler target) {
    target.topicView = null;
    target.photoView = null;
    target.nameView = null;
    target.addTimeView = null;
    target.commentView = null;
    target.myCommentView = null;
    target.seeCommentView = null;
    target.openReplayView = null;
  }
}
