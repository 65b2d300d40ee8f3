/*
 * Lists users found by a search, showing each one's avatar and name, plus two lost-and-found views
 * whose visibility follows the user's type. Tapping the findLostView opens a dialog with a text
 * input. Confirming it sends the entered remark, the current user id, the listed user's id and the
 * token through the search service's searchBySendClaim. A waiting dialog on the hosting activity
 * covers the request, and a toast reports the result. The item-click listener, when set before
 * holders are created, reports rows with an index one below their layout position.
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
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.SearchService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.BaseAppCompatActivity;
import com.caldario.ui.view.DialogRemarkView;
import com.caldario.ui.view.InputSendView;
import com.caldario.utils.GlideManager;
import com.caldario.utils.ShareDialogMgr;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFindLostAdapter extends BaseRecyclerViewAdapter<User> {
    OnRecyclerViewItemClickListener onItemClick;
    /**
     * One service instance is shared by all claim requests from this adapter.
     */
    SearchService searchService = RetrofitUtils.getSearchService();

    public SearchFindLostAdapter(List<User> list, Context context) {
        super(list, context);
        this.onItemClick = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_findlost, parent, false);
        final SearchFindLostViewHolder viewHolder = new SearchFindLostViewHolder(v);
        // Checked only when a holder is made, so setOnItemClick must run before rows are created
        // to take effect on them.
        if (this.onItemClick != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Layout position 4 reports index 3.
                    SearchFindLostAdapter.this.onItemClick.onItemClick(viewHolder.getLayoutPosition() - 1);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SearchFindLostViewHolder findLostHolder = (SearchFindLostViewHolder) holder;
        final User user = list.get(position);

        // A null user returns early, leaving the recycled holder's avatar, name and listeners as
        // they were.
        if (user == null) {
            return;
        }

        GlideManager.loadImageNoCacheWithCircle(mContext, user.getAvatar(), findLostHolder.photoView);

        // An empty or null name leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(user.getName())) {
            findLostHolder.usernameView.setText(user.getName());
        }

        // Type "1" shows both lost-and-found views, type "0" hides both; any other value keeps
        // whatever visibility the reused holder had.
        if (user.getType().equals("1")) {
            findLostHolder.lostView.setVisibility(View.VISIBLE);
            findLostHolder.findLostView.setVisibility(View.VISIBLE);
        } else if (user.getType().equals("0")) {
            findLostHolder.lostView.setVisibility(View.GONE);
            findLostHolder.findLostView.setVisibility(View.GONE);
        }

        // Set on every bind so the listener captures the user now bound to this holder.
        findLostHolder.findLostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new dialog manager and input view; nothing is kept between
                // clicks.
                final ShareDialogMgr mShareDialogMgr = new ShareDialogMgr(mContext);
                final InputSendView inputView = new InputSendView(mContext);
                inputView.setOnClickListener(new DialogRemarkView.OnClickListener() {
                    @Override
                    public void onOk(View view, String remark) {
                        // The dialog is hidden before the remark is checked, so an empty remark
                        // closes the dialog and only shows a message.
                        if (null != mShareDialogMgr) {
                            mShareDialogMgr.hide();
                        }
                        if (TextUtils.isEmpty(remark)) {
                            App.getContext().showMessage("内容不能为空");
                            return;
                        }

                        User userInfo = SharedPreferenceManager.getUserInfo();
                        String token = SharedPreferenceManager.getToken();
                        // Unlike the callbacks, this step tolerates a null context and simply
                        // skips the waiting dialog, but the request is still sent.
                        if (mContext != null) {
                            ((BaseAppCompatActivity) mContext).showWaitingDialog("保存中...", false);
                        }
                        // The claim carries the current user id, the listed user's id, the typed
                        // remark and the saved token.
                        searchService.searchBySendClaim(userInfo.getId(), user.getId(), remark, token).enqueue(new Callback<BaseModel<String>>() {
                            @Override
                            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                                if (mContext == null) {
                                    return;
                                }
                                ((BaseAppCompatActivity) mContext).closeWaitingDialog();
                                if (response.isSuccessful()) {
                                    BaseModel<String> model = response.body();
                                    // Only a successful response with code 200 shows the server's
                                    // message; every other outcome shows the failure text.
                                    if (model.getCode() == 200) {
                                        App.getContext().showMessage(model.getMsg());
                                        return;
                                    }
                                }
                                App.getContext().showMessage("发送失败");
                            }

                            @Override
                            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                                if (mContext == null) {
                                    return;
                                }
                                ((BaseAppCompatActivity) mContext).closeWaitingDialog();
                                // Token failures close the waiting dialog without a further
                                // message.
                                if (CustomException.isTokenExcep(t)) {
                                    return;
                                }
                                App.getContext().showMessage("发送失败");
                            }
                        });

                    }

                    @Override
                    public void onCancel(View view) {
                        // Cancel only hides the dialog; no request is made.
                        if (null != mShareDialogMgr) {
                            mShareDialogMgr.hide();
                        }
                    }
                });
                // The input view must be set as content before show, or the dialog opens without
                // it.
                mShareDialogMgr.setContent(inputView);
                mShareDialogMgr.show(true);
            }
        });
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Returns no animators, so rows appear without animation.
        return new Animator[0];
    }

    public static class SearchFindLostViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.photoView)
        ImageView photoView;
        @InjectView(R.id.username)
        TextView usernameView;
        @InjectView(R.id.lostView)
        TextView lostView;
        @InjectView(R.id.findLostView)
        TextView findLostView;

        public SearchFindLostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Returns null until setOnItemClick is called, as the constructor clears it.
     */
    public OnRecyclerViewItemClickListener getOnItemClick() {
        return this.onItemClick;
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }
}
