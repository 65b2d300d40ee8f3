/*
 * Shows a list of articles, one row each with title, date, content and a delete icon, and lets the
 * user delete an article through the publish service. Holders are built in onCreateViewHolder,
 * which reads the delete flag and the click listener once per holder. onBindViewHolder fills the
 * text and wires the delete icon to an asynchronous delArticle call. While that call runs, a
 * waiting dialog shows on the hosting activity; a 200 code removes the row through the base
 * adapter's remove.
 */
package com.caldario.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.base.BaseRecyclerViewAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.Article;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.PublishService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.BaseAppCompatActivity;
import com.caldario.utils.SharedPreferenceManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPublishAdapter extends BaseRecyclerViewAdapter<Article> {

    /**
     * One service instance serves every delete request this adapter sends.
     */
    PublishService publishService = RetrofitUtils.getPublishService();
    OnRecyclerViewItemClickListener onItemClick;

    /**
     * Read only in onCreateViewHolder, so changing it affects only holders created afterwards;
     * rows already built keep their delete icon state.
     */
    private boolean isShowDelete = false;

    public MyPublishAdapter(List<Article> list, Context context) {
        super(list, context);
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_mypublish, parent, false);
        final MyPublishViewHolder viewHolder = new MyPublishViewHolder(v);
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        if (isShowDelete) {
            viewHolder.delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete.setVisibility(View.GONE);
        }

        // The listener is attached only when set before the holder is created; setOnItemClick
        // called later reaches only new holders.
        if (onItemClick != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports one less than the layout position, so a row at layout position 3 is
                    // reported as index 2.
                    onItemClick.onItemClick(viewHolder.getLayoutPosition() - 1);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final MyPublishViewHolder viewHolder = (MyPublishViewHolder) holder;
        // The row index is the bind position as given, with no offset, unlike the click and remove
        // paths that subtract one.
        final Article article = list.get(position);

        // A null article leaves the row's text as the recycled holder last showed it, but the
        // delete listener is still installed.
        if (article != null) {
            viewHolder.articleTitle.setText(article.getTitle());
            viewHolder.date.setText(article.getAdd_time());
            viewHolder.desc.setText(article.getContent());
        }

        // A new listener is set on every bind, so it always captures the article currently shown
        // in this holder.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a BaseAppCompatActivity here; the cast that follows fails
                // for any other context.
                if (mContext == null) {
                    return;
                }
                ((BaseAppCompatActivity) mContext).showWaitingDialog("删除中...", false);
                User userInfo = SharedPreferenceManager.getUserInfo();
                // The request carries the stored user id, the article id and the saved token; the
                // callback arrives later, after the row may have moved.
                publishService.delArticle(userInfo.getId(), article.getId(), SharedPreferenceManager.getToken()).enqueue(new Callback<BaseModel<String>>() {
                    @Override
                    public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                        if (mContext == null) {
                            return;
                        }
                        ((BaseAppCompatActivity) mContext).closeWaitingDialog();
                        if (response.isSuccessful()) {
                            BaseModel<String> model = response.body();
                            // Only an HTTP success with body code 200 removes the row; any other
                            // code, or an unsuccessful response, falls through to the failure
                            // message.
                            if (model.getCode() == 200) {
                                // Uses the holder's current layout position minus one at response
                                // time, e.g. layout position 5 removes list item 4.
                                remove(viewHolder.getLayoutPosition() - 1);
                                App.getContext().showMessage(model.getMsg());
                                return;
                            }
                        }
                        App.getContext().showMessage("文章删除失败");
                    }

                    @Override
                    public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                        if (mContext == null) {
                            return;
                        }
                        ((BaseAppCompatActivity) mContext).closeWaitingDialog();
                        // Token failures close the dialog but show no message here.
                        if (CustomException.isTokenExcep(t)) {
                            return;
                        }
                        App.getContext().showMessage("文章删除失败");
                    }
                });
            }
        });
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array gives rows no entry animation.
        return new Animator[0];
    }

    /**
     * The fields are filled by ButterKnife.inject in the constructor, so they are set as soon as
     * the holder exists.
     */
    public static class MyPublishViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.article_title)
        TextView articleTitle;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.article_desc)
        TextView desc;
        @InjectView(R.id.delete)
        ImageView delete;

        public MyPublishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
