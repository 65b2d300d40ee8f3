/*
 * Base for fragments whose layout holds a toolbar and two title TextViews, injected from the ids
 * below before initWidget runs.
 */
package com.caldario.ui.fragment.base;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.InjectView;

import com.caldario.R;

public abstract class ToolbarFragment extends BaseFragment {

    @InjectView(R.id.common_toolbar)
    protected Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    protected TextView titleView;
    @InjectView(R.id.toolbar_rl_title)
    protected TextView rightTitleView;

}
