/*
 * Hosts two fragments, article comments and received notices, in a ViewPager linked to a TabLayout
 * under the leave-message title. Both fragments are created in initWidget before the pager adapter
 * can ask for them, and getItem returns those same instances by position. Passing the boolean
 * extra leave_friend_msg as true opens the second tab.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.ui.fragment.ArticleCommentFragment;
import com.caldario.ui.fragment.FriendLeaveMsgFragment;
import com.caldario.utils.IndicatorLineUtil;

public class LeaveMsgMActivity extends ToolbarActivity {

    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    ArticleCommentFragment articleCommentFragment;
    FriendLeaveMsgFragment friendLeaveMsgFragment;

    boolean leave_friend_msg = false;

    /**
     * Starts the activity without the leave_friend_msg extra, so this entry point opens the first
     * tab.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, LeaveMsgMActivity.class));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        leave_friend_msg = getIntent().getBooleanExtra("leave_friend_msg", false);
        titleView.setText(R.string.leave_message);
        articleCommentFragment = new ArticleCommentFragment();
        friendLeaveMsgFragment = new FriendLeaveMsgFragment();
        // mPagerAdapter is a field initializer, so it exists before initWidget runs; the fragments
        // assigned just above must be set before setAdapter lets it ask for pages.
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Posting delays the indicator change until the tab strip has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                IndicatorLineUtil.setIndicator(tabLayout, 60, 60);
            }
        });
        if (leave_friend_msg) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * getCount fixes the pager at two pages, 0 and 1, and getItem and getPageTitle map those two
     * positions to the fragments and tab titles.
     */
    FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return articleCommentFragment;
                case 1:
                    return friendLeaveMsgFragment;
                default:
                    break;
            }
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "文章评论";
                case 1:
                    return "收到通知";
            }
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leavemsg_m;
    }
}
