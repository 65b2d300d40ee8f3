/*
 * Drives the search screens reached from the home tab's menu, and the friend-profile screen,
 * against the stub server, with the people to find registered through the app's own user service.
 * Most tests sign in a searcher, create sixteen matches under a unique name and check that the
 * first page shows fifteen rows and that scrolling to the end loads the sixteenth. Row counts
 * leave out the list's refresh header and, when load-more is on, its footer. Messages sent from
 * the screens are read back through the leave-message service with the recipients' tokens, kept in
 * a static map as users are profiled.
 */
package com.caldario;

import static com.caldario.Harness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.FriendMessage;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.ui.activity.CarNumSearchActivity;
import com.caldario.ui.activity.CompleteFriendInfoActivity;
import com.caldario.ui.activity.CompleteMyInfoActivity;
import com.caldario.ui.activity.HisHomeActivity;
import com.caldario.ui.activity.HomeActivity;
import com.caldario.utils.Constants;
import com.caldario.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static String unique(String prefix) {
        // The suffix is nanoTime modulo 100000000, up to eight digits, so names made by different
        // tests differ and a search finds only this test's users.
        return prefix + System.nanoTime() % 100000000;
    }

    /** Opens the home tab's menu entry at the position; returns the screen it starts. */
    private static Activity fromHome(int position) {
        // The home screen is built with no intent; in these tests menu positions 0 to 4 open the
        // nickname, phone, plate, lost-item and old-friend searches, and the started screen is
        // built from the intent as the system would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.recyclerView);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.lrecyclerView);
    }

    /** Result rows: the list less its refresh header and, with load-more on, its footer. */
    private static int rows(Activity activity, int footer) {
        // For example, with fifteen results and load-more on the adapter holds 17 items: 17 minus
        // 1 header minus 1 footer gives 15.
        return list(activity).getAdapter().getItemCount() - 1 - footer;
    }

    /** The row's view (row 0 is the first result). */
    private static View row(Activity activity, int row) {
        // Adapter positions are shifted by one because position 0 is the refresh header.
        return list(activity).findViewHolderForAdapterPosition(row + 1).itemView;
    }

    private static String rowText(Activity activity, int row) {
        return ((TextView) row(activity, row).findViewById(R.id.username)).getText().toString();
    }

    private static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the text into the send dialog the screen shows and sends it. */
    private static void send(String text) {
        // The send dialog is whatever dialog was shown last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.views_input)).setText(text);
        dialog.findViewById(R.id.views_ok).performClick();
    }

    /** A new user whose friend-seeking profile is saved through the app's service. */
    private static User profiled(String name, Object... fields) throws IOException {
        // Every profiled user gets the nickname 友; only the name saved in the profile below tells
        // them apart.
        BaseModel<User> model = Harness.register("友", Harness.newPhone(), "123456");
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", model.getData().getId());
        params.put("token", model.getToken());
        params.put("name", name);
        // Extra fields come in key and value pairs: ("years", 80) puts years mapped to 80.
        for (int i = 0; i < fields.length; i += 2) params.put((String) fields[i], fields[i + 1]);
        RetrofitUtils.getUserService().friendsSeeking(params).execute();
        // The token is kept because only the searcher is signed in, and reading another user's
        // messages needs that user's own token.
        tokens.put(model.getData().getId(), model.getToken());
        return model.getData();
    }

    /**
     * Maps each profiled user's id to the token its registration returned.
     */
    private static final Map<Integer, String> tokens = new HashMap<>();

    /** What the user received, as the messages screen's notices tab reads it: "sender id:text". */
    private static List<String> notices(User user) {
        List<String> notices = new java.util.ArrayList<>();
        try {
            BaseModel<List<FriendMessage>> model = RetrofitUtils.getLeaveMessageService()
                    .friendMsg(user.getId(), tokens.get(user.getId()), Constants.Page.PAGE_SIZEE, 1).execute().body();
            for (FriendMessage message : model.getData()) notices.add(message.getSender() + ":" + message.getContent());
        } catch (IOException e) {
            // nothing received yet: the server answers 600
        }
        return notices;
    }

    /** Opens the region picker with the view and confirms its first region; returns the text. */
    private static String pickRegion(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is always true makes until idle the main looper once and return, so
        // posted updates to the view run before its text is read.
        until(() -> true);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Selects the spinner entries (id, position pairs) and lets their listeners run. */
    private static void select(Activity activity, int... pairs) {
        // Arguments alternate spinner id and position: (R.id.spinner_sex, 1) selects entry 1 of
        // the sex spinner.
        for (int i = 0; i < pairs.length; i += 2) ((Spinner) activity.findViewById(pairs[i])).setSelection(pairs[i + 1]);
        until(() -> true);
    }

    @Test
    public void nicknameSearchPagesAndOpensHisHome() {
        Harness.signIn("找人");
        String tag = unique("昵");
        int last = 0;
        // last ends with the id of the user named tag plus 15, the one the exact search below must
        // open.
        for (int i = 0; i < 16; i++) last = Harness.register(tag + i, Harness.newPhone(), "123456").getData().getId();
        Activity search = fromHome(0);
        search.findViewById(R.id.ok).performClick();
        toast("请输入昵称");

        type(search, R.id.nickname, tag);
        search.findViewById(R.id.ok).performClick();
        // The first page holds 15 rows and the footer is counted as 1, since load-more is on for
        // this list.
        until(() -> rows(search, 1) == 15);
        // Scrolling far past the end reaches the footer, which loads the next page with the
        // sixteenth user.
        list(search).scrollBy(0, 100000);
        until(() -> rows(search, 1) == 16);

        // Only tag15 contains this text: tag1 lacks the trailing 5, and no other suffix among 0 to
        // 15 starts with 15.
        type(search, R.id.nickname, tag + 15);
        search.findViewById(R.id.ok).performClick();
        until(() -> rows(search, 1) == 1);
        assertEquals(tag + 15, rowText(search, 0));
        assertNotNull(((ImageView) row(search, 0).findViewById(R.id.photoView)).getDrawable()); // no avatar: the default shows
        row(search, 0).performClick();
        Intent his = shadowOf(search).getNextStartedActivity();
        assertEquals(HisHomeActivity.class, shadowOf(his).getIntentClass());
        // The home screen of the tapped user is opened with that user's id as his_id.
        assertEquals(last, his.getIntExtra("his_id", -1));
    }

    @Test
    public void phoneSearchChecksLengthFindsOneOrNone() {
        Harness.signIn("查号");
        String phone = Harness.newPhone();
        Harness.register("号主", phone, "123456");
        Activity search = fromHome(1);
        // Four digits fail the eleven-digit check before any request is made.
        type(search, R.id.phoneView, "1390");
        search.findViewById(R.id.ok).performClick();
        toast("请输入11位手机号");

        type(search, R.id.phoneView, phone);
        search.findViewById(R.id.ok).performClick();
        until(() -> rows(search, 0) == 1);
        assertEquals("号主", rowText(search, 0));

        // A newly generated phone has no account, so the search reports no user and the list stays
        // empty; this list has no footer, so 0 is passed.
        type(search, R.id.phoneView, Harness.newPhone());
        search.findViewById(R.id.ok).performClick();
        toast("未找到该用户");
        until(() -> rows(search, 0) == 0);
    }

    @Test
    public void plateSetOnProfileIsFoundAndMalformedRefused() {
        Activity guest = Robolectric.buildActivity(CarNumSearchActivity.class).setup().get(); // no one signed in
        type(guest, R.id.plateView, "粤B12345");
        guest.findViewById(R.id.ok).performClick();
        toast("用户未登录");
        Harness.signIn("车主");
        // %05d pads to five digits: a remainder of 42 gives 粤B00042.
        String plate = "粤B" + String.format("%05d", System.nanoTime() % 100000);
        Activity info = Robolectric.buildActivity(CompleteMyInfoActivity.class).setup().get();
        type(info, R.id.plate, plate);
        info.findViewById(R.id.ok).performClick();
        // Waits until the saved plate reaches the stored user, which shows the server accepted it.
        until(() -> plate.equals(SharedPreferenceManager.getUserInfo().getPlate()));

        Activity search = fromHome(2);
        type(search, R.id.plateView, "京A12");
        search.findViewById(R.id.ok).performClick();
        toast("车牌号格式不对");
        // The lowercase form still finds the owner, so the search does not depend on letter case.
        type(search, R.id.plateView, plate.toLowerCase());
        search.findViewById(R.id.ok).performClick();
        until(() -> rows(search, 0) == 1);
        assertEquals("车主", rowText(search, 0));
    }

    @Test
    public void findLostPagesStillSendsToAllFoundAndClaimsOne() throws IOException {
        User finder = Harness.signIn("拾者");
        String name = unique("寻");
        List<User> found = new java.util.ArrayList<>();
        for (int i = 0; i < 16; i++) found.add(profiled(name));
        Activity search = fromHome(3);
        type(search, R.id.nameView, name);
        search.findViewById(R.id.ok).performClick();
        // Waiting on the still-send button as well makes sure the screen has finished handling the
        // results before it is tapped.
        until(() -> rows(search, 1) == 15 && search.findViewById(R.id.still_send).isEnabled());
        list(search).scrollBy(0, 100000);
        until(() -> rows(search, 1) == 16);
        search.findViewById(R.id.still_send).performClick();
        send("有人丢了钥匙吗");
        // The last found user is polled first; then each of the sixteen must hold exactly one
        // notice from the finder, so the message reached users on both pages.
        until(() -> notices(found.get(15)).size() == 1);
        for (User one : found) assertEquals(List.of(finder.getId() + ":有人丢了钥匙吗"), notices(one));

        String lostName = unique("失");
        User lost = profiled(lostName);
        // Marks the user as having a loss directly in the stub server's store, as no screen here
        // does it.
        Harness.server().store.recordLoss(lost.getId());
        type(search, R.id.nameView, lostName);
        search.findViewById(R.id.ok).performClick();
        until(() -> rows(search, 1) == 1);
        // A row for a user with a loss shows the lost marker, and sending to everyone is turned
        // off while such a result is listed.
        assertEquals(View.VISIBLE, row(search, 0).findViewById(R.id.lostView).getVisibility());
        assertFalse(search.findViewById(R.id.still_send).isEnabled());
        row(search, 0).findViewById(R.id.findLostView).performClick();
        send("钱包在我这");
        toast("成功");
        assertEquals(List.of(finder.getId() + ":钱包在我这"), notices(lost));
    }

    @Test
    public void oldFriendSearchNarrowsByFiltersAndPagesOn() throws IOException {
        Harness.signIn("寻友");
        Activity search = fromHome(4);
        // The region is picked first so that the profiles below can be saved with the exact text
        // the picker puts on screen.
        String region = pickRegion(search, R.id.select_region);
        String name = unique("旧");
        for (int i = 0; i < 16; i++) {
            profiled(name, "adress", region, "years", 80, "school", "本科", "height", "170", "sex", 1);
        }
        // Three near misses share the name: one differs in sex, one in years and one has no
        // address; the first search must skip all three.
        profiled(name, "adress", region, "years", 80, "school", "本科", "height", "170", "sex", 2);
        profiled(name, "adress", region, "years", 90, "school", "本科", "height", "170", "sex", 1);
        profiled(name, "years", 80, "school", "本科", "height", "170", "sex", 1);
        // With the sex spinner at 0 the sixteen sex-1 profiles match; switching it to 1 below
        // leaves only the single sex-2 profile.
        select(search, R.id.spinner_years, 8, R.id.spinner_school, 5, R.id.spinner_height, 24, R.id.spinner_sex, 0);
        type(search, R.id.input_name, name);
        search.findViewById(R.id.ok).performClick();
        until(() -> rows(search, 1) == 15);
        list(search).scrollBy(0, 100000);
        until(() -> rows(search, 1) == 16);

        select(search, R.id.spinner_sex, 1);
        search.findViewById(R.id.ok).performClick();
        until(() -> rows(search, 1) == 1);
        assertEquals(name, rowText(search, 0));
    }

    @Test
    public void friendProfileIsSavedPrefilledAndFound() {
        Harness.signIn("征友");
        String name = unique("张");
        Activity profile = Robolectric.buildActivity(CompleteFriendInfoActivity.class).setup().get();
        type(profile, R.id.input_real_name, name);
        String region = pickRegion(profile, R.id.input_region);
        select(profile, R.id.spinner_years, 8, R.id.spinner_school, 5, R.id.spinner_height, 24);
        profile.findViewById(R.id.gender_man).performClick();
        profile.findViewById(R.id.ok).performClick();
        // Saving closes the screen, so finishing marks that the server answered; the toast is
        // checked after.
        until(profile::isFinishing);
        assertEquals("信息保存成功", ShadowToast.getTextOfLatestToast());

        // A second screen built afresh must show every value just saved, including the spinner
        // positions and the chosen gender.
        Activity again = Robolectric.buildActivity(CompleteFriendInfoActivity.class).setup().get();
        assertEquals(name, ((TextView) again.findViewById(R.id.input_real_name)).getText().toString());
        assertEquals(region, ((TextView) again.findViewById(R.id.input_region)).getText().toString());
        assertEquals(8, ((Spinner) again.findViewById(R.id.spinner_years)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) again.findViewById(R.id.spinner_school)).getSelectedItemPosition());
        assertEquals(24, ((Spinner) again.findViewById(R.id.spinner_height)).getSelectedItemPosition());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.gender_man)).isChecked());

        // The old-friend search with the same region and spinner choices finds this profile, the
        // only one with its unique name.
        Activity search = fromHome(4);
        pickRegion(search, R.id.select_region);
        select(search, R.id.spinner_years, 8, R.id.spinner_school, 5, R.id.spinner_height, 24, R.id.spinner_sex, 0);
        type(search, R.id.input_name, name);
        search.findViewById(R.id.ok).performClick();
        until(() -> rows(search, 1) == 1);
        assertEquals(name, rowText(search, 0));
    }
}
