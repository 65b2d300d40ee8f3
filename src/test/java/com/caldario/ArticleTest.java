/*
 * Robolectric tests for publishing, listing, deleting and commenting on articles. Setup data goes
 * straight through the app's PublishService with call, which runs a request synchronously and
 * unwraps its data. The screens are then reached as a user would reach them, from home tabs via
 * fromHome or from started intents via open. They are checked through their RecyclerViews with
 * rows, row and cell, while until waits for toasts, row counts and finishing screens.
 */
package com.caldario;

import static com.caldario.Harness.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.Article;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.PublishService;
import com.caldario.ui.activity.ArticleDetailsActivity;
import com.caldario.ui.activity.ArticleListActivity;
import com.caldario.ui.activity.HisHomeActivity;
import com.caldario.ui.activity.HomeActivity;
import com.caldario.ui.activity.LeaveMsgMActivity;
import com.caldario.ui.activity.MyPublishActivity;
import com.caldario.ui.activity.PublishArticleActivity;
import com.caldario.ui.fragment.ArticleCommentFragment;
import com.caldario.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private static final PublishService publish = RetrofitUtils.getPublishService();

    /**
     * Wraps IOException in IllegalStateException so the helpers and lambdas need no throws clause.
     */
    private static <T> T call(Call<BaseModel<T>> call) {
        try {
            return call.execute().body().getData();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BaseModel<User> other(String nickname) {
        // The nickname gets nanoTime modulo 100000 appended (the prefix plus up to five digits),
        // so repeated calls register different names; the password is always 123456.
        return Harness.register(nickname + System.nanoTime() % 100000, Harness.newPhone(), "123456");
    }

    /** Publishes through the app's service; returns his newest article. */
    private static Article post(int id, String token, String title) {
        // Adds the article, then reads back the first entry of his release list as the service
        // returns it for these arguments.
        call(publish.addArticle(id, title, title + "的正文", token));
        return call(publish.myRelease(id, token, 1, 1)).get(0);
    }

    private static Article post(BaseModel<User> user, String title) {
        return post(user.getData().getId(), user.getToken(), title);
    }

    private static String token() {
        return SharedPreferenceManager.getToken();
    }

    private static Intent next(Activity from, Class<?> type) {
        // Pops the next started intent and fails the test when it targets another class.
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        assertEquals(type, shadowOf(intent).getIntentClass());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Builds the target with that intent, so extras such as an article or his_id reach the new
        // screen.
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** The screen that the entry at the position of a home tab's list (nav button, list) opens. */
    private static <T extends Activity> T fromHome(int nav, int list, int position, Class<T> type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(nav).performClick();
        // Waits until the tab's fragment has put the list into the layout.
        until(() -> home.findViewById(list) != null);
        ((RecyclerView) home.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return open(home, type);
    }

    private static <T extends Activity> T fromMine(int position, Class<T> type) {
        // In the mine tab, position 1 opens my releases and position 2 the topic list, as these
        // tests use it.
        return fromHome(R.id.nav_item_mine, R.id.mine_list, position, type);
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.lrecyclerView);
    }

    /** Rows of data: the list less its refresh header and one more row (the footer or the article). */
    private static int rows(RecyclerView list) {
        // Example: a header, 15 articles and a footer make 17 items, so rows gives 15. On the
        // details screen the article row takes the place of the footer, so rows counts comments.
        return list.getAdapter().getItemCount() - 2;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first lets the holder be bound even when the position is off screen; until
        // then waits for the layout pass.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the row's view (of its first line for a group). */
    private static String cell(RecyclerView list, int position, int id) {
        View view = row(list, position).findViewById(id);
        // For a ViewGroup the text comes from its first child, which must be a TextView.
        return ((TextView) (view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view)).getText().toString();
    }

    private static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the publish screen from my releases and sends title, content (toast awaited) triples. */
    private static void publishFrom(MyPublishActivity mine, String... inputs) {
        mine.findViewById(R.id.toolbar_rl_title).performClick();
        // peek leaves the intent queued so open can still take it, and keeps a reference to it for
        // receiveResult.
        Intent request = shadowOf(mine.getApplication()).peekNextStartedActivity();
        PublishArticleActivity screen = open(mine, PublishArticleActivity.class);
        for (int i = 0; i < inputs.length; i += 3) {
            type(screen, R.id.artitleTitleView, inputs[i]);
            type(screen, R.id.contentView, inputs[i + 1]);
            screen.findViewById(R.id.publish).performClick();
            // A null message means the test does not wait for a toast after that attempt.
            if (inputs[i + 2] != null) toast(inputs[i + 2]);
        }
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Delivers the OK result to my releases as the system would; the checks that follow expect
        // the list to show the new article after this.
        shadowOf(mine).receiveResult(request, Activity.RESULT_OK, null);
    }

    @Test
    public void publishFromMyReleasesPutsTheNewArticleFirst() {
        Harness.signIn("写手");
        MyPublishActivity mine = fromMine(1, MyPublishActivity.class);
        // An empty release list first shows the no-data toast.
        toast("暂无数据");
        String twenty = "一二三四五六七八九十一二三四五六七八九十";
        // Four attempts: an empty title, a 21-character title, blank content, and finally a valid
        // 20-character title, each waiting for its toast.
        publishFrom(mine, "", "正文", "请输入文章标题", twenty + "一", "正文", "标题不能大于20位",
                twenty, " ", "请输入文章内容", twenty, "正文", "发布成功");
        until(() -> rows(list(mine)) == 1);
        publishFrom(mine, "再一篇", "正文", null);
        until(() -> rows(list(mine)) == 2);
        // The newer article takes row 1 and pushes the first one down to row 2.
        assertEquals("再一篇", cell(list(mine), 1, R.id.article_title));
        assertEquals(twenty, cell(list(mine), 2, R.id.article_title));
    }

    @Test
    public void myReleasesPageAndDeleteWhileHisHaveNeither() {
        User me = Harness.signIn("多产");
        // Sixteen articles, one more than the 15 rows the list shows before scrolling.
        for (int i = 0; i < 16; i++) post(me.getId(), token(), "文" + i);
        RecyclerView mine = list(fromMine(1, MyPublishActivity.class));
        until(() -> rows(mine) == 15);
        // Scrolling far past the end makes the list load the next page, which brings in the 16th
        // and oldest article.
        mine.scrollBy(0, 100000);
        until(() -> rows(mine) == 16);
        assertEquals("文0", cell(mine, 16, R.id.article_title));
        // Deleting row 1, the newest article 文15, leaves 文14 on top.
        row(mine, 1).findViewById(R.id.delete).performClick();
        toast("删除成功");
        until(() -> rows(mine) == 15);
        assertEquals("文14", cell(mine, 1, R.id.article_title));

        Harness.signIn("路人"); // his list, from his home page: the deleted article is gone there too
        HisHomeActivity his = Robolectric.buildActivity(HisHomeActivity.class,
                new Intent().putExtra("his_id", me.getId())).setup().get();
        // The test waits for the releases entry on his home page to become visible before clicking
        // it.
        until(() -> his.findViewById(R.id.hisRelease).getVisibility() == View.VISIBLE);
        his.findViewById(R.id.hisRelease).performClick();
        MyPublishActivity hers = open(his, MyPublishActivity.class);
        until(() -> rows(list(hers)) == 15);
        assertEquals("文14", cell(list(hers), 1, R.id.article_title));
        // When another user views the list, it has no delete buttons and the toolbar title is
        // hidden.
        assertEquals(View.GONE, row(list(hers), 1).findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, hers.findViewById(R.id.toolbar_rl_title).getVisibility());
    }

    /** A finger drawn down the view through the heights. */
    private static void drag(View view, int... ys) {
        for (int i = 0; i < ys.length; i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE, all at x 50 with the
            // index as event time.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, 50, ys[i], 0));
        }
    }

    @Test
    public void topicListPagesRefreshesAndOpensDetails() {
        BaseModel<User> author = other("话题");
        // Another user's 16 articles give the topic list one more than its first page.
        for (int i = 0; i < 16; i++) post(author, "话" + i);
        Harness.signIn("逛逛");
        ArticleListActivity topics = fromMine(2, ArticleListActivity.class);
        RecyclerView list = list(topics);
        until(() -> rows(list) == 15);
        // Newest first: 话15 is on row 1, with its author's nickname.
        assertEquals("话15", cell(list, 1, R.id.article_title));
        assertEquals(author.getData().getNickname(), cell(list, 1, R.id.username));
        list.scrollBy(0, 100000);
        until(() -> rows(list) > 15);
        assertEquals("话0", cell(list, 16, R.id.article_title));

        post(author, "话新");
        // Brings the list back to the top so the pull reaches the refresh header.
        row(list, 0);
        // Dragging down from 10 to 400 pulls the header far enough to refresh, which reloads the
        // first page with the new article on top.
        drag(list, 10, 200, 400, 400);
        until(() -> rows(list) == 15 && "话新".equals(cell(list, 1, R.id.article_title)));
        row(list, 1).performClick();
        // The details screen gets the whole Article as a serializable extra named article.
        Article opened = (Article) next(topics, ArticleDetailsActivity.class).getSerializableExtra("article");
        assertEquals("话新", opened.getTitle());
    }

    /** Taps the comment row and sends the text in the reply box. */
    private static void reply(RecyclerView list, int position, String text) {
        row(list, position).performClick();
        // The reply box is the latest dialog; views_input and views_ok are InputSendView's field
        // and Send button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.views_input)).setText(text);
        dialog.findViewById(R.id.views_ok).performClick();
    }

    @Test
    public void detailsShowCommentsAndTakeCommentsAndReplies() {
        BaseModel<User> author = other("作者");
        BaseModel<User> fan = other("粉丝");
        Article article = post(author, "详文");
        // The fan comments and the author replies through the service, so the details screen opens
        // with one comment that already has a reply.
        int comment = call(publish.addComment(fan.getData().getId(), article.getId(), "好文", fan.getToken())).getComment_id();
        call(publish.addReply(article.getMember_id(), comment, "谢谢", author.getToken()));
        User me = Harness.signIn("读者");
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent().putExtra("article", article)).setup().get();
        RecyclerView list = list(details);
        // Here rows counts comments: the article sits at row 1 and the comment at row 2.
        until(() -> rows(list) == 1);
        assertEquals("详文", cell(list, 1, R.id.article_title));
        assertEquals("好文", cell(list, 2, R.id.comment));
        // Replies stay hidden until seeCommentView is tapped, and then show as the nickname, a
        // colon and the text.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.openReplayView).getVisibility());
        row(list, 2).findViewById(R.id.seeCommentView).performClick();
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.openReplayView).getVisibility());
        assertEquals(author.getData().getNickname() + ": 谢谢", cell(list, 2, R.id.openReplayView));

        details.findViewById(R.id.publish_comment).performClick();
        // Publishing with an empty box gives a toast; the typed comment then appears at row 3,
        // after the existing one.
        toast("请输入评论");
        type(details, R.id.add_comment_text, "我也说");
        details.findViewById(R.id.publish_comment).performClick();
        toast("评论成功");
        assertEquals("我也说", cell(list, 3, R.id.comment));
        // A blank reply is refused; a real one shows under the new comment with the reader's
        // nickname.
        reply(list, 3, " ");
        toast("内容不能为空");
        reply(list, 3, "回一句");
        toast("回复成功");
        until(() -> row(list, 3).findViewById(R.id.openReplayView).getVisibility() == View.VISIBLE);
        assertEquals(me.getNickname() + ": 回一句", cell(list, 3, R.id.openReplayView));

        row(list, 1).findViewById(R.id.photo).performClick();
        // The author photo opens his home page with his_id set to the article's member id.
        assertEquals(article.getMember_id(), next(details, HisHomeActivity.class).getIntExtra("his_id", -1));
    }

    @Test
    public void articleCommentsTabListsMyCommentsNewestFirst() {
        BaseModel<User> author = other("被评");
        Article first = post(author, "甲文");
        Article second = post(author, "乙文");
        User me = Harness.signIn("评论家");
        call(publish.addComment(me.getId(), second.getId(), "先评", token()));
        call(publish.addComment(me.getId(), first.getId(), "后评", token()));
        // Entry 5 of the home tab's list opens the message screen.
        LeaveMsgMActivity messages = fromHome(R.id.nav_item_home, R.id.recyclerView, 5, LeaveMsgMActivity.class);
        RecyclerView list = null;
        for (Fragment fragment : messages.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleCommentFragment) list = (RecyclerView) fragment.getView().findViewById(R.id.lrecyclerView);
        }
        // Copied into an effectively final variable, because the lambda below cannot use list,
        // which the loop reassigns.
        RecyclerView comments = list;
        until(() -> rows(comments) == 2);
        assertEquals("甲文", cell(comments, 1, R.id.article_title));
        // Own comments carry the 我: prefix and are sorted newest first, so the comment on 甲文, made
        // last, is on row 1.
        assertEquals("我: 后评", cell(comments, 1, R.id.my_comment));
        assertEquals("我: 先评", cell(comments, 2, R.id.my_comment));
        row(comments, 1).performClick();
        Article opened = (Article) next(messages, ArticleDetailsActivity.class).getSerializableExtra("article");
        // Tapping the row opens that comment's article.
        assertEquals(first.getId(), opened.getId());
    }
}
