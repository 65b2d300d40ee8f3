/*
 * RecyclerView adapter that shows Article items as comment rows. Each row has the author's
 * circular avatar, name, date, the article title, the comment content and the current user's own
 * comment. Holders are inflated and wired in onCreateViewHolder and filled in onBindViewHolder.
 * Row clicks go to an OnRecyclerViewItemClickListener, which must be set through setOnItemClick
 * before holders are created. Tapping an avatar opens that member's page.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldario.R;
import com.caldario.adapter.base.BaseRecyclerViewAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.entity.Article;
import com.caldario.ui.activity.HisHomeActivity;
import com.caldario.utils.GlideManager;

import java.util.List;

public class ArticleCommentAdapter extends BaseRecyclerViewAdapter<Article> {
    boolean haveHeadView = true;

    public void setHaveHeadView(boolean haveHeadView) {
        this.haveHeadView = haveHeadView;
    }

    public ArticleCommentAdapter(List<Article> list, Context context) {

        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_comment_m, parent, false);
        final ArticleCommentViewHoler articleCommentViewHoler = new ArticleCommentViewHoler(view);
        // The author name colour is fixed once per holder at creation, not on each bind.
        articleCommentViewHoler.authorView.setTextColor(mContext.getResources().getColor(R.color.black));
        // Checked only when a holder is created, so a listener set after holders exist never
        // reaches them.
        if(onItemClick!=null){
            articleCommentViewHoler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subtracts one leading row from the layout position, so layout position 3
                    // reports item index 2.
                    onItemClick.onItemClick(articleCommentViewHoler.getLayoutPosition() - 1);
                }
            });
        }

        return articleCommentViewHoler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        ArticleCommentViewHoler holer = (ArticleCommentViewHoler) holder;
        final Article article = list.get(position);
        // A null entry returns early without touching the holder's views.
        if (article == null) {

            return;
        }

        GlideManager.loadImageNoCacheWithCircle(mContext,article.getAvatar(), holer.photoView);
        holer.authorView.setText(article.getNickname());
        holer.dateView.setText(article.getAdd_time());
        holer.article_title.setText(article.getTitle());
        holer.commentView.setText(article.getContent());
        holer.myCommentView.setText("我: "+article.getComment());
        holer.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires mContext to be an Activity; any other Context makes this cast throw
                // ClassCastException when the avatar is tapped.
                HisHomeActivity.start((Activity) mContext,article.getMember_id());
            }
        });
    }



    @Override
    protected Animator[] getAnimators(View view) {
        // Supplies no animators to the base class for these rows.
        return new Animator[0];
    }

    OnRecyclerViewItemClickListener onItemClick;

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Fields are package-private so the injector in the same package can assign them directly.
     */
    public static class ArticleCommentViewHoler extends RecyclerView.ViewHolder {
        @InjectView(R.id.topic)
        TextView topicView;

        @InjectView(R.id.photo)
        ImageView photoView; // 用户头像

        @InjectView(R.id.username)
        TextView authorView; // 用户昵称

        @InjectView(R.id.date)
        TextView dateView;

        @InjectView(R.id.comment)
        TextView commentView;

        @InjectView(R.id.article_title)
        TextView article_title;

        @InjectView(R.id.my_comment)
        TextView myCommentView;

        public ArticleCommentViewHoler(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
