/*
 * Shows one article with its comments and lets the user add comments and reply to them. initWidget
 * reads the Article from the start intent, fills a header row from it and requests the details
 * from the server. The response fills commentList, and every change to that list is followed by a
 * notify on the wrapping LRecyclerViewAdapter. Publishing a comment and replying each send their
 * own request and update the list on success. Every network callback first checks mIsDestroy, so
 * nothing touches views after the screen is gone.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.ArticleDetailsAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.Article;
import com.caldario.model.entity.ArticleDetails;
import com.caldario.model.entity.Comment;
import com.caldario.model.entity.CommentWrap;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.PublishService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.ui.view.DialogRemarkView;
import com.caldario.ui.view.InputSendView;
import com.caldario.utils.GlideManager;
import com.caldario.utils.InputHelper;
import com.caldario.utils.ShareDialogMgr;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 话题详情
 */
public class ArticleDetailsActivity extends ToolbarActivity implements OnRecyclerViewItemClickListener, Callback<BaseModel<ArticleDetails>> {
    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;
    @InjectView(R.id.add_comment_text)
    EditText commentView;
    @InjectView(R.id.publish_comment)
    TextView publishComment;
    /**
     * Inflated header layout, kept so that onResponse can pass it to initHeadView again.
     */
    private View headerView;
    PublishService publishService;
    ArticleDetailsAdapter articleDetailsAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Re-read from preferences before each request, so each request uses the id stored at that
     * moment.
     */
    User user;
    /**
     * Stays null until initHeadView first runs; once it is set, later initHeadView calls skip
     * filling the header.
     */
    HeaderView headerViewHolder = null;
    Article article;

    /**
     * Comments shown below the header. The list is handed to articleDetailsAdapter in initWidget
     * and edited in place, and each edit is followed by a notify call.
     */
    ArrayList<CommentWrap> commentList = new ArrayList<CommentWrap>();
    /**
     * Last reply text entered in the dialog, overwritten on each onOk.
     */
    String replayStr = "";

    /**
     * Does nothing when context is null. The article travels as a Serializable extra under the
     * "article" key, which initWidget reads back, so both sides must use the same key.
     */
    public static void start(Activity context, Article article) {
        if (context != null) {
            Intent intent = new Intent(context, ArticleDetailsActivity.class);
            intent.putExtra("article", article);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        publishService = RetrofitUtils.getPublishService();
        user = SharedPreferenceManager.getUserInfo();
        titleView.setText(R.string.article_details);
        // Must be present, because initHeadView and loadData dereference the article without a
        // null check.
        article = (Article) getIntent().getSerializableExtra("article");
        articleDetailsAdapter = new ArticleDetailsAdapter(commentList, this);
        articleDetailsAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(articleDetailsAdapter);
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off, so this screen fetches once from initWidget
        // and this file never advances PAGE.
        lrecyclerView.setPullRefreshEnabled(false);
        lrecyclerView.setLoadMoreEnabled(false);
        headerView = LayoutInflater.from(this).inflate(R.layout.article_details_head_view, lrecyclerView, false);
        // The header is added to the wrapping adapter, so it sits above the comment rows without
        // being part of commentList.
        lRecyclerViewAdapter.addHeaderView(headerView);
        // Fills the header from the intent's article at once, before the details request returns.
        initHeadView(headerView, article);
        loadData();
    }

    /**
     * Builds the header holder and fills title, avatar, name, time and content, and a tap on the
     * avatar opens that author's page. The body runs only while headerViewHolder is null, so a
     * later call, such as the one in onResponse, leaves the header as first set.
     */
    public void initHeadView(View view, final Article article) {
        if (headerViewHolder == null) {
            headerViewHolder = new HeaderView(view);
            headerViewHolder.articleTitleView.setText(article.getTitle());
            GlideManager.loadImageNoCacheWithCircle(this, article.getAvatar(),
                    headerViewHolder.photoView);
            headerViewHolder.userNameView.setText(article.getNickname());
            headerViewHolder.addTimeView.setText(article.getAdd_time());
            headerViewHolder.articleDetailsView.setText(article.getContent());
            headerViewHolder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the article parameter captured when the holder was built, not the
                    // activity field.
                    HisHomeActivity.start(ArticleDetailsActivity.this,article.getMember_id());
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_details;
    }

    protected void loadData() {
        // The waiting dialog is shown only while isInit holds; onResponse and onFailure close it
        // and clear isInit.
        if (isInit) {
            showWaitingDialog("数据加载中...", false);
        }
        user = SharedPreferenceManager.getUserInfo();
        // The activity itself is the callback, so the result lands in onResponse or onFailure
        // below.
        publishService.details(user.getId(), article.getId(), SharedPreferenceManager.getToken())
                .enqueue(this);
    }

    @OnClick(R.id.publish_comment)
    public void publishComment() {
        String comment = commentView.getText().toString().trim();
        // The input is trimmed first, so whitespace-only text is rejected the same way as empty
        // text.
        if (comment.equals("")) {
            App.getContext().showMessage("请输入评论");
        } else {
            // Stays disabled until a callback runs, which stops a second tap from sending the same
            // comment again; both callbacks enable it again unless the screen is destroyed.
            publishComment.setEnabled(false);
            user = SharedPreferenceManager.getUserInfo();
            publishService.addComment(user.getId(), article.getId(), comment, SharedPreferenceManager.getToken())
                    .enqueue(new Callback<BaseModel<Comment>>() {
                        @Override
                        public void onResponse(Call<BaseModel<Comment>> call, Response<BaseModel<Comment>> response) {
                            if (mIsDestroy) {
                                return;
                            }
                            publishComment.setEnabled(true);
                            if (!response.isSuccessful()) {
                                App.getContext().showMessage("评论失败");
                                return;
                            }
                            BaseModel<Comment> data = response.body();
                            // A successful HTTP status is not enough; only a body code of 200
                            // counts as a stored comment.
                            if (data.getCode() != 200) {
                                App.getContext().showMessage("评论失败");
                                return;
                            }
                            // The new comment is wrapped with the same false flag used for loaded
                            // comments and appended at the end of the list.
                            CommentWrap commentWrap = CommentWrap.from(data.getData(), false);
                            commentList.add(commentWrap);
                            // refreshComplete is told that one item arrived, and then the whole
                            // list is redrawn.
                            lrecyclerView.refreshComplete(1);
                            lRecyclerViewAdapter.notifyDataSetChanged();
                            if (commentView != null) {
                                commentView.setText("");
                            }
                            App.getContext().showMessage("评论成功");
                        }

                        @Override
                        public void onFailure(Call<BaseModel<Comment>> call, Throwable t) {
                            if (mIsDestroy) {
                                return;
                            }
                            publishComment.setEnabled(true);
                            // Token errors return without a message; other failures show one.
                            if (CustomException.isTokenExcep(t)) {
                                return;
                            }
                            App.getContext().showMessage("数据提交失败");
                        }
                    });
            // Runs right after enqueue, so the keyboard closes before the server answers.
            InputHelper.hideSoftInput(commentView);
        }
    }

    @Override
    public void onItemClick(final int position) {
        final CommentWrap commentWrap = articleDetailsAdapter.getItem(position);
        if (commentWrap == null) {
            return;
        }
        // Final, so the listener below can hide this same dialog from both onOk and onCancel.
        final ShareDialogMgr mShareDialogMgr = new ShareDialogMgr(ArticleDetailsActivity.this);
        InputSendView view = new InputSendView(this);
        view.titleView.setText("输入回复");
        view.input_text.setHint("输入回复...");
        view.setOnClickListener(new DialogRemarkView.OnClickListener() {
            @Override
            public void onOk(View view, String descvalue) {
                // The dialog is hidden before any check, so empty input also closes it and the
                // user must tap the comment again.
                replayStr = descvalue;
                if (mShareDialogMgr != null) {
                    mShareDialogMgr.hide();
                }
                if (mIsDestroy) {
                    return;
                }
                if (TextUtils.isEmpty(replayStr)) {
                    App.getContext().showMessage("内容不能为空");
                    return;
                }
                user = SharedPreferenceManager.getUserInfo();
                // The reply is attached to the tapped comment through its comment_id.
                publishService.addReply(user.getId(),
                        commentWrap.getComment().getComment_id(),
                        replayStr, SharedPreferenceManager.getToken())
                        .enqueue(new Callback<BaseModel<Comment.Reply>>() {
                            @Override
                            public void onResponse(Call<BaseModel<Comment.Reply>> call, Response<BaseModel<Comment.Reply>> response) {
                                if (mIsDestroy) {
                                    return;
                                }
                                if (!response.isSuccessful()) {
                                    App.getContext().showMessage("回复失败");
                                    return;
                                }
                                BaseModel<Comment.Reply> data = response.body();
                                if (data.getCode() != 200) {
                                    App.getContext().showMessage("回复失败");
                                    return;
                                }
                                // The returned reply is appended to the tapped comment's own reply
                                // list in memory, the wrapper is marked clicked, and only that row
                                // is redrawn.
                                List<Comment.Reply> replies = commentWrap.getComment().getReply();
                                replies.add(data.getData());
                                commentWrap.setClicked(true);
                                articleDetailsAdapter.notifyItemChanged(position);
                                App.getContext().showMessage("回复成功");
                            }

                            @Override
                            public void onFailure(Call<BaseModel<Comment.Reply>> call, Throwable t) {
                                if (mIsDestroy) {
                                    return;
                                }
                                if (CustomException.isTokenExcep(t)) {
                                    return;
                                }
                                App.getContext().showMessage("回复失败");
                            }
                        });
            }

            @Override
            public void onCancel(View view) {
                if (mShareDialogMgr != null) {
                    mShareDialogMgr.hide();
                }
            }
        });
        // Content is set before show, so the dialog opens with the input view in place.
        mShareDialogMgr.setContent(view);
        mShareDialogMgr.show(true);
    }

    /**
     * Handles the details request. Every error path runs processPageError and clears the load
     * flags. On code 200 the header is offered the server's article, and the comments replace or
     * extend commentList depending on PAGE.
     */
    @Override
    public void onResponse(Call<BaseModel<ArticleDetails>> call, Response<BaseModel<ArticleDetails>> response) {
        if (mIsDestroy) {
            return;
        }
        // The waiting dialog and isInit are cleared once, on the first answer.
        if (isInit) {
            closeWaitingDialog();
            isInit = false;
        }
        if (!response.isSuccessful()) {
            processPageError();
            relaodState();
            lrecyclerView.refreshComplete(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            App.getContext().showMessage("暂无评论数据");
            return;
        }

        BaseModel<ArticleDetails> data = response.body();
        // Only body code 200 reads the data; code 600 and any other code go to the branches below.
        if (data.getCode() == 200) {
            ArticleDetails articleDetails = data.getData();
            Article article = articleDetails.getArticle();
            if (article != null) {
                initHeadView(headerView, article);
            }
            List<Comment> comments = articleDetails.getComment();
            // Stays null unless the server sent at least one comment; a null or empty list takes
            // the else branch.
            List<CommentWrap> commentWrapList = null;
            if (comments != null && comments.size() > 0) {
                commentWrapList = new ArrayList<CommentWrap>();
                for (Comment comment : comments) {
                    commentWrapList.add(CommentWrap.from(comment, false));
                }
                // PAGE 1 replaces the list and a higher PAGE appends to it; for example, 5
                // comments at PAGE 1 clear commentList and leave exactly those 5.
                if (PAGE == 1) {
                    commentList.clear();
                    commentList.addAll(commentWrapList);
                    // refreshComplete is called only when a refresh started this load; a plain
                    // first load just redraws.
                    if (!isRefresh) {
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        lrecyclerView.refreshComplete(comments.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else if (PAGE > 1) {
                    commentList.addAll(commentWrapList);
                    lrecyclerView.refreshComplete(comments.size());
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                relaodState();
            } else {
                // No comments: the list is reset as processPageError decides, and setNoMore(true)
                // marks the end of the data.
                processPageError();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                relaodState();
                App.getContext().showMessage("暂无评论数据");
            }

        } else if (data.getCode() == 600) {
            // Code 600 gets the same handling as an empty comment list, including setNoMore(true),
            // without reading the body's data.
            processPageError();
            lrecyclerView.refreshComplete(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            lrecyclerView.setNoMore(true);
            relaodState();
            App.getContext().showMessage("暂无评论数据");
        } else {
            // Any other code resets the list as processPageError decides but does not call
            // setNoMore.
            processPageError();
            relaodState();
            lrecyclerView.refreshComplete(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            App.getContext().showMessage("暂无评论数据");
        }
    }

    /**
     * A transport failure runs the same cleanup as an error response, and resets the flags
     * directly instead of through relaodState.
     */
    @Override
    public void onFailure(Call<BaseModel<ArticleDetails>> call, Throwable t) {
        if (mIsDestroy) {
            return;
        }
        if (isInit) {
            closeWaitingDialog();
            isInit = false;
        }
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        isRefresh = false;
        isLoadMore = false;
        // Token errors skip the message, but only after the cleanup above has run.
        if (CustomException.isTokenExcep(t)) {
            return;
        }
        App.getContext().showMessage("数据加载出错");
    }

    /**
     * Undoes the page step after a failed or empty load. When loading more, PAGE goes back by one:
     * a failure at PAGE 3 returns to 2 and keeps the comments already shown, and if PAGE reaches 0
     * it is set back to 1 and the list is cleared. Otherwise a failure at PAGE 1 empties the list,
     * while a failure at a higher PAGE leaves it intact.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE--;
            if (PAGE == 0) {
                PAGE = 1;
                commentList.clear();
            }
        } else {
            if (PAGE == 1) {
                commentList.clear();
            }
        }
    }

    /**
     * Clears both load flags, so the next request is treated as a plain load.
     */
    protected void relaodState() {
        isRefresh = false;
        isLoadMore = false;
    }


    /**
     * Holder for the header row's views; ButterKnife fills its fields from the view given to the
     * constructor.
     */
    public class HeaderView {
        @InjectView(R.id.article_title)
        TextView articleTitleView;
        @InjectView(R.id.photo)
        ImageView photoView;
        @InjectView(R.id.username)
        TextView userNameView;
        @InjectView(R.id.date)
        TextView addTimeView;
        @InjectView(R.id.article_desc)
        TextView articleDetailsView;

        HeaderView(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
