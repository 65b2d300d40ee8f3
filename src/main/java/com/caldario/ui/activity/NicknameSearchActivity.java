/*
 * Reuses AddFriendActivity's screen under a nickname-search title. start opens it from any
 * non-null activity, and initWidget only replaces the title after the parent has set up its
 * widgets.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.caldario.R;

public class NicknameSearchActivity  extends AddFriendActivity {
    public static void start(Activity from) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, NicknameSearchActivity.class);
        from.startActivity(intent);
    }

    @Override protected void initWidget() {
        super.initWidget();
        titleView.setText(R.string.nickname_search);
    }

}
