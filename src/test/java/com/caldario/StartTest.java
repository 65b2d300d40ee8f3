/*
 * Uses Robolectric in place of a device to check which screen the launcher opens as stored
 * preferences change, and that the guide's pager shows its enter button on the last page, leading
 * to login. The first test calls launch three times and changes SharedPreferenceManager state
 * between calls, so each assertion depends on what the earlier steps left.
 */
package com.caldario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.caldario.model.entity.User;
import com.caldario.ui.activity.GuideActivity;
import com.caldario.ui.activity.HomeActivity;
import com.caldario.ui.activity.LauncherActivity;
import com.caldario.ui.activity.LoginActivity;
import com.caldario.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each call builds a new LauncherActivity, so the screen it opens is decided again from the
     * preferences as they stand.
     */
    private Class<?> launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return shadowOf(next).getIntentClass();
    }

    @Test
    public void launcherOpensGuideThenLoginThenHome() {
        assertEquals(GuideActivity.class, launch());
        // Once the first start is recorded, the launcher skips the guide and opens login.
        SharedPreferenceManager.firstStart();
        assertEquals(LoginActivity.class, launch());
        User user = new User();
        // With a saved user and a token stored, the launcher opens home instead of login.
        SharedPreferenceManager.saveUserInfo(user);
        SharedPreferenceManager.saveToken("t");
        assertEquals(HomeActivity.class, launch());
    }

    @Test
    public void guidePagesThroughAndEnters() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_vp);
        View button = guide.findViewById(R.id.guide_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        // Position 2 is the last of the three pages, so the button hidden at the start becomes
        // visible.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(LoginActivity.class, shadowOf(shadowOf(guide.getApplication()).getNextStartedActivity()).getIntentClass());
        assertEquals(false, SharedPreferenceManager.isFirstStart());
    }
}
