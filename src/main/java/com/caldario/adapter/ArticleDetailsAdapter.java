/*
 * RecyclerView adapter for the comments under an article. Each CommentWrap carries a Comment plus
 * a flag saying whether its replies are expanded. onCreateViewHolder styles each holder according
 * to haveHeadView and wires row clicks. onBindViewHolder fills in avatar, name, time and text,
 * and, when the comment is expanded, builds its replies as plain TextViews from getReplayView. The
 * expanded state lives in the CommentWrap rather than the holder, so it survives recycling;
 * setHaveHeadView and setOnItemClick must be called before holders are created, since both are
 * read only there.
 */
package com.caldario.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldario.R;
import com.caldario.adapter.base.BaseRecyclerViewAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.entity.Comment;
import com.caldario.model.entity.CommentWrap;
import com.caldario.ui.activity.HisHomeActivity;
import com.caldario.utils.DisplayUtils;
import com.caldario.utils.GlideManager;

import java.util.List;

public class ArticleDetailsAdapter extends BaseRecyclerViewAdapter<CommentWrap> {

    /**
     * True when two rows precede the comments in the layout; it chooses the name colour, whether
     * myCommentView is shown, and the click offset.
     */
    boolean haveHeadView = true;

    public void setHaveHeadView(boolean haveHeadView) {
        this.haveHeadView = haveHeadView;
    }

    public ArticleDetailsAdapter(List<CommentWrap> list, Context context) {

        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_comment, parent, false);
        final ArticleCommentViewHoler articleCommentViewHoler = new ArticleCommentViewHoler(view);
        // With a header the name gets the highlight colour. Without one the name is black and
        // myCommentView is made visible; otherwise myCommentView keeps its inflated visibility.
        if (haveHeadView) {
            articleCommentViewHoler.nameView.setTextColor(mContext.getResources().getColor(R.color.color_f5430c));
        } else {
            articleCommentViewHoler.nameView.setTextColor(mContext.getResources().getColor(R.color.black));
            articleCommentViewHoler.myCommentView.setVisibility(View.VISIBLE);
        }

        if (onItemClick != null) {
            articleCommentViewHoler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Converts layout position to list index: layout position 5 gives index 3 with
                    // haveHeadView, and index 4 without it.
                    if (haveHeadView) {
                        onItemClick.onItemClick(articleCommentViewHoler.getLayoutPosition() - 2);
                    } else {
                        onItemClick.onItemClick(articleCommentViewHoler.getLayoutPosition() - 1);
                    }
                }
            });
        }
        return articleCommentViewHoler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        final ArticleCommentViewHoler viewHoler = (ArticleCommentViewHoler) holder;
        final CommentWrap commentWrap = list.get(position);
        final Comment comment;
        // Skips binding when either the wrapper or its comment is null. Assigning inside the
        // condition keeps comment final for the listeners below.
        if (commentWrap == null || (comment = commentWrap.getComment()) == null) {
            return;
        }
        // Only the first comment shows the topic heading. The others hide it explicitly because a
        // recycled holder may have shown it.
        if (position == 0) {
            viewHoler.topicView.setVisibility(View.VISIBLE);
        } else {
            viewHoler.topicView.setVisibility(View.GONE);
        }
        GlideManager.loadImageNoCacheWithCircle(mContext, comment.getAvatar(), viewHoler.photoView);
        viewHoler.nameView.setText(comment.getNickname());
        viewHoler.addTimeView.setText(comment.getAdd_time());
        viewHoler.commentView.setText(comment.getContent());

        viewHoler.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HisHomeActivity.start((Activity) mContext,comment.getMember_id());
            }
        });
        final List<Comment.Reply> replyList = comment.getReply();

        // With no replies, both the toggle and the container are hidden, so the toggle listener
        // set below cannot be reached.
        if (replyList == null || replyList.isEmpty()) {
            viewHoler.openReplayView.setVisibility(View.GONE);
            viewHoler.seeCommentView.setVisibility(View.GONE);
        } else {

            // Cleared first because a recycled holder may still hold reply views from another
            // comment, and new ones would otherwise be appended after them.
            viewHoler.openReplayView.removeAllViews();

            // Collapsed shows only the toggle; expanded hides the toggle and lists one TextView
            // per reply in the form "nickname: reply".
            if(!commentWrap.isClicked()){
                //收起状态
                viewHoler.seeCommentView.setVisibility(View.VISIBLE);
                viewHoler.openReplayView.setVisibility(View.GONE);
            }else {
                //展开状态
                viewHoler.seeCommentView.setVisibility(View.GONE);
                viewHoler.openReplayView.setVisibility(View.VISIBLE);
                for (Comment.Reply reply : replyList) {
                    TextView tv = getReplayView(reply.getNickname() + ": " + reply.getReply());
                    viewHoler.openReplayView.addView(tv);
                }
            }
        }
        // Set again on every bind so the listener captures this position's commentWrap and
        // replyList, not those of an earlier bind.
        viewHoler.seeCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands only once: after setClicked(true), further taps do nothing, and no path
                // collapses the replies again.
                if(!commentWrap.isClicked()){
                    viewHoler.openReplayView.removeAllViews();

                    //展开状态
                    viewHoler.seeCommentView.setVisibility(View.GONE);
                    viewHoler.openReplayView.setVisibility(View.VISIBLE);

                    for (Comment.Reply reply : replyList) {
                        TextView tv = getReplayView(reply.getNickname() + ": " + reply.getReply());
                        viewHoler.openReplayView.addView(tv);
                    }

                    // Storing the flag in the wrapper lets a later rebind of this item rebuild the
                    // expanded list.
                    commentWrap.setClicked(true);

                }
            }
        });
    }


    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    OnRecyclerViewItemClickListener onItemClick;

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Builds one reply line: 14sp grey text with 8dp of left and bottom padding, converted to
     * pixels through DisplayUtils.
     */
    protected TextView getReplayView(String comment) {
        TextView tv = new TextView(mContext);
        tv.setText(comment);
        tv.setTextSize(14f);

        tv.setPadding(DisplayUtils.dp2px(8f), 0, 0, DisplayUtils.dp2px(8f));
        tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        return tv;
    }

    public static class ArticleCommentViewHoler extends RecyclerView.ViewHolder {
        @InjectView(R.id.topic)
        TextView topicView;

        @InjectView(R.id.photo)
        ImageView photoView; // 用户头像

        @InjectView(R.id.username)
        TextView nameView; // 用户昵称

        @InjectView(R.id.date)
        TextView addTimeView;

        @InjectView(R.id.comment)
        TextView commentView;

        @InjectView(R.id.my_comment)
        TextView myCommentView;

        @InjectView(R.id.seeCommentView)
        TextView seeCommentView;

        @InjectView(R.id.openReplayView)
        LinearLayout openReplayView;

        public ArticleCommentViewHoler(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
