/*
 * Shows a paged list of FriendMessage rows with pull-to-refresh and load-more. initWidget connects
 * LeaveMessageFrgAdapter to messageList, wraps it in an LRecyclerViewAdapter and calls loadData,
 * which enqueues friendMsg for the inherited PAGE with this fragment as callback. onRefresh resets
 * PAGE to 1 and onLoadMore advances it, each setting a flag that the callbacks use to decide
 * between replacing and appending rows. On errors processPageError restores PAGE, and relaodState
 * clears the flags. Tapping a row opens LeaveMessageActivity for that message's sender.
 */
package com.caldario.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.InjectView;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.LeaveMessageFrgAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.FriendMessage;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.LeaveMessageService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.LeaveMessageActivity;
import com.caldario.ui.fragment.base.BaseFragment;
import com.caldario.utils.Constants;
import com.caldario.utils.SharedPreferenceManager;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendLeaveMsgFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnRecyclerViewItemClickListener,
        Callback<BaseModel<List<FriendMessage>>> {

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;

    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds FriendMessage rows; the adapter shares it by reference, so it is only mutated in place.
     */
    ArrayList<FriendMessage> messageList = new ArrayList<>();
    LeaveMessageFrgAdapter messageAdapter;
    LeaveMessageService leaveMessageService;
    User user;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        user=SharedPreferenceManager.getUserInfo();
        leaveMessageService= RetrofitUtils.getLeaveMessageService();
        messageAdapter = new LeaveMessageFrgAdapter(messageList, getActivity());
        messageAdapter.setOnItemClick(this);

        // LRecyclerViewAdapter wraps messageAdapter so the list can add its refresh header and
        // load-more footer; notifications go to this wrapper.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(messageAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        // 设置下拉刷新监听
        lrecyclerView.setOnRefreshListener(this);
        // 加载更多监听
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
        // Runs after the wrapper is attached, since every reply path calls lRecyclerViewAdapter.
        loadData();
    }

    private void loadData() {
        // The waiting dialog is shown only before the first reply; onResponse and onFailure both
        // set isInit to false.
        if (isInit) {
            showWaitingDialog("数据加载中...", false);
        }

        leaveMessageService.friendMsg(user.getId(),SharedPreferenceManager.getToken(), Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }


    @Override
    public void onItemClick(int position) {
        // Reads straight from messageList, which matches adapter positions because the adapter
        // shares the list.
        FriendMessage friendMessage=messageList.get(position);
        LeaveMessageActivity.start(getActivity(),friendMessage.getSender());
    }

    @Override
    public void onRefresh() {
        PAGE = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        PAGE += 1;
        isLoadMore = true;
        loadData();
    }

    @Override
    public void onResponse(Call<BaseModel<List<FriendMessage>>> call, Response<BaseModel<List<FriendMessage>>> response) {
        // A reply that arrives after mIsDestroy is set leaves the views untouched.
        if (mIsDestroy) return;

        if (isInit) {
            closeWaitingDialog();
        }
        isInit = false;

        if (response.isSuccessful()) {
            BaseModel<List<FriendMessage>> base = response.body();
            if (base.getCode() == 200) {
                List<FriendMessage> dataList = base.getData();

                // With code 200, PAGE 1 swaps in the new rows and later pages append; for example,
                // load-more to PAGE 2 adds its rows after page 1's. refreshComplete is called only
                // when an indicator is running.
                if (PAGE == 1) {
                    messageList.clear();
                    messageList.addAll(dataList);
                    if (!isRefresh) {
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        lrecyclerView.refreshComplete(dataList.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else if (PAGE > 1) {
                    messageList.addAll(dataList);
                    lrecyclerView.refreshComplete(dataList.size());
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                relaodState();
                return;
            } else if (base.getCode() == 600) {
                // Code 600 restores PAGE, ends the indicator and disables further load-more
                // through setNoMore(true).
                processPageError();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                relaodState();
                return;
            }
        }

        // Reached on an unsuccessful HTTP status or any code other than 200 and 600.
        processPageError();
        relaodState();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        App.getContext().showMessage("数据加载出错");
    }

    @Override
    public void onFailure(Call<BaseModel<List<FriendMessage>>> call, Throwable t) {
        if (mIsDestroy) return;

        if (isInit) {
            closeWaitingDialog();
        }
        isInit = false;

        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        isRefresh = false;
        isLoadMore = false;

        // A token error gets no toast, but the page and flag cleanup has already run.
        if (CustomException.isTokenExcep(t)) {
            return;
        }

        App.getContext().showMessage("数据加载出错");
    }

    /**
     * On a failed load-more, PAGE goes back one step, for example 4 to 3, and the rows already
     * shown remain; PAGE never stays 0, and reaching it empties the list. Otherwise a failure at
     * PAGE 1 empties the list.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE -= 1;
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
     * Resets isRefresh and isLoadMore so the next reply takes the plain first-load path unless a
     * new gesture sets them again.
     */
    protected void relaodState() {
        isRefresh = false;
        isLoadMore = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_articlecomment_m;
    }
}
