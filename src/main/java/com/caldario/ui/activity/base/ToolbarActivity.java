package com.caldario.ui.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.caldario.R;

/**
 * Activity with the shared toolbar (common_toolbar_layout): a centred title, a right-hand text and
 * a right-hand icon. Subclass layouts must contain all four toolbar views, or injection fails.
 */
public abstract class ToolbarActivity extends BaseAppCompatActivity {

    @InjectView(R.id.common_toolbar)
    protected Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    protected TextView titleView;
    @InjectView(R.id.toolbar_rl_title)
    protected TextView rlTitleView;
    @InjectView(R.id.toolbar_rl_img)
    protected ImageView rlImageView;

    @Override
    protected void initWidget() {
        super.initWidget();
        // toolbar is already injected here, since onCreate injects before initWidget.
        if (isShowNavitationIcon()) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls finish directly, so an onBackPressed override is not run for the
                    // arrow.
                    finish();
                }
            });
        }
    }

    /**
     * When true the toolbar shows a back arrow that finishes the activity.
     */
    public boolean isShowNavitationIcon() {
        // Off by default; subclasses return true to show the arrow.
        return false;
    }

}
