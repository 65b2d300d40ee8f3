/*
 * Drives the profile, profile-completion, avatar, download-page, help and bottom-bar screens under
 * Robolectric against the stub server, each test starting from a newly registered user that the
 * @Before step stores as signed in. Screens are built with setup(), and each later screen is
 * created from the intent the previous one started, so a tap is checked by the class or action it
 * starts. Network results come back on the main looper, so checks wait through Harness.until for a
 * toast text or a loaded image. The server and the shared preferences carry state from one step of
 * a test to the next.
 */
package com.caldario;

import static com.caldario.Harness.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.exception.AppCrashHandler;
import com.caldario.service.DownloadIntentService;
import com.caldario.ui.activity.*;
import com.caldario.ui.fragment.tab.HomeTabFragment;
import com.caldario.ui.fragment.tab.MailListTabFragment;
import com.caldario.ui.fragment.tab.MineTabFragment;
import com.caldario.utils.Constants;
import com.caldario.utils.FileUtils;
import com.caldario.utils.SharedPreferenceManager;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The user stored as signed in for the current test; its fields are what the screens should
     * show, and its phone logs in again to read the server's copy.
     */
    private User user;

    @Before
    public void signIn() {
        // The suffix is nanoTime modulo 100000, at most five digits, so the nickname is at most
        // six characters and differs from test to test.
        user = Harness.signIn("我" + System.nanoTime() % 100000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the newest toast is compared, so once another toast has been shown an earlier match no
     * longer counts.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The image Glide loaded shows (crossfading from the placeholder, where there is one). */
    private static boolean loaded(android.view.View view) {
        android.graphics.drawable.Drawable shown = ((ImageView) view).getDrawable();
        // While Glide crossfades, the view holds a TransitionDrawable whose layer 1 is the loaded
        // image and layer 0 the placeholder, so the check looks at layer 1.
        if (shown instanceof android.graphics.drawable.TransitionDrawable) {
            shown = ((android.graphics.drawable.TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideDrawable;
    }

    private static byte[] fetch(String url) throws IOException {
        // Reads the whole body, so the test can compare bytes with what the app uploaded or saved.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void idle() {
        // Runs only what is already posted to the main looper and does not wait for background
        // threads; used after taps whose effects are posted, not fetched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can be clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the last one started, as the system would create it. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Taking the next started intent removes it from the application's queue, so each start
        // can be opened only once.
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        assertEquals(type, shadowOf(intent).getIntentClass());
        return build(type, intent);
    }

    private static HomeActivity home() {
        // No intent is given, so the screen starts with no extras; the idle lets work it posted
        // during setup finish.
        HomeActivity home = build(HomeActivity.class, null);
        idle();
        return home;
    }

    private static void tab(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        idle();
    }

    private static void mineItem(HomeActivity home, int position) {
        // The mine tab is selected first so that its list is on screen; in these tests position 0
        // leads to the profile and 5 to the help page.
        tab(home, R.id.nav_item_mine);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.mine_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void save(Activity screen, String nickname, String plate) {
        ((EditText) screen.findViewById(R.id.nickname)).setText(nickname);
        ((EditText) screen.findViewById(R.id.plate)).setText(plate);
        // Validation messages and the server's answer both arrive as toasts, which the caller
        // waits for.
        screen.findViewById(R.id.ok).performClick();
    }

    @Test
    public void profileShowsStoredUserAndQrCodeAndOpensPasswordChange() {
        // The stored user is changed before the home screen is built, because the profile screen
        // reads the stored user rather than the server.
        user.setAvatar(user.getCode());
        SharedPreferenceManager.saveUserInfo(user);
        HomeActivity home = home();
        mineItem(home, 0);
        MyInfoActivity info = open(home, MyInfoActivity.class);
        assertEquals(user.getNickname(), text(info, R.id.nickname));
        assertEquals(user.getAdd_time(), text(info, R.id.register_date));
        assertEquals(user.getPhone(), text(info, R.id.phone_num));
        // The header image loads through Glide in the background, so it is polled instead of
        // checked at once.
        until(() -> loaded(info.findViewById(R.id.headPortrait)));

        // The QR row opens a dialog, so its image is looked up in the latest dialog.
        info.findViewById(R.id.ll_qr_code).performClick();
        until(() -> loaded(ShadowDialog.getLatestDialog().findViewById(R.id.qr_code)));
        info.findViewById(R.id.toolbar_rl_title).performClick();
        open(info, ChangePasswordActivity.class);
    }

    @Test
    public void completionSavesNicknameAndPlate() throws IOException {
        // The number is 10000 plus nanoTime modulo 90000; a remainder of 1234, for example, gives
        // 京B11234, five digits after the prefix.
        String plate = "京B" + (10000 + System.nanoTime() % 90000);
        // Built with no intent, the screen fills in from the stored user.
        MyInfoActivity info = build(MyInfoActivity.class, null);
        info.findViewById(R.id.complement_information).performClick();
        CompleteMyInfoActivity screen = open(info, CompleteMyInfoActivity.class);
        assertEquals(user.getNickname(), text(screen, R.id.nickname));
        save(screen, "新名字", plate);
        until(() -> toast("\u8865\u5168\u4fe1\u606f\u6210\u529f"));
        assertEquals("新名字", SharedPreferenceManager.getUserInfo().getNickname());
        assertEquals(plate, SharedPreferenceManager.getUserInfo().getPlate());
        // Logging in again with the test password reads the server's record, showing the change
        // reached the server and not only the local store.
        User onServer = RetrofitUtils.getUserService().login("123456", user.getPhone(), "").execute().body().getData();
        assertEquals("新名字", onServer.getNickname());
        assertEquals(plate, onServer.getPlate());
    }

    @Test
    public void completionRefusesBadNicknameOrPlateOnScreenAndTakenPlateOnServer() {
        // A different prefix from the plate in the other completion test keeps the two from
        // clashing on the server.
        String plate = "京C" + (10000 + System.nanoTime() % 90000);
        CompleteMyInfoActivity screen = build(CompleteMyInfoActivity.class, null);
        // Every save below reuses this one screen; each wait matches only the toast the latest
        // save caused.
        save(screen, "", plate);
        until(() -> toast(screen.getString(R.string.input_nickname)));
        // Nine characters, one more than the limit the message names.
        save(screen, "123456789", plate);
        until(() -> toast("昵称不能大于8位"));
        // A plate this short is refused on the screen; the unchanged stored nickname below shows
        // that nothing was saved with it.
        save(screen, "好名字", "京A1");
        until(() -> toast("\u8f66\u724c\u53f7\u683c\u5f0f\u4e0d\u5bf9\uff0c\u672a\u4e0a\u4f20\u8f66\u724c\u53f7"));
        assertEquals(user.getNickname(), SharedPreferenceManager.getUserInfo().getNickname());
        save(screen, "好名字", plate);
        until(() -> toast("\u8865\u5168\u4fe1\u606f\u6210\u529f"));

        // Signing in a second user replaces the stored token and user, so the new screen acts for
        // that user while the plate is already bound to the first one.
        Harness.signIn("别人");
        save(build(CompleteMyInfoActivity.class, null), "别人", plate);
        until(() -> toast("该车牌号已被其他用户绑定"));
        // After the refusal the second user's stored plate is still null.
        assertNull(SharedPreferenceManager.getUserInfo().getPlate());
    }

    /** Taps the avatar row and the dialog's item (0 camera, 1 album); returns the app it starts. */
    private static Intent choose(CompleteMyInfoActivity screen, int item) {
        screen.findViewById(R.id.ll_selectPhoto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // The intent is taken from the screen's own shadow, not the application's.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void avatarFromAlbumOrCameraIsCroppedUploadedAndShown() throws IOException {
        // Set before the screen is built, so any storage check the screen makes sees mounted
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CompleteMyInfoActivity screen = build(CompleteMyInfoActivity.class, null);
        Intent pick = choose(screen, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content URI is expected back as the data of the next started screen, the crop
        // step.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(screen).getNextStartedActivity().getData());

        Intent capture = choose(screen, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera returns no data intent; the crop intent must instead take as its data the
        // output URI the capture intent carried.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        // No crop app runs here, so the test writes a 64 by 64 JPEG to the crop output path itself
        // and then delivers the crop result.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        javax.imageio.ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);

        until(() -> toast("\u56fe\u7247\u4e0a\u4f20\u6210\u529f"));
        String avatar = SharedPreferenceManager.getUserInfo().getAvatar();
        // The upload's URL lives under the stub server's uploads/avatar path, and fetching it
        // returns exactly the bytes written to the crop file.
        assertTrue(avatar.startsWith(Harness.server().baseUrl() + "uploads/avatar/"));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetch(avatar));
        until(() -> loaded(screen.findViewById(R.id.headPortrait)));

        // With activity checking on, starting an intent that no registered activity handles fails;
        // the crop intent now has no handler, so the screen reports that no app was found.
        shadowOf(screen.getApplication()).checkActivities(true); // a device with no crop app
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        until(() -> toast(screen.getString(R.string.toast_find_no_image_app)));
    }

    @Test
    public void downloadPageShowsCopiesAndSavesQrCode() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.toolbar_rl_title).performClick();
        QrCodeDownActivity page = open(home, QrCodeDownActivity.class);
        // The download address the page shows and copies is the stub server's base URL plus the
        // package name.
        String url = Harness.server().baseUrl() + "paging.apk";
        assertEquals(url, text(page, R.id.web_text));
        ImageView qr = (ImageView) page.findViewById(R.id.qrcode_image);
        until(() -> loaded(qr));

        page.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        until(() -> toast(page.getString(R.string.copy_text_success)));

        // A long press shows a confirm dialog whose ok button starts the download service;
        // Robolectric does not run services, so the test builds it from the started intent.
        qr.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.views_ok).performClick();
        Intent service = shadowOf(page.getApplication()).getNextStartedService();
        File saved = new File(FileUtils.getDCIM() + "mycode.png");
        // Deleted first, so that exists() below proves this run wrote the file.
        saved.delete();
        // startCommand gets flags 0 and start id 1, as the first start of the service would.
        DownloadIntentService running = Robolectric.buildService(DownloadIntentService.class, service).create().startCommand(0, 1).get();
        for (long end = System.currentTimeMillis() + 10000; !shadowOf(running).isStoppedBySelf(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end); // the main thread is not run meanwhile
        }
        assertTrue(saved.exists()); // saved before the service stops
        until(() -> toast("二维码保存成功"));
        // The saved file must hold the same bytes as the QR image fetched straight from its URL,
        // and it must be the one path handed to the media scanner.
        assertArrayEquals(fetch(Constants.DOWNLOAD_APP_QRCODE), Files.readAllBytes(saved.toPath()));
        assertEquals(Collections.singleton(saved.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void helpOpensTheWebPageWithItsTitle() throws IOException {
        HomeActivity home = home();
        // Position 5 of the mine list opens the help page.
        mineItem(home, 5);
        HelpStudyActivity help = open(home, HelpStudyActivity.class);
        assertEquals(help.getString(R.string.base_help_study), text(help, R.id.toolbar_title));
        // The shadow records the last URL the web view loaded; the page is fetched again to show
        // the server really serves it.
        String url = shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(Harness.server().baseUrl() + "help.html", url);
        assertTrue(new String(fetch(url), "UTF-8").contains("<title>"));
    }

    @Test
    public void bottomBarKeepsEachTabAndSecondBackWithinTimeLeaves() {
        HomeActivity home = home();
        FragmentManager fm = home.getSupportFragmentManager();
        // Tab fragments are found by their class name as tag; after each switch only the chosen
        // tab is visible and the others are detached, not removed.
        Fragment homeTab = fm.findFragmentByTag(HomeTabFragment.class.getName());
        tab(home, R.id.nav_item_mail_list);
        Fragment mailTab = fm.findFragmentByTag(MailListTabFragment.class.getName());
        tab(home, R.id.nav_item_mine);
        Fragment mineTab = fm.findFragmentByTag(MineTabFragment.class.getName());
        assertTrue(mineTab.isVisible() && mailTab.isDetached() && homeTab.isDetached());
        tab(home, R.id.nav_item_home);
        tab(home, R.id.nav_item_mail_list);
        // The same instance comes back, so a tab's fragment is reused rather than recreated.
        assertSame(mailTab, fm.findFragmentByTag(MailListTabFragment.class.getName()));
        assertTrue(mailTab.isVisible() && homeTab.isDetached() && mineTab.isDetached());

        String hint = home.getString(R.string.double_click_exit);
        for (int press = 0; press < 2; press++) {
            // Moving the clock 1600 ms before each press puts it outside the double-press window,
            // so each of these two presses counts as a first press: one new hint toast and no
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            int toasts = ShadowToast.shownToastCount();
            home.onBackPressed();
            idle();
            assertTrue(ShadowToast.shownToastCount() == toasts + 1 && toast(hint) && !home.isFinishing());
        }
        // This press follows the last one with no time passing, so it falls within the window and
        // finishes the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void uncaughtExceptionIsLoggedBeforeItIsHandedOn() throws IOException {
        App app = App.getContext();
        File dir = new File(app.getExternalFilesDir(null), Constants.LOG_DIR);
        // A one-element array lets the lambda store the file listing, as a lambda can only capture
        // effectively final locals.
        File[][] logsAtHandOn = new File[1][];
        // Stands for the handler found at the app's start, which ends the app; the start's init is
        // repeated so that AppCrashHandler hands on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> logsAtHandOn[0] = dir.listFiles());
        // Init runs again after the default handler is replaced, so the crash handler keeps this
        // lambda as the handler it hands on to.
        AppCrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("crash " + System.nanoTime());
        // The default handler is now the app's; the lambda takes the directory listing when it is
        // handed the crash, so only logs written before the hand-on are read.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        String logs = "";
        // All log files are joined, since the test does not know which file the crash went into.
        for (File log : logsAtHandOn[0]) logs += new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(logs.contains("thread " + Thread.currentThread().getName()) && logs.contains(crash.toString()));
    }
}
