/*
 * Shows a paged message thread with one other user (hisId), lets the current user post to it, and
 * can dial a phone number sent by the server. initWidget hands the shared messageList to the
 * adapter and starts the first load. Refresh and load-more change PAGE and the flags, then call
 * loadData, whose answer reaches onResponse or onFailure on this same object. The base class's
 * PAGE, isInit, isRefresh and isLoadMore fields carry state from request to callback.
 * processPageError steps PAGE back when a page fails.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.LeaveMessageMAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.base.Show;
import com.caldario.model.entity.Article;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.LeaveMessageService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.Constants;
import com.caldario.utils.InputHelper;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveMessageActivity extends ToolbarActivity implements OnRecyclerViewItemClickListener, OnRefreshListener, OnLoadMoreListener, Callback<BaseModel<List<Article>>> {

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;
    @InjectView(R.id.add_comment_text)
    EditText commentTextView;
    @InjectView(R.id.send)
    TextView sendView;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing list handed to messageAdapter; each change to it is followed by notifyDataSetChanged
     * on the wrapping lRecyclerViewAdapter, not on messageAdapter.
     */
    ArrayList<Article> messageList = new ArrayList<>();
    LeaveMessageMAdapter messageAdapter;
    LeaveMessageService leaveMessageService;
    User user;
    /**
     * Id of the other party, read from the intent in initWidget; it is 0 when the intent carries
     * no hisId extra.
     */
    int hisId;
    /**
     * Dial number taken from the first page's Show block; it starts empty, so call() refuses to
     * dial until a response supplies one.
     */
    String phone = "";

    /**
     * Does nothing when activity is null; otherwise passes hisId as an int extra under the key
     * that initWidget reads.
     */
    public static void start(Activity activity, int hisId) {
        if (activity != null) {
            Intent intent = new Intent(activity, LeaveMessageActivity.class);
            intent.putExtra("hisId", hisId);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The service, user and hisId must be set before loadData at the end of this method,
        // because the request uses all three.
        leaveMessageService = RetrofitUtils.getLeaveMessageService();
        user = SharedPreferenceManager.getUserInfo();
        hisId = getIntent().getIntExtra("hisId", 0);
        titleView.setText(R.string.leave_message);
        messageAdapter = new LeaveMessageMAdapter(messageList, this);
        messageAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(messageAdapter);

        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lrecyclerView.setOnRefreshListener(this);
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);

        loadData();
    }

    private void loadData() {
        // The blocking dialog shows only while isInit is set; both callbacks clear isInit, so
        // refresh and load-more rely on the list's own indicators instead.
        if (isInit) {
            showWaitingDialog("数据加载中...", false);
        }
        // This activity is the callback, so the answer for whatever PAGE is current lands in
        // onResponse/onFailure below.
        leaveMessageService.lmessagePage(user.getId(), hisId, SharedPreferenceManager.getToken(), Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }

    @OnClick(R.id.toolbar_rl_img)
    public void call() {
        // Rejects an empty number, and any number whose length isn't exactly 11, before dialing; a
        // 10-digit value, for example, shows the format message.
        if (TextUtils.isEmpty(phone)) {
            App.getContext().showMessage("电话号码为空");
        } else if (phone.length() != 11) {
            App.getContext().showMessage("电话号码格式不对");
        } else {
            // startActivity throws if nothing handles the dial intent; that exception becomes a
            // message instead of a crash.
            try {
                callPhone(phone);
            } catch (Exception e) {
                App.getContext().showMessage("无法打开拨号");
            }
        }
    }

    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // ACTION_DIAL only opens the dialer with the number, which needs no permission.
        startActivity(intent);
    }

    @OnClick(R.id.send)
    public void send() {
        // The input is trimmed, so whitespace-only text counts as empty and is never sent.
        String comment = commentTextView.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            App.getContext().showMessage("留言不能为空");
            return;
        }
        // Both callbacks turn the button back on, so a second send is blocked while one is in
        // flight.
        sendView.setEnabled(false);
        // The user is read again from preferences, so the id sent matches the stored login.
        user = SharedPreferenceManager.getUserInfo();
        leaveMessageService.sendMessage(user.getId(),
                hisId, comment, SharedPreferenceManager.getToken())
                .enqueue(new Callback<BaseModel<List<Article>>>() {
                    @Override
                    public void onResponse(Call<BaseModel<List<Article>>> call, Response<BaseModel<List<Article>>> response) {
                        // Once the activity is destroyed the callback does nothing and leaves the
                        // views alone.
                        if (mIsDestroy) return;
                        sendView.setEnabled(true);
                        if (response.isSuccessful()) {
                            BaseModel<List<Article>> model = response.body();
                            if (model.getCode() == 200) {
                                // Only the first returned article is taken and appended to the end
                                // of the list; no page is reloaded.
                                Article article = model.getData().get(0);
                                messageList.add(article);
                                lRecyclerViewAdapter.notifyDataSetChanged();
                                if (commentTextView != null) {
                                    commentTextView.setText("");
                                }
                                App.getContext().showMessage("发送成功");
                                return;
                            }
                        }
                        App.getContext().showMessage("发送失败");
                    }

                    @Override
                    public void onFailure(Call<BaseModel<List<Article>>> call, Throwable e) {
                        if (mIsDestroy) return;
                        sendView.setEnabled(true);
                        // A token exception ends here with no toast; the send-failed message is
                        // shown only for other failures.
                        if (CustomException.isTokenExcep(e)) {//token验证
                            return;
                        }
                        App.getContext().showMessage("发送失败");
                    }
                });
        // This runs straight after enqueue, so the keyboard hides before the reply arrives.
        InputHelper.hideSoftInput(commentTextView);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onResponse replace the list rather than append to it.
        PAGE = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // PAGE is advanced before the request; if the request fails, processPageError steps it
        // back.
        PAGE++;
        isLoadMore = true;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_message;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onResponse(Call<BaseModel<List<Article>>> call, Response<BaseModel<List<Article>>> response) {
        if (mIsDestroy) return;
        if (isInit) {
            closeWaitingDialog();
        }
        // isInit is cleared by the first answer of any kind, so only the initial load shows the
        // waiting dialog.
        isInit = false;
        if (response.isSuccessful()) {
            BaseModel<List<Article>> model = response.body();
            // Show data is applied only with page 1, so load-more pages never change the phone
            // number or the toolbar image. An empty phone keeps the previous number, and an empty
            // flag leaves the image's visibility as it was.
            if (model.getShow() != null && PAGE == 1) {
                Show show = model.getShow();
                String showFlag = show.getShow();
                if (!TextUtils.isEmpty(show.getPhone())) {
                    phone = show.getPhone();
                }
                if (!TextUtils.isEmpty(showFlag)) {
                    // A flag of "1" shows the toolbar image that triggers call(); any other
                    // non-empty value hides it.
                    if (showFlag.equals("1")) {
                        rlImageView.setVisibility(View.VISIBLE);
                    } else {
                        rlImageView.setVisibility(View.GONE);
                    }
                }
            }
            if (model.getCode() == 200) {
                List<Article> data = model.getData();
                // Page 1 replaces the list; refreshComplete is called only when a pull-to-refresh
                // is running (isRefresh).
                if (PAGE == 1) {
                    messageList.clear();
                    messageList.addAll(data);
                    if (!isRefresh) {
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        lrecyclerView.refreshComplete(data.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else if (PAGE > 1) {
                    messageList.addAll(data);
                    lrecyclerView.refreshComplete(data.size());
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                relaodState();
                return;
            } else if (model.getCode() == 600) {
                processPageError();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                relaodState();
                return;
            }
        }
        // Any other code, or an unsuccessful HTTP response, falls through to here.
        processPageError();
        relaodState();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        App.getContext().showMessage("数据加载出错");
    }

    @Override
    public void onFailure(Call<BaseModel<List<Article>>> call, Throwable e) {
        if (mIsDestroy) return;
        if (isInit) {
            closeWaitingDialog();
        }
        isInit = false;
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        // The flags are cleared here by hand, after processPageError has read isLoadMore.
        isRefresh = false;
        isLoadMore = false;
        if (CustomException.isTokenExcep(e)) {//token验证
            return;
        }
        App.getContext().showMessage("数据加载出错");
    }


    /**
     * Undoes the page step of a failed request. With isLoadMore set, PAGE goes back by one, so a
     * failed page 3 returns to 2; if PAGE drops to 0, it is pinned to 1 and the list is emptied.
     * Without isLoadMore, a failed page-1 load empties the list.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE--;
            if (PAGE == 0) {
                PAGE = 1;
                messageList.clear();
            }
        } else {
            if (PAGE == 1) {
                messageList.clear();
            }
        }
    }

    /**
     * Run after each handled response, so the next refresh or load-more starts with cleared flags.
     * It must come after processPageError, which reads isLoadMore.
     */
    protected void relaodState() {
        isRefresh = false;
        isLoadMore = false;
    }

}
