package com.caldario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.utils.SharedPreferenceManager;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Shared by the tests: the server stand-in on the port that caldario.server names (one per test
 * run), signed-in users, and waiting for background calls to come back to the main thread.
 */
public final class Harness {

    private static StubServer server;
    private static int phones;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(URI.create(RetrofitUtils.BASE_URL).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A phone number no test has used yet. */
    public static synchronized String newPhone() {
        // Consecutive calls are 7919 apart and the nanoTime term spans less than 2000, negatives
        // included, so numbers within a run never collide; the first is 13900007919 plus 0 to 996.
        return String.valueOf(13900000000L + (++phones) * 7919 + System.nanoTime() % 997);
    }

    /** Registers a user through the app's own service, with the code sent to the phone, as the register screen does. */
    public static BaseModel<User> register(String nickname, String phone, String password) {
        server();
        try {
            // The code has to be asked for first because register takes it; a non-success reply
            // leaves body() null and this line throws.
            String code = String.valueOf(RetrofitUtils.getUserService().code(phone).execute().body().getData());
            return RetrofitUtils.getUserService().register(nickname, password, phone, "", code).execute().body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user, stored as signed in past the guide, as a login leaves it. */
    public static User signIn(String nickname) {
        // Tests that log in again as this user use the same "123456".
        BaseModel<User> model = register(nickname, newPhone(), "123456");
        SharedPreferenceManager.firstStart();
        SharedPreferenceManager.saveToken(model.getToken());
        SharedPreferenceManager.saveUserInfo(model.getData());
        return model.getData();
    }

    /** Runs the main looper until the condition holds (background calls post their results there). */
    public static void until(BooleanSupplier condition) {
        // Idle before each check so results already posted to the main looper get delivered. With
        // an always-true condition this drains the looper once. After 10 s the assertion fails
        // with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
