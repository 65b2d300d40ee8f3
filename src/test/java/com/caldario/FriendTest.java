package com.caldario;

import static com.caldario.Harness.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldario.adapter.MenuListAdapter;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.OtherService;
import com.caldario.ui.activity.*;
import com.caldario.ui.fragment.base.BaseFragment;
import com.caldario.utils.SharedPreferenceManager;
import com.google.gson.Gson;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Drives the contact, blacklist and message screens under Robolectric against the live service.
 * Setup is done through the same service calls the app uses.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

    /** Another user, with his token. */
    private static BaseModel<User> other() {
        // The full nanoTime keeps nicknames distinct, because the search below matches one exact
        // nickname.
        return Harness.register("友" + System.nanoTime(), Harness.newPhone(), "123456");
    }

    private static <T> T call(Call<BaseModel<T>> call) throws Exception {
        return call.execute().body().getData();
    }

    private static OtherService otherService() {
        return RetrofitUtils.getOtherService();
    }

    private static String token() {
        return SharedPreferenceManager.getToken();
    }

    /** Friends (or blocked users) of the signed-in user, made through the service. */
    private static List<User> relations(User me, int count, boolean block) throws Exception {
        List<User> users = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            users.add(other().getData());
            int id = users.get(i).getId();
            call(block ? otherService().addBlakUser(me.getId(), id, token()) : otherService().addFriends(me.getId(), id, token()));
        }
        return users;
    }

    private static void send(BaseModel<User> from, User to, String content) throws Exception {
        call(RetrofitUtils.getLeaveMessageService().sendMessage(from.getData().getId(), to.getId(), content, from.getToken()));
    }

    private static HomeActivity home() {
        // Home is built from the intent the launcher starts, so whatever the launcher puts in it
        // reaches home.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return Robolectric.buildActivity(HomeActivity.class, next(launcher)).setup().get();
    }

    /** The list of the tab the nav button opens. */
    private static RecyclerView tab(HomeActivity home, int nav, int list) {
        home.findViewById(nav).performClick();
        until(() -> home.findViewById(list) != null);
        return (RecyclerView) home.findViewById(list);
    }

    private static <A extends Activity> A open(Class<A> type, String key, int id) {
        return Robolectric.buildActivity(type, new Intent().putExtra(key, id)).setup().get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private static boolean toast(String text) {
        // Only a check. Callers wrap it in until.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 2; // refresh header and footer
    }

    /** The texts of the views with this id in the rows shown, joined by commas. */
    private static String column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only the rows laid out on screen, not the whole adapter. Header and footer have no
        // view with the id and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) texts.add(((TextView) view).getText().toString());
        }
        return String.join(",", texts);
    }

    @Test
    public void hisHomeAddsFriendOpensReleasesAndThreadAndBlocks() throws Exception {
        User me = Harness.signIn("看他");
        BaseModel<User> him = other();
        int hisId = him.getData().getId();
        HisHomeActivity page = open(HisHomeActivity.class, "his_id", hisId);
        until(() -> text(page, R.id.nickname).equals(him.getData().getNickname()));
        // The user registers in this test, so the date shown is today's.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "注册", text(page, R.id.registerDate));
        page.findViewById(R.id.addFriend).performClick();
        until(() -> toast("添加好友成功"));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.addFriend).getVisibility());
        // The service records the relation: type 1 after adding, 0 after blocking.
        assertEquals(1, call(otherService().getHisPage(hisId, me.getId(), him.getToken())).getType());
        page.findViewById(R.id.hisRelease).performClick();
        Intent releases = next(page);
        assertEquals(MyPublishActivity.class, shadowOf(releases).getIntentClass());
        // The three screens take the id under three different keys: userId, his_id and hisId.
        assertEquals(hisId, releases.getIntExtra("userId", 0));
        page.findViewById(R.id.leave_message).performClick();
        assertEquals(hisId, next(page).getIntExtra("hisId", 0));

        // The contacts tab is opened while his page stays up. Blocking him there must also empty
        // this list.
        RecyclerView contacts = tab(home(), R.id.nav_item_mail_list, R.id.lrecyclerView);
        until(() -> column(contacts, R.id.nickname).equals(him.getData().getNickname()));
        page.findViewById(R.id.addBlackList).performClick();
        until(() -> toast("添加黑名单成功"));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.leave_message).getVisibility());
        until(() -> rows(contacts) == 0);
        assertEquals(0, call(otherService().getHisPage(hisId, me.getId(), him.getToken())).getType());

        HisHomeActivity mine = open(HisHomeActivity.class, "his_id", me.getId());
        until(() -> text(mine, R.id.nickname).equals(me.getNickname()));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.relationship).getVisibility());
    }

    /** Waits until the app's background calls have come back and their results have run. */
    private static void settle() throws Exception {
        // Reads the client through the private getRetrofit by name, so renaming that method breaks
        // this helper.
        Method retrofit = RetrofitUtils.class.getDeclaredMethod("getRetrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.invoke(null)).callFactory()).dispatcher();
        until(() -> calls.runningCallsCount() == 0);
        // The second wait is for the results posted after the calls have ended.
        until(() -> true);
    }

    @Test
    public void contactsPageSearchRefreshRemarkDeleteAndScan() throws Exception {
        RecyclerView none = tab(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.nav_item_mail_list, R.id.lrecyclerView);
        ((SearchView) ((View) none.getParent()).findViewById(R.id.searView)).setQuery("老", false); // no one signed in
        until(() -> toast("用户未登录"));
        User me = Harness.signIn("通讯录");
        List<User> friends = relations(me, 16, false);
        HomeActivity home = home();
        RecyclerView contacts = tab(home, R.id.nav_item_mail_list, R.id.lrecyclerView);
        until(() -> rows(contacts) == 15);
        contacts.scrollBy(0, 5000);
        until(() -> rows(contacts) == 16);
        View bar = (View) contacts.getParent();
        ((SearchView) bar.findViewById(R.id.searView)).setQuery(friends.get(7).getNickname(), false);
        until(() -> column(contacts, R.id.nickname).equals(friends.get(7).getNickname()));
        ((SearchView) bar.findViewById(R.id.searView)).setQuery("", false);
        until(() -> rows(contacts) == 15);

        // The remark is set on the service, so only a pull to refresh, of 350 px, brings it onto
        // the screen.
        call(otherService().remark(me.getId(), friends.get(0).getId(), "发小", token()));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            contacts.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? 50 : 400, 0));
        }
        // The first data row is friends.get(0), at child 1 after the header.
        until(() -> column(contacts, R.id.desc).startsWith("发小,"));
        contacts.getChildAt(1).findViewById(R.id.remark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.views_input)).setText("老同学");
        dialog.findViewById(R.id.views_ok).performClick();
        until(() -> column(contacts, R.id.desc).startsWith("老同学,"));
        contacts.getChildAt(1).findViewById(R.id.remark).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.views_ok).performClick();
        // Confirming the dialog unchanged sends nothing and only toasts.
        until(() -> toast("备注与原先一致"));
        contacts.getChildAt(1).findViewById(R.id.delete).performClick();
        contacts.scrollBy(0, 300); // the row leaves the screen before the answer comes
        until(() -> rows(contacts) == 14);
        contacts.scrollToPosition(0);
        // friends.get(0) was deleted, so friends.get(1) now heads the list.
        until(() -> column(contacts, R.id.nickname).startsWith(friends.get(1).getNickname()));
        assertEquals(0, call(otherService().getHisPage(me.getId(), friends.get(0).getId(), token())).getType());

        bar.findViewById(R.id.scan).performClick();
        // The scanner is started for a result, and this takes that launch off the queue.
        Intent scanner = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(home).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, RetrofitUtils.BASE_URL + "user?id=" + friends.get(3).getId()));
        assertEquals(friends.get(3).getId(), next(home).getIntExtra("his_id", -1));
        bar.findViewById(R.id.scan).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        until(() -> toast("取消扫描"));
        bar.findViewById(R.id.add_friend).performClick();
        assertEquals(AddFriendActivity.class.getName(), next(home).getComponent().getClassName());

        BaseFragment tab = (BaseFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        tab.closeWaitingDialog(); // then shown again before the close has run
        tab.showWaitingDialog("数据加载中...", false);
        // The later show must win over the earlier close.
        until(() -> ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blacklistScreenPagesTheBlockedUsers() throws Exception {
        List<User> blocked = relations(Harness.signIn("黑名单"), 16, true);
        HomeActivity home = home();
        tab(home, R.id.nav_item_mine, R.id.mine_list).getChildAt(3).performClick();
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, next(home)).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.lrecyclerView);
        until(() -> rows(list) == 15);
        // Blocked users are listed in the order they were blocked, unlike the newest-first
        // articles.
        assertEquals(true, column(list, R.id.black_name).startsWith(blocked.get(0).getNickname()));
        list.scrollBy(0, 5000);
        until(() -> rows(list) == 16);
    }

    @Test
    public void threadShowsMessagesSendsAndCallsAFriend() throws Exception {
        User me = Harness.signIn("留言");
        BaseModel<User> him = other();
        call(otherService().addFriends(me.getId(), him.getData().getId(), token()));
        send(him, me, "在吗");
        call(RetrofitUtils.getLeaveMessageService().sendMessage(me.getId(), him.getData().getId(), "在", token()));
        LeaveMessageActivity thread = open(LeaveMessageActivity.class, "hisId", him.getData().getId());
        RecyclerView list = (RecyclerView) thread.findViewById(R.id.lrecyclerView);
        // Both directions appear in one thread, oldest first.
        until(() -> column(list, R.id.msg_content).equals("在吗,在"));
        ((EditText) thread.findViewById(R.id.add_comment_text)).setText("明天见");
        thread.findViewById(R.id.send).performClick();
        until(() -> column(list, R.id.msg_content).equals("在吗,在,明天见"));

        View phone = thread.findViewById(R.id.toolbar_rl_img);
        assertEquals(View.VISIBLE, phone.getVisibility());
        phone.performClick(); // dialing needs no permission
        assertEquals("tel:" + him.getData().getPhone(), next(thread).getDataString());
        LeaveMessageActivity stranger = open(LeaveMessageActivity.class, "hisId", other().getData().getId());
        // Someone who is not a friend gets no phone button.
        until(() -> stranger.findViewById(R.id.toolbar_rl_img).getVisibility() == View.GONE);
    }

    @Test
    public void messagesScreenListsWhatWasReceivedAndOpensTheThread() throws Exception {
        User me = Harness.signIn("收件");
        BaseModel<User> writer = other();
        BaseModel<User> finder = other();
        send(writer, me, "你好");
        // A claim sent to me, which appears in the notices tab with the messages.
        call(RetrofitUtils.getSearchService().searchBySendClaim(finder.getData().getId(), me.getId(), "是你吗", finder.getToken()));
        HomeActivity home = home();
        tab(home, R.id.nav_item_home, R.id.recyclerView).getChildAt(5).performClick();
        LeaveMsgMActivity screen = Robolectric.buildActivity(LeaveMsgMActivity.class, next(home)).setup().get();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ViewGroup pages = (ViewGroup) screen.findViewById(R.id.viewPager); // the comments tab, then the notices tab
        until(() -> pages.getChildCount() == 2);
        RecyclerView notices = (RecyclerView) pages.getChildAt(1).findViewById(R.id.lrecyclerView);
        // Newest first: the claim was sent after the message.
        until(() -> column(notices, R.id.friend_msg_content).equals("是你吗,你好"));
        notices.getChildAt(1).performClick(); // the claim: its thread with the finder shows it
        Intent thread = next(screen);
        assertEquals(LeaveMessageActivity.class, shadowOf(thread).getIntentClass());
        assertEquals(finder.getData().getId(), thread.getIntExtra("hisId", 0));
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(LeaveMessageActivity.class, thread).setup().get().findViewById(R.id.lrecyclerView);
        // The thread with the finder holds only the claim.
        until(() -> column(list, R.id.msg_content).equals("是你吗"));
    }

    @Test
    public void homeBadgeCountsUnreadMessagesUntilTheThreadIsOpened() throws Exception {
        User me = Harness.signIn("角标");
        BaseModel<User> him = other();
        send(him, me, "一");
        call(RetrofitUtils.getSearchService().searchBySendClaim(him.getData().getId(), me.getId(), "二", him.getToken()));
        SharedPreferenceManager.saveUserInfo(new Gson().fromJson("{\"id\":-7}", User.class)); // a user the server does not know
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits for the badge request for the unknown id to come back. Without it the next check
        // could pass before any answer.
        settle();
        MenuListAdapter menu = (MenuListAdapter) ((RecyclerView) home.get().findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(false, menu.getItem(5).isShowBadge());
        SharedPreferenceManager.saveUserInfo(me);
        // Counts reload on resume. 2 is the message plus the claim.
        home.pause().resume();
        until(() -> menu.getItem(5).getBadgeNum() == 2);
        LeaveMessageActivity thread = open(LeaveMessageActivity.class, "hisId", him.getData().getId());
        // Opening the thread marks both as read, so the next resume clears the badge.
        until(() -> rows((RecyclerView) thread.findViewById(R.id.lrecyclerView)) == 2);
        home.pause().resume();
        until(() -> menu.getItem(5).getBadgeNum() == 0);
    }
}
