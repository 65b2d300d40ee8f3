/*
 * Searches users by a typed name page by page, shows them in a load-more list, and lets the
 * signed-in user send one remark to every listed user at once. A tap on OK resets to page 1 and
 * calls loadData, and reaching the list end calls onLoadMore; both route the server reply into
 * this activity's own onResponse or onFailure. Those callbacks share searchList and the inherited
 * PAGE, isRefresh and isLoadMore state, and processPageError rolls PAGE back when a page fails.
 * The send button is switched on only when a first page arrives with no user of type "1".
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.SearchFindLostAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.SearchService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.ui.view.DialogRemarkView;
import com.caldario.ui.view.InputSendView;
import com.caldario.utils.Constants;
import com.caldario.utils.InputHelper;
import com.caldario.utils.ShareDialogMgr;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FindLostSearchActivity extends ToolbarActivity implements OnRecyclerViewItemClickListener, retrofit2.Callback<BaseModel<List<User>>>,
        OnLoadMoreListener {

    @InjectView(R.id.nameView)
    EditText nameView;
    @InjectView(R.id.ok)
    TextView okView;
    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;
    @InjectView(R.id.still_send)
    Button stillSend;


    /**
     * searchFindLostAdapter renders the rows, and lRecyclerViewAdapter wraps it for LRecyclerView.
     * The wrapper is the adapter the list is given and the one notified after every change.
     */
    SearchFindLostAdapter searchFindLostAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * This list is handed to the adapter in initView and is only changed in place with clear and
     * addAll, each time followed by a notify on lRecyclerViewAdapter.
     */
    ArrayList<User> searchList = new ArrayList<>();

    SearchService searchService = RetrofitUtils.getSearchService();

    /**
     * Returns true as soon as any listed user has type "1"; null types are skipped and an empty
     * list gives false. After page 1 a true result disables the send button.
     */
    protected boolean haveFindLost() {
        if (searchList.isEmpty()) {
            return false;
        }
        for (User user : searchList) {
            if (user.getType() != null && user.getType().equals("1")) return true;
        }
        return false;
    }

    /**
     * Does nothing when activity is null.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, FindLostSearchActivity.class));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setText(R.string.find_lost_search);
        initView();
    }

    /**
     * Pull-to-refresh is off and load-more is on, so onLoadMore is the only list gesture that
     * triggers loadData.
     */
    private void initView() {
        searchFindLostAdapter = new SearchFindLostAdapter(searchList, this);
        searchFindLostAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchFindLostAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));

        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        lrecyclerView.setPullRefreshEnabled(false);
        lrecyclerView.setLoadMoreEnabled(true);
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
    }

    /**
     * Requests the current PAGE. An empty trimmed name never reaches the network, so this path
     * undoes the caller's state itself: it re-enables OK, ends any pending refresh, and for
     * load-more decrements PAGE to cancel onLoadMore's increment (3 back to 2).
     */
    protected void loadData() {
        String searchName = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(searchName)) {
            App.getContext().showMessage(R.string.input_nickname);
            okView.setEnabled(true);

            if (isRefresh) {
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                isRefresh = false;
            }
            if (isLoadMore) {
                PAGE--;
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                isLoadMore = false;
            }
            return;
        }
        searchService.searchByClaim(SharedPreferenceManager.getUserInfo().getId(), searchName, Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }

    @OnClick(R.id.ok)
    public void confirm() {
        InputHelper.hideSoftInput(nameView);
        // The login check comes before OK is disabled, so a rejected tap leaves the button usable.
        if (SharedPreferenceManager.getUserInfo() == null) {
            App.getContext().showMessage("用户未登录");
            return;
        }
        // OK stays disabled until a reply or the empty-name path re-enables it, which blocks a
        // second search while one is pending.
        okView.setEnabled(false);
        PAGE = 1;
        // Clears any no-more state left by an earlier code-600 reply, so load-more works again for
        // the new name.
        lrecyclerView.setNoMore(false);
        loadData();
    }

    @OnClick(R.id.still_send)
    public void stillSend() {
        // Sending needs at least one searched user in the list.
        if (searchList.isEmpty()) {
            App.getContext().showMessage("请搜索找领用户");
            return;
        }
        final ShareDialogMgr mShareDialogMgr = new ShareDialogMgr(this);
        InputSendView view = new InputSendView(this);
        view.showTipView(true);
        view.setTipText("该姓名暂无丢失记录，您发送后，当有人丢失时，我们会在第一时间通知对方。");
        // onOk hides the dialog before validating, so an empty remark also dismisses it and only
        // shows a message.
        view.setOnClickListener(new DialogRemarkView.OnClickListener() {
            @Override
            public void onOk(View dialogView, String remark) {
                if (mShareDialogMgr != null) {
                    mShareDialogMgr.hide();
                }
                if (mIsDestroy) {
                    return;
                }
                if (TextUtils.isEmpty(remark)) {
                    App.getContext().showMessage("内容不能为空");
                    return;
                }
                showWaitingDialog("保存中..", false);
                // Joins the ids of every listed user with commas, skipping the separator after the
                // last id: ids 4, 9 and 15 become "4,9,15".
                StringBuffer buffer = new StringBuffer();
                int size = searchList.size();
                for (int i = 0; i < size; i++) {
                    buffer.append(searchList.get(i).getId());
                    if (i != size - 1) {
                        buffer.append(",");
                    }
                }
                User user = SharedPreferenceManager.getUserInfo();
                String token = SharedPreferenceManager.getToken();
                // Only code 200 shows the server's own message; a non-200 code or an HTTP error
                // falls through to the generic failure message. Unless the activity is destroyed,
                // both callbacks close the waiting dialog.
                searchService.searchBySendFroup(user.getId(), buffer.toString(), remark, token).enqueue(new retrofit2.Callback<BaseModel<String>>() {
                    @Override
                    public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                        if (mIsDestroy) {
                            return;
                        }
                        closeWaitingDialog();
                        if (response.isSuccessful()) {
                            BaseModel<String> bm = response.body();
                            if (bm.getCode() == 200) {
                                App.getContext().showMessage(bm.getMsg());
                                return;
                            }
                        }
                        App.getContext().showMessage("发送失败");
                    }

                    @Override
                    public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                        if (mIsDestroy) {
                            return;
                        }
                        closeWaitingDialog();
                        // Token failures return without the failure message.
                        if (CustomException.isTokenExcep(t)) {
                            return;
                        }
                        App.getContext().showMessage("发送失败");
                    }
                });

            }

            @Override
            public void onCancel(View dialogView) {
                if (mShareDialogMgr != null) {
                    mShareDialogMgr.hide();
                }
            }
        });
        mShareDialogMgr.setContent(view);
        mShareDialogMgr.show(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_lost_search;
    }

    @Override
    public void onItemClick(int position) {
        HisHomeActivity.start(this, searchList.get(position).getId());
    }

    @Override
    public void onLoadMore() {
        // PAGE is advanced before the request; if the reply fails, processPageError moves it back.
        PAGE++;
        isLoadMore = true;
        loadData();
    }

    /**
     * Undoes page state after a failed or empty reply. For load-more, PAGE goes back to the page
     * last shown (3 back to 2), and if that gives 0 it is forced to 1 and the list is cleared. For
     * a first-page search the old results are cleared and send disabled, so results from an
     * earlier name are dropped.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE--;
            if (PAGE == 0) {
                PAGE = 1;
                searchList.clear();
                stillSend.setEnabled(false);
            }
        } else {
            if (PAGE == 1) {
                searchList.clear();
                stillSend.setEnabled(false);
            }
        }
    }

    @Override
    public void onResponse(Call<BaseModel<List<User>>> call, Response<BaseModel<List<User>>> response) {
        // Replies that arrive after the activity is destroyed are ignored, because its views may
        // be gone.
        if (mIsDestroy) {
            return;
        }
        // Re-enabled for every reply that arrives while the activity is alive.
        okView.setEnabled(true);
        if (response.isSuccessful()) {
            BaseModel<List<User>> bm = response.body();
            if (bm.getCode() == 200) {
                List<User> list = bm.getData();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the list and later pages append to it; refreshComplete
                    // receives the number of new rows.
                    if (PAGE == 1) {
                        searchList.clear();
                        searchList.addAll(list);
                        if (haveFindLost()) {
                            stillSend.setEnabled(false);
                        } else {
                            stillSend.setEnabled(true);
                        }
                        if (!isRefresh) {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            lrecyclerView.refreshComplete(list.size());
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else if (PAGE > 1) {
                        searchList.addAll(list);
                        lrecyclerView.refreshComplete(list.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page with code 200 is handled like an error: PAGE rolls back and
                    // the failure message is shown.
                    processPageError();
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    App.getContext().showMessage("数据请求失败");
                }
                isRefresh = false;
                isLoadMore = false;
                return;
            } else if (bm.getCode() == 600) {
                processPageError();
                isRefresh = false;
                isLoadMore = false;
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                App.getContext().showMessage("暂无数据");
                return;
            }
        }
        // Reached for HTTP errors and for any code other than 200 and 600.
        processPageError();
        isRefresh = false;
        isLoadMore = false;
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        App.getContext().showMessage("数据请求失败");
    }

    @Override
    public void onFailure(Call<BaseModel<List<User>>> call, Throwable t) {
        if (mIsDestroy) {
            return;
        }
        if (mIsDestroy) {
            return;
        }
        // The list state and flags are restored before the token check, so a token failure still
        // cleans up but shows no message.
        okView.setEnabled(true);
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        isRefresh = false;
        isLoadMore = false;
        if (CustomException.isTokenExcep(t)) {
            return;
        }
        App.getContext().showMessage("数据请求失败");
    }
}
