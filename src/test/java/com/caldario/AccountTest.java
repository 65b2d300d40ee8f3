package com.caldario;

import static com.caldario.Harness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caldario.model.entity.User;
import com.caldario.ui.activity.HomeActivity;
import com.caldario.ui.activity.LoginActivity;
import com.caldario.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void pastGuide() {
        Harness.server();
        SharedPreferenceManager.firstStart();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Logs in on the login screen; returns the screen. */
    static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_phone, phone);
        type(login, R.id.input_login_password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void loginOpensHomeAndStoresUser() {
        String phone = Harness.newPhone();
        Harness.register("老王", phone, "secret1");
        LoginActivity login = login(phone, "secret1");
        until(login::isFinishing);
        assertEquals(HomeActivity.class, shadowOf(next(login)).getIntentClass());
        User user = SharedPreferenceManager.getUserInfo();
        assertEquals(phone, user.getPhone());
        assertEquals("老王", user.getNickname());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyPhoneSendsNothing() {
        String phone = Harness.newPhone();
        Harness.register("老李", phone, "secret1");
        LoginActivity login = login(phone, "wrong99");
        until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, login.isFinishing());
        assertNull(SharedPreferenceManager.getUserInfo());

        login = login("", "secret1");
        until(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, login.findViewById(R.id.login).isEnabled());
    }
}
