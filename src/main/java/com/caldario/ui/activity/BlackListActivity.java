/*
 * Shows the logged-in user's blacklist as a paged list with pull-to-refresh and load-more.
 * initWidget checks for a stored user and token, builds the adapters over balckList and fetches
 * the first page. onRefresh and onLoadMore set PAGE and the isRefresh/isLoadMore flags before
 * calling loadData. The activity itself receives each Retrofit result in onResponse or onFailure,
 * which replace or extend balckList, step PAGE back on errors through processPageError, and reset
 * both flags.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.InjectView;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.BlackListAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.OtherUser;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.UserService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.Constants;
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

/**
 * 黑名单
 */
public class BlackListActivity extends ToolbarActivity implements
        OnRefreshListener, OnLoadMoreListener, Callback<BaseModel<List<OtherUser>>>, OnRecyclerViewItemClickListener {

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;

    BlackListAdapter blackListAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<OtherUser> balckList = new ArrayList<>();
    UserService userService;
    User user;

    public static void start(Activity activity){
        if (activity!=null){
            Intent intent = new Intent(activity,BlackListActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setText(R.string.black_list);
        userService = RetrofitUtils.getUserService();
        user = SharedPreferenceManager.getUserInfo();
        // Without a stored user or a non-empty token the method stops here, so the list is neither
        // set up nor loaded.
        if (user==null || TextUtils.isEmpty(SharedPreferenceManager.getToken()))
        {
            App.getContext().showMessage("用户未登录");
            return;
        }
        initView(balckList);
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    private void initView(ArrayList<OtherUser> list){
        blackListAdapter = new BlackListAdapter(list, this);
        blackListAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(blackListAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        lrecyclerView.setPullRefreshEnabled(true);
        lrecyclerView.setOnRefreshListener(this);
        lrecyclerView.setLoadMoreEnabled(true);
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
    }

    /**
     * The waiting dialog shows only while isInit is set, which lasts until the first result
     * arrives; the request asks for page PAGE with size PAGE_SIZEE.
     */
    private void loadData() {
        if (isInit) {
            showWaitingDialog("数据加载中...", false);
        }
        userService.blacklist(user.getId(), SharedPreferenceManager.getToken(),
                Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page, so onResponse replaces balckList instead of appending.
        PAGE = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; if it fails, processPageError steps PAGE back so the same
        // page is asked for next time.
        PAGE++;
        isLoadMore = true;
        loadData();
    }

    @Override
    public void onResponse(Call<BaseModel<List<OtherUser>>> call, Response<BaseModel<List<OtherUser>>> response) {
        // Results arriving after the activity is destroyed are dropped before any view is touched.
        if (mIsDestroy) return;
        if (isInit) closeWaitingDialog();
        isInit = false;
        if (!response.isSuccessful()){
            processPageError();
            isRefresh = false;
            isLoadMore = false;
            lrecyclerView.refreshComplete(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            App.getContext().showMessage("数据加载出错");
            return;
        }
        BaseModel<List<OtherUser>> model = response.body();
        if (model.getCode() != 200){
            // Code 600 takes the error path without a message and also marks the list as having no
            // more pages.
            if(model.getCode() == 600){
                processPageError();
                isRefresh = false;
                isLoadMore = false;
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                return;
            }
            processPageError();
            isRefresh = false;
            isLoadMore = false;
            lrecyclerView.refreshComplete(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            App.getContext().showMessage("数据加载出错");
            return;
        } else {
            List<OtherUser> dataList = model.getData();
            if (dataList!=null){
                // Page 1 replaces the list; a pull refresh also ends the refresh indicator with
                // the item count, while the first load only redraws.
                if (PAGE == 1){
                    balckList.clear();
                    balckList.addAll(dataList);
                    if (!isRefresh)
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    else {
                        lrecyclerView.refreshComplete(dataList.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }else if (PAGE > 1) {
                    balckList.addAll(dataList);
                    lrecyclerView.refreshComplete(dataList.size());
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
            else {
                // A successful response with null data is handled as an error.
                processPageError();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                App.getContext().showMessage("数据加载出错");
            }
            isRefresh = false;
            isLoadMore = false;
        }

    }

    @Override
    public void onFailure(Call<BaseModel<List<OtherUser>>> call, Throwable t) {
        if (mIsDestroy) return;
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        isRefresh = false;
        isLoadMore = false;
        if (isInit) closeWaitingDialog();
        isInit = false;
        // Token errors skip the generic error message.
        if (CustomException.isTokenExcep(t)) return;
        App.getContext().showMessage("数据加载出错");
    }

    /**
     * Undoes the page step of a failed request. On load-more, PAGE 2 drops back to 1 and the
     * loaded rows stay; if it reaches 0 it is pinned to 1 and the list emptied. Otherwise a failed
     * page 1 empties the list.
     */
    private void processPageError() {
        if (isLoadMore){
            PAGE--;
            if (PAGE == 0){
                PAGE = 1;
                balckList.clear();
            }
        } else if (PAGE == 1) {
            balckList.clear();
        }
    }

    /**
     * Item taps are registered but do nothing.
     */
    @Override
    public void onItemClick(int position) {
    }
}
