/*
 * Binds the article list screen's recycler view after running the toolbar's bindings; reset clears
 * the toolbar fields and then this field.
 */
package com.caldario.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ArticleListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ArticleListActivity target, Object source) {
        ToolbarActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // Fails with this field description if the layout lacks the id.
        view = finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
        target.lrecyclerView = (LRecyclerView) view;
    }

    public static void reset(ArticleListActivity target) {
        ToolbarActivity$$ViewInjector.reset(target);
        target.lrecyclerView = null;
    }
}
