/*
 * Searches users by nickname page by page and shows the results in a load-more list; tapping a row
 * opens HisHomeActivity for that user. ok() starts a new search at page 1. onLoadMore raises the
 * inherited PAGE counter and requests the next page. loadData sends the request, with the activity
 * itself as the Retrofit callback. onResponse and onFailure update the shared searchList, finish
 * the list's loading state and clear the isRefresh and isLoadMore flags. processPageError rolls
 * PAGE back whenever a page brings no data.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.SearchUserAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.SearchService;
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
import retrofit2.Response;

/**
 * The activity is its own list listener, item-click listener and Retrofit callback, so all paging
 * state lives in one object.
 */
public class AddFriendActivity extends ToolbarActivity implements OnRefreshListener, OnLoadMoreListener, OnRecyclerViewItemClickListener, retrofit2.Callback<BaseModel<List<User>>> {
    @InjectView(R.id.nickname)
    EditText nicknameView;
    @InjectView(R.id.ok)
    TextView okView;
    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;


    SearchService searchService;
    /**
     * The adapter holds this same list, so every change to it must be followed by
     * notifyDataSetChanged on the wrapping adapter.
     */
    ArrayList<User> searchList = new ArrayList<>();
    SearchUserAdapter searchUserAdapter;

    LRecyclerViewAdapter lRecyclerViewAdapter;

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, AddFriendActivity.class));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setText(R.string.add_friend);
        // searchService must be set here before ok() can call loadData.
        searchService = RetrofitUtils.getSearchService();
        initView();
    }

    private void initView() {
        searchUserAdapter = new SearchUserAdapter(searchList, this);
        searchUserAdapter.setOnItemClick(this);

        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchUserAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh is off and no refresh listener is set here, so new searches start from
        // ok() while paging goes through onLoadMore.
        lrecyclerView.setPullRefreshEnabled(false);
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @OnClick(R.id.ok)
    public void ok() {
        InputHelper.hideSoftInput(nicknameView);
        // loadData uses the stored user's id, so the search is refused when no user info is
        // stored.
        if (SharedPreferenceManager.getUserInfo() == null) {
            App.getContext().showMessage("用户未登录");
            return;
        }
        // The button stays disabled until onResponse, onFailure or an empty-nickname return
        // enables it again, which prevents overlapping first-page searches.
        okView.setEnabled(false);
        PAGE = 1;
        // Clears the no-more state left by a previous search's code 600 reply.
        lrecyclerView.setNoMore(false);
        loadData();
    }

    protected void loadData() {
        String nickname = nicknameView.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            App.getContext().showMessage(R.string.input_nickname);
            okView.setEnabled(true);
            if (isRefresh) {
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                isRefresh = false;
            }
            if (isLoadMore) {
                // Undoes the increment from onLoadMore because no request is sent. For example,
                // PAGE goes from 2 to 3 in onLoadMore and back to 2 here.
                PAGE--;
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                isLoadMore = false;
            }
            return;
        }

        // PAGE is 1-based and is sent with the fixed page size; the reply arrives on onResponse or
        // onFailure.
        searchService.searchByNickname(SharedPreferenceManager.getUserInfo().getId(), nickname, Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }

    @Override
    public void onItemClick(int position) {
        HisHomeActivity.start(this, searchList.get(position).getId());
    }

    @Override
    public void onRefresh() {
        PAGE = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; processPageError lowers it again if the request
        // fails or returns nothing, and loadData if no request is sent.
        PAGE++;
        isLoadMore = true;
        loadData();
    }

    @Override
    public void onResponse(Call<BaseModel<List<User>>> call, Response<BaseModel<List<User>>> response) {
        // Skips all view updates once the activity is destroyed, since the request can finish
        // after the screen is gone.
        if (mIsDestroy) {
            return;
        }
        okView.setEnabled(true);
        if (response.isSuccessful()) {
            BaseModel<List<User>> baseModel = response.body();
            if (baseModel.getCode() == 200) {
                List<User> data = baseModel.getData();
                if (data != null && data.size() > 0) {
                    // Page 1 replaces the list and later pages append to it. refreshComplete gets
                    // the item count only when a refresh or load-more is pending.
                    if (PAGE == 1) {
                        searchList.clear();
                        searchList.addAll(data);
                        if (!isRefresh) {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            lrecyclerView.refreshComplete(data.size());
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }

                    } else if (PAGE > 1) {
                        searchList.addAll(data);
                        lrecyclerView.refreshComplete(data.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A 200 reply with null or empty data is treated as a failed page, so PAGE is
                    // rolled back.
                    processPageError();
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    App.getContext().showMessage("数据请求失败");
                }
                isRefresh = false;
                isLoadMore = false;
                return;
            }else if (baseModel.getCode() == 600) {
                processPageError();
                isRefresh = false;
                isLoadMore = false;
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                App.getContext().showMessage("未找更多用户");
                return;
            }
        }
        // Reached for a non-2xx HTTP status or a body code other than 200 and 600.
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
        okView.setEnabled(true);
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        isRefresh = false;
        isLoadMore = false;

        // A CustomException skips the generic message because the response converter already
        // showed its own message before throwing.
        if (CustomException.isTokenExcep(t)) {
            return;
        }
        App.getContext().showMessage("数据请求失败");
    }

    /**
     * Undoes the PAGE increment after a failed page. On load-more, PAGE 3 drops back to 2 and the
     * list is kept; PAGE 1 drops to 0, which is reset to 1 with the list cleared. When the failure
     * is not a load-more and PAGE is 1, results from the previous search are cleared so they are
     * not shown under the new nickname.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE--;
            if (PAGE == 0) {
                PAGE = 1;
                searchList.clear();
            }
        } else if (PAGE == 1) {
            searchList.clear();
        }
    }


}
