/*
 * Robolectric tests for the login, register, forgotten-password and change-password screens
 * against the Harness server. They click views and use until to wait for toasts, finishing screens
 * or stored data. The static helpers build on each other: type fills a field, login opens and
 * submits the login screen, typeCode asks for an SMS code and reads it back from the server's
 * store, and next takes the intent a screen started. Each test first marks the guide as seen, and
 * most use a fresh phone from Harness.newPhone so registrations do not collide.
 */
package com.caldario;

import static com.caldario.Harness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caldario.model.entity.User;
import com.caldario.ui.activity.ChangePasswordActivity;
import com.caldario.ui.activity.ForgetPasswordActivity;
import com.caldario.ui.activity.HomeActivity;
import com.caldario.ui.activity.LoginActivity;
import com.caldario.ui.activity.MyInfoActivity;
import com.caldario.ui.activity.RegisterActivity;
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
        // After this, isFirstStart() returns false.
        SharedPreferenceManager.firstStart();
    }

    /**
     * Sets the text directly on the EditText, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Intent next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call gives
        // the next one in order.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Logs in on the login screen; returns the screen. */
    static LoginActivity login(String phone, String password) {
        // setup() takes the activity through create, start and resume; the method returns right
        // after the click, without waiting for the answer.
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
        // The login screen finishing marks success; only then are the started intent and the
        // stored user checked.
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
        // After a rejected password the screen stays open and no user is stored.
        assertEquals(false, login.isFinishing());
        assertNull(SharedPreferenceManager.getUserInfo());

        login = login("", "secret1");
        until(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The empty-phone attempt stops at the phone check and leaves the login button enabled.
        assertEquals(true, login.findViewById(R.id.login).isEnabled());
    }

    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Asks for a code and types the one the SMS carried, once the screen has it. */
    static void typeCode(Activity screen, String phone, Runnable submit, View whenAccepted) {
        View field = screen.findViewById(R.id.input_verification_code); // its row shows it whole
        assertTrue(field.getBottom() <= ((View) field.getParent()).getHeight());
        screen.findViewById(R.id.get_verification_code).performClick();
        // Waits until the server has recorded a code for this phone, then types that same code.
        until(() -> Harness.server().store.sentCode(phone) != null);
        type(screen, R.id.input_verification_code, String.valueOf(Harness.server().store.sentCode(phone)));
        // submit runs inside the condition, so every check clicks again until the screen shows
        // whenAccepted or, when that is null, the password-changed toast.
        until(() -> {
            submit.run();
            return whenAccepted == null ? toast("密码修改成功") : whenAccepted.getVisibility() == View.VISIBLE;
        });
    }

    /** Login works with the new password only. */
    static void onlyNewPasswordWorks(String phone, String oldPassword, String newPassword) {
        login(phone, oldPassword);
        until(() -> toast("手机号或密码错误"));
        LoginActivity login = login(phone, newPassword);
        until(login::isFinishing);
    }

    @Test
    public void registerChecksCodeAndPasswordsThenOpensHome() {
        String phone = Harness.newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.input_nickname, "小张");
        type(register, R.id.input_phone, phone);
        register.findViewById(R.id.next).performClick();
        until(() -> toast("请输入验证码"));
        type(register, R.id.input_verification_code, "0"); // no code asked for yet
        register.findViewById(R.id.next).performClick();
        // A code typed before any was requested is rejected, and the second step (ll_2) stays
        // hidden.
        until(() -> toast("验证码输入不正确"));
        assertEquals(View.GONE, register.findViewById(R.id.ll_2).getVisibility());
        // Passing ll_2 makes typeCode click next until the second step appears.
        typeCode(register, phone, () -> register.findViewById(R.id.next).performClick(),
                register.findViewById(R.id.ll_2));
        type(register, R.id.input_login_password, "abcdef");
        type(register, R.id.confirm_login_password, "abcdeg");
        register.findViewById(R.id.register).performClick();
        // The confirmation differs by one letter, which gives the mismatch toast.
        until(() -> toast("两次输入的密码不一致"));
        type(register, R.id.confirm_login_password, "abcdef");
        type(register, R.id.input_phone, Harness.newPhone()); // the code was sent to the other phone
        register.findViewById(R.id.register).performClick();
        until(() -> toast("验证码不正确"));
        type(register, R.id.input_phone, phone);
        register.findViewById(R.id.register).performClick();
        // With the original phone back, registration finishes the screen and stores a user and a
        // non-empty token.
        until(register::isFinishing);
        assertEquals(HomeActivity.class, shadowOf(next(register)).getIntentClass());
        assertEquals("小张", SharedPreferenceManager.getUserInfo().getNickname());
        assertEquals(false, SharedPreferenceManager.getToken().isEmpty());

        // Registering the same phone again through the harness returns the already-registered
        // message.
        assertEquals("该手机号已注册", Harness.register("小张", phone, "abcdef").getMsg());
    }

    @Test
    public void forgottenPasswordIsReset() {
        String phone = Harness.newPhone();
        Harness.register("老赵", phone, "first1");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.input_phone, phone);
        type(forget, R.id.input_login_password, "second2");
        type(forget, R.id.confirm_login_password, "second2");
        // With null, typeCode waits for the password-changed toast instead of a view.
        typeCode(forget, phone, () -> forget.findViewById(R.id.confirm_update).performClick(), null);
        onlyNewPasswordWorks(phone, "first1", "second2");

        String other = Harness.newPhone(); // the phone changed after the code was sent
        Harness.register("老周", other, "third3");
        // Only the phone is changed and no new code is requested. The server rejects the code, and
        // the login below shows the other account still has its own password.
        type(forget, R.id.input_phone, other);
        forget.findViewById(R.id.confirm_update).performClick();
        until(() -> toast("验证码不正确"));
        LoginActivity login = login(other, "third3");
        until(login::isFinishing);
    }

    @Test
    public void passwordIsChangedFromTheProfile() {
        User user = Harness.signIn("老钱");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Clicking the toolbar title starts the change-password screen; the test then builds that
        // screen itself instead of from the intent.
        info.findViewById(R.id.toolbar_rl_title).performClick();
        assertEquals(ChangePasswordActivity.class, shadowOf(next(info)).getIntentClass());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.input_old_password, "wrong99");
        type(change, R.id.input_new_password, "654321");
        type(change, R.id.confirm_new_password, "654321");
        change.findViewById(R.id.confirm_update).performClick();
        until(() -> toast("原密码不正确"));
        // The test relies on a user signed in by the harness having the password 123456.
        type(change, R.id.input_old_password, "123456");
        change.findViewById(R.id.confirm_update).performClick();
        until(() -> toast("密码修改成功"));
        onlyNewPasswordWorks(user.getPhone(), "123456", "654321");
    }

    @Test
    public void expiredSessionSendsUserToLogin() {
        User user = Harness.signIn("老孙");
        // After the session is expired on the server, submitting shows the expired-login toast and
        // the screen starts the login screen.
        Harness.server().store.expire(user.getId());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.input_old_password, "123456");
        type(change, R.id.input_new_password, "654321");
        type(change, R.id.confirm_new_password, "654321");
        change.findViewById(R.id.confirm_update).performClick();
        until(() -> toast("用户登录过期，请重新登录"));
        assertEquals(LoginActivity.class, shadowOf(next(change)).getIntentClass());
    }
}
