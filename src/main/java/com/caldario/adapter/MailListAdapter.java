/*
 * Shows OtherUser contacts in a RecyclerView, one row each with avatar, name and remark, plus
 * buttons to edit the remark or delete the contact. Both buttons read the stored user and token at
 * click time, send a request through OtherService, show a waiting dialog until the reply, and then
 * change the shared list through notifyItemChanged or the base class's remove. Row clicks go to an
 * OnRecyclerViewItemClickListener, which must be set before rows are created. The adapter's
 * context must be a BaseAppCompatActivity, and a HomeActivity for the login redirect and the
 * remark failure path.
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
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.OtherUser;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.OtherService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.HomeActivity;
import com.caldario.ui.activity.LoginActivity;
import com.caldario.ui.activity.base.BaseAppCompatActivity;
import com.caldario.ui.view.DialogRemarkView;
import com.caldario.utils.GlideManager;
import com.caldario.utils.ShareDialogMgr;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MailListAdapter extends BaseRecyclerViewAdapter<OtherUser> {

    /**
     * Attached only to holders created while it is non-null; the field is read inside the row
     * handler when a click happens.
     */
    OnRecyclerViewItemClickListener onItemClick = null;

    /**
     * Obtained once when the adapter is built and shared by the remark and delete requests.
     */
    OtherService otherService = RetrofitUtils.getOtherService();

    public MailListAdapter(List<OtherUser> list) {
        super(list);
    }

    public MailListAdapter(List<OtherUser> list, Context context) {
        super(list, context);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array, so rows of this list get no item animators.
        return new Animator[0];
    }

    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(int position);
    }

    /**
     * Only affects holders created after this call, since onCreateViewHolder decides whether to
     * attach the row listener.
     */
    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick)
    {
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mail_list, parent, false);
        MailListItemViewHolder viewHolder = new MailListItemViewHolder(view);

        if (null != onItemClick)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported index follows the
                    // row's current place.
                    onItemClick.onItemClick(viewHolder.getLayoutPosition() - 1);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The cast holds because onCreateViewHolder only ever makes MailListItemViewHolder; the
        // entry is read from the list by the raw position.
        final MailListItemViewHolder viewHolder = (MailListItemViewHolder) holder;
        final OtherUser otherUser = list.get(position);

        // On a null entry nothing below runs, so the holder's views and listeners keep their
        // earlier state.
        if (otherUser == null) {
            return;
        }

        GlideManager.loadImageNoCacheWithCircle(mContext, otherUser.getAvatar(), viewHolder.photoView);
        viewHolder.setNickname(otherUser.getName());
        // The desc line shows the contact's remark, which the remark dialog below edits.
        viewHolder.setDesc(otherUser.getRemark());

        viewHolder.remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User and token are read fresh on each click rather than at bind time, so a login
                // that ended after binding is caught here.
                final User user = SharedPreferenceManager.getUserInfo();
                final String token = SharedPreferenceManager.getToken();
                if (user == null || TextUtils.isEmpty(token)) {
                    App.getContext().showMessage("用户登录过期，请重新登录");
                    // Needs mContext to be a HomeActivity; any other context makes this cast
                    // throw.
                    LoginActivity.start((HomeActivity) mContext);
                    return;
                }

                // A new dialog manager and remark view are made per click, and the dialog opens
                // filled with the current remark.
                final ShareDialogMgr mShareDialogMgr = new ShareDialogMgr(mContext);
                DialogRemarkView dialogRemarkView = new DialogRemarkView(mContext);
                dialogRemarkView.setText(otherUser.getRemark());
                dialogRemarkView.setOnClickListener(new DialogRemarkView.OnClickListener() {
                    @Override
                    public void onOk(View view, final String remark) {
                        if (mShareDialogMgr != null) {
                            // The dialog is hidden before any check, so every OK press closes it
                            // even when nothing is sent.
                            mShareDialogMgr.hide();
                        }

                        // Empty input is dropped with no message and no request.
                        if (TextUtils.isEmpty(remark)) {
                            return;
                        }

                        // Compared with the remark of the item bound to this row: if it was "Tom"
                        // and "Tom" is entered, only a message shows; "Tommy" goes on to the
                        // request.
                        if (remark.equals(otherUser.getRemark())) {
                            App.getContext().showMessage("备注与原先一致");
                            return;
                        }

                        // Shown before the request; both callbacks close it once a reply or
                        // failure arrives.
                        if (mContext != null) {
                            ((BaseAppCompatActivity) mContext).showWaitingDialog("处理中...", false);
                        }

                        // The target item is looked up when OK is pressed, not when the row was
                        // bound, and its user_id names the contact to the server.
                        final OtherUser item = getItem(viewHolder.getLayoutPosition() - 1);
                        otherService.remark(user.getId(), item.getUser_id(), remark, token)
                                .enqueue(new Callback<BaseModel<Integer>>() {
                                    @Override
                                    public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
                                        // With no context the callback ends before closing the
                                        // waiting dialog or touching the list.
                                        if (mContext == null) {
                                            return;
                                        }
                                        ((BaseAppCompatActivity) mContext).closeWaitingDialog();

                                        // A non-2xx HTTP status and a body code other than 200
                                        // both count as failure and leave the item unchanged.
                                        if (!response.isSuccessful()) {
                                            App.getContext().showMessage("备注失败");
                                            return;
                                        }

                                        BaseModel<Integer> model = response.body();
                                        if (model.getCode() != 200) {
                                            App.getContext().showMessage("备注失败");
                                            return;
                                        }

                                        // The new remark goes into the item before the refresh, so
                                        // rebinding puts it in the desc line and the next edit
                                        // compares against it.
                                        item.setRemark(remark);
                                        // The row is refreshed wherever the item now sits.
                                        int index = list.indexOf(item);
                                        if (index != -1) {
                                            notifyItemChanged(index);
                                        }
                                        // On success the server's own message is shown.
                                        App.getContext().showMessage(model.getMsg());
                                    }

                                    @Override
                                    public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
                                        if (mContext == null) {
                                            return;
                                        }
                                        ((HomeActivity) mContext).closeWaitingDialog();

                                        // For errors CustomException.isTokenExcep accepts, the
                                        // generic failure message is skipped; the waiting dialog
                                        // is already closed.
                                        if (CustomException.isTokenExcep(t)) {
                                            return;
                                        }
                                        App.getContext().showMessage("备注失败");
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
                // Content and listener are in place before show, so the dialog opens ready for
                // input.
                mShareDialogMgr.setContent(dialogRemarkView);
                mShareDialogMgr.show(true);

            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same session check as the remark button, with the same redirect to login.
                final User user = SharedPreferenceManager.getUserInfo();
                final String token = SharedPreferenceManager.getToken();
                if (user == null || TextUtils.isEmpty(token)) {
                    App.getContext().showMessage("用户登录过期，请重新登录");
                    LoginActivity.start((HomeActivity) mContext);
                    return;
                }

                // Unlike the remark button, delete asks for no confirmation: the request starts
                // right after the session check.
                if (mContext != null) {
                    ((BaseAppCompatActivity) mContext).showWaitingDialog("处理中...", false);
                }

                // The item is resolved at click time with layout position minus one; the reply
                // removes that item.
                final OtherUser item = getItem(viewHolder.getLayoutPosition() - 1);
                // Asks the server to end the friend link between the stored user and this item's
                // user_id.
                otherService.delFriends(user.getId(), item.getUser_id(), token)
                        .enqueue(new Callback<BaseModel<Integer>>() {
                            @Override
                            public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
                                if (mContext == null) {
                                    return;
                                }
                                ((BaseAppCompatActivity) mContext).closeWaitingDialog();

                                // Failure at either the HTTP or the body level leaves the row in
                                // the list.
                                if (!response.isSuccessful()) {
                                    App.getContext().showMessage("删除好友失败");
                                    return;
                                }

                                BaseModel<Integer> model = response.body();
                                if (model.getCode() != 200) {
                                    App.getContext().showMessage("删除好友失败");
                                    return;
                                }

                                // The item found at click time is removed wherever it now sits, so
                                // a row shifted or recycled meanwhile does not matter.
                                int index = list.indexOf(item);
                                if (index != -1) {
                                    // Removal goes through the base class's remove with the index
                                    // found just above.
                                    remove(index);
                                }
                                // The server's message confirms the deletion.
                                App.getContext().showMessage(model.getMsg());
                            }

                            @Override
                            public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
                                if (mContext == null) {
                                    return;
                                }
                                ((BaseAppCompatActivity) mContext).closeWaitingDialog();

                                // Token errors end here without the generic failure message.
                                if (CustomException.isTokenExcep(t)) {
                                    return;
                                }
                                App.getContext().showMessage("删除好友失败");
                            }
                        });
            }
        });
    }

    /**
     * Row views are filled by ButterKnife.inject in the constructor; remarkView and deleteView get
     * their click listeners in onBindViewHolder.
     */
    static class MailListItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.photo)
        ImageView photoView;

        @InjectView(R.id.nickname)
        TextView nicknameView;

        @InjectView(R.id.desc)
        TextView descView;

        @InjectView(R.id.remark)
        public TextView remarkView;

        @InjectView(R.id.delete)
        public TextView deleteView;

        public MailListItemViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Loads a drawable resource id rather than a URL, using the image view's own context
         * instead of the adapter's.
         */
        public void setPhotoView(int resId) {
            GlideManager.loadImageNoCacheWithCircle(photoView.getContext(), resId, photoView);
        }

        public void setNickname(String nickname) {
            nicknameView.setText(nickname);
        }

        public void setDesc(String desc) {
            descView.setText(desc);
        }
    }

}
