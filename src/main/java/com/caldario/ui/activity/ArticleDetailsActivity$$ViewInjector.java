/*
 * Binds the article details screen's views after the toolbar's own bindings. It finds the recycler
 * view, the comment input and the publish button in source, casts each onto the activity's fields,
 * and sends publish button clicks to publishComment. reset runs the toolbar reset and then nulls
 * the same three fields, so inject and reset work as a pair.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ArticleDetailsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ArticleDetailsActivity target, Object source) {
        // Toolbar views are bound first, so the inherited fields are set before this screen's own
        // fields.
        ToolbarActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
        target.lrecyclerView = (LRecyclerView) view;
        view = finder.findRequiredView(source, R.id.add_comment_text, "field 'commentView'");
        target.commentView = (EditText) view;
        // The description string is what findRequiredView reports if this id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.publish_comment, "field 'publishComment' and method 'publishComment'");
        target.publishComment = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.publishComment();
                    }

                });
    }

    public static void reset(ArticleDetailsActivity target) {
        ToolbarActivity$$ViewInjector.reset(target);
        target.lrecyclerView = null;
        target.commentView = null;
        target.publishComment = null;
    }
}
