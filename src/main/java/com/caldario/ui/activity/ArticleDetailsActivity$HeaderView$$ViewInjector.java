/*
 * Binds the five views of the article header onto a HeaderView holder, and reset clears them
 * again. The source is the inflated header layout handed to the holder's constructor, not the
 * activity. These ids are therefore looked up only inside that header, and there is no base-class
 * binding to run first.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;

public class ArticleDetailsActivity$HeaderView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ArticleDetailsActivity.HeaderView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.article_title, "field 'articleTitleView'");
        target.articleTitleView = (TextView) view;
        view = finder.findRequiredView(source, R.id.photo, "field 'photoView'");
        target.photoView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.username, "field 'userNameView'");
        target.userNameView = (TextView) view;
        view = finder.findRequiredView(source, R.id.date, "field 'addTimeView'");
        target.addTimeView = (TextView) view;
        view = finder.findRequiredView(source, R.id.article_desc, "field 'articleDetailsView'");
        target.articleDetailsView = (TextView) view;
    }

    public static void reset(ArticleDetailsActivity.HeaderView target) {
        // Nulls every bound field so the holder no longer references the header's views.
        target.articleTitleView = null;
        target.photoView = null;
        target.userNameView = null;
        target.addTimeView = null;
        target.articleDetailsView = null;
    }
}
