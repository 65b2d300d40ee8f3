/*
 * RecyclerView adapter for a list of Article items; each row shows a circular avatar, author name,
 * date, title and content. Row taps go to this class's own nested OnRecyclerViewItemClickListener,
 * which must be registered through setOnItemClick before holders are created. Avatar taps open the
 * author's member page. onCreateViewHolder inflates and wires each holder, and onBindViewHolder
 * fills it from the list entry at the bound position.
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
import com.caldario.model.entity.Article;
import com.caldario.ui.activity.HisHomeActivity;
import com.caldario.utils.GlideManager;

import java.util.List;

public class ArticleListAdapter extends BaseRecyclerViewAdapter<Article> {

    public ArticleListAdapter(List<Article> list, Context context) {

        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_view, parent, false);
        final ArticleViewHolder articleViewHolder = new ArticleViewHolder(view);
        // Read once per holder at creation, so a listener set later is not attached to rows that
        // already exist.
        if (onItemClick != null) {
            articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offsets by one row placed ahead of the articles, so layout position 1
                    // reports index 0.
                    onItemClick.onItemClick(articleViewHolder.getLayoutPosition() - 1);
                }
            });
        }

        return articleViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        final ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
        final Article article = list.get(position);
        // A null entry leaves the holder's views unchanged.
        if (article == null) {

            return;
        }

        GlideManager.loadImageNoCacheWithCircle(mContext, article.getAvatar(), viewHolder.photoView);
        viewHolder.nameView.setText(article.getNickname());
        viewHolder.addTimeView.setText(article.getAdd_time());
        viewHolder.articleTitleView.setText(article.getTitle());
        viewHolder.contentView.setText(article.getContent());
        // Set again on each bind so a tap uses this position's member id. mContext must be an
        // Activity for the cast in the handler.
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HisHomeActivity.start((Activity) mContext, article.getMember_id());
            }
        });
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Supplies no animators for these rows.
        return new Animator[0];
    }

    /**
     * Resolves to the nested interface declared below, not the listener in the base package.
     */
    OnRecyclerViewItemClickListener onItemClick;

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.photo)
        ImageView photoView; // 用户头像

        @InjectView(R.id.username)
        TextView nameView; // 用户昵称

        @InjectView(R.id.date)
        TextView addTimeView;

        @InjectView(R.id.article_title)
        TextView articleTitleView;

        @InjectView(R.id.article_desc)
        TextView contentView;

        public ArticleViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * This nested interface is distinct from
     * com.caldario.adapter.base.OnRecyclerViewItemClickListener used by the other adapters.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
