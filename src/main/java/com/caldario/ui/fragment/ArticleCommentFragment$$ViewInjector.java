/*
 * Binds ArticleCommentFragment.lrecyclerView to the view with id R.id.lrecyclerView through the
 * ButterKnife finder, which requires that view to exist; reset sets the field back to null.
 */
package com.caldario.ui.fragment;

import butterknife.ButterKnife;

import com.caldario.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ArticleCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.caldario.ui.fragment.ArticleCommentFragment target, Object source) {
    target.lrecyclerView = (LRecyclerView) finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
  }

  public static void reset(com.caldario.ui.fragment.ArticleCommentFragment target) {
    target.lrecyclerView = null;
  }
}
