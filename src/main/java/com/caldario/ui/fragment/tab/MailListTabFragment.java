/*
 * Shows the signed-in user's friend list as a paged, pull-to-refresh list with a search box, an
 * add-friend button and a QR scan button. initWidget registers a local broadcast receiver and
 * styles the search box; only when both a user and a token are stored does it build the adapter
 * and load page one. The plain list and search results both come back to this fragment as the one
 * Callback, so onResponse and onFailure handle every page. PAGE, isRefresh and isLoadMore record
 * which kind of load is running, and processPageError undoes the page step when a load fails.
 */
package com.caldario.ui.fragment.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.MailListAdapter;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.OtherUser;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.UserService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.AddFriendActivity;
import com.caldario.ui.activity.HisHomeActivity;
import com.caldario.ui.fragment.base.ToolbarFragment;
import com.caldario.utils.Constants;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MailListTabFragment extends ToolbarFragment implements OnRefreshListener, OnLoadMoreListener, Callback<BaseModel<List<OtherUser>>>, MailListAdapter.OnRecyclerViewItemClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Read once in initWidget. loadData and loadQuery use its id, and they are only reached after
     * initView has run, which happens only when a user exists.
     */
    User user;
    UserService userService;

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;
    LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * The list passed to the adapter in initView. onResponse, processPageError and removeMailList
     * change it and then notify lRecyclerViewAdapter.
     */
    ArrayList<OtherUser> mailList = new ArrayList<>();

    MailListAdapter mailListAdapter;
    @InjectView(R.id.searView)
    SearchView searchView;
    @InjectView(R.id.add_friend)
    ImageView addFriendView;
    @InjectView(R.id.scan)
    ImageView scanView;

    protected LocalBroadcastManager localBroadcastManager;

    /**
     * The last search text. While it is non-empty, refresh and load-more page through search
     * results instead of the full list.
     */
    private String queryStr;

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without his_id gets the default -1 and is ignored.
            int id = intent.getIntExtra("his_id", -1);
            String process = intent.getStringExtra("process");
            if (id == -1)
                return;

            if (process.equals("add_black")) {
                removeMailList(id);
            }
        }
    };

    /**
     * Removes the first friend whose user_id matches. The break is needed because going on with a
     * for-each loop after remove would throw ConcurrentModificationException.
     */
    private void removeMailList(int friendId) {

        if (mIsDestroy) return;
        if (mailList.isEmpty())
            return;

        for (OtherUser friend : mailList) {
            if (friend.getUser_id() == friendId) {
                mailList.remove(friend);
                if (lRecyclerViewAdapter != null) {
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Registered in initWidget and unregistered in onDestroy, so onDestroy depends on initWidget
     * having set localBroadcastManager.
     */
    protected void registerReciver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.Reciver.ACTION_FRIEND);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    protected void unRegisterReciver() {
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        registerReciver();
        titleView.setText(R.string.mail_list);
        initSearchView();

        userService = RetrofitUtils.getUserService();
        user = SharedPreferenceManager.getUserInfo();

        // Without both a user and a token, no adapter is built and no request is sent.
        if (user != null && !TextUtils.isEmpty(SharedPreferenceManager.getToken())) {
            initView(mailList);
            loadData();
        } else {
            App.getContext().showMessage("用户未登录");
        }
    }

    private void initSearchView() {
        // If an inner view is missing or of another type, the cast or the call throws and only the
        // styling is skipped. The listeners below are set in either case.
        try {
            View plate = searchView.findViewById(R.id.search_plate);
            plate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_f2f2f2));
            SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            editText.setTextSize(16);
        } catch (Exception e) {
            // styling is optional; keep the default look if the inner views differ
        }
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
    }


    private void initView(ArrayList<OtherUser> mailList) {
        mailListAdapter = new MailListAdapter(mailList, getActivity());
        mailListAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mailListAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        lrecyclerView.setOnRefreshListener(this);
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
    }

    private void loadData() {
        // The waiting dialog is shown only for the first load; onResponse or onFailure closes it
        // and clears isInit.
        if (isInit)
            showWaitingDialog("数据加载中...", false);
        // Asks for page PAGE with PAGE_SIZEE entries per page.
        userService.mailList(user.getId(), SharedPreferenceManager.getToken(), Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }

    private void loadQuery(String query) {
        userService.searchFriendMailList(user.getId(), SharedPreferenceManager.getToken(), query, Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and sets isRefresh, so onResponse calls refreshComplete to
        // end the pull indicator.
        PAGE = 1;
        isRefresh = true;
        if (!TextUtils.isEmpty(queryStr)) {
            loadQuery(queryStr);
        } else {
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        // PAGE is raised before the request; if the load fails, processPageError lowers it again.
        PAGE++;
        isLoadMore = true;
        if (!TextUtils.isEmpty(queryStr)) {
            loadQuery(queryStr);
        } else {
            loadData();
        }
    }

    @Override
    public void onResponse(Call<BaseModel<List<OtherUser>>> call, Response<BaseModel<List<OtherUser>>> response) {
        if (mIsDestroy) return;
        if (isInit)closeWaitingDialog();
        isInit = false;
        if (response.isSuccessful()) {
            BaseModel<List<OtherUser>> baseModel = response.body();
            // Code 200 is success; code 600 and every other code go to the branches below.
            if (baseModel.getCode() == 200) {
                List<OtherUser> dataList = baseModel.getData();
                if (dataList != null) {

                    // Page 1 replaces the list and later pages append. For example, a refresh
                    // returning 10 friends clears the list, adds the 10 and reports 10 to
                    // refreshComplete. A first load or a new search does not call it, because
                    // nothing is pulling.
                    if (PAGE == 1) {
                        mailList.clear();
                        mailList.addAll(dataList);

                        if (!isRefresh) {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            lrecyclerView.refreshComplete(dataList.size());
                            lRecyclerViewAdapter.notifyDataSetChanged();

                        }

                    } else if (PAGE > 1) {

                        mailList.addAll(dataList);
                        lrecyclerView.refreshComplete(dataList.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A success code with no data is treated as a failed load.
                    processPageError();
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    App.getContext().showMessage("数据加载出错");
                }

                isRefresh = false;
                isLoadMore = false;
                return;
            } else if (baseModel.getCode() == 600) {
                // no more data to load
                processPageError();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                isRefresh = false;
                isLoadMore = false;
                return;
            }
        }

        // Any HTTP error, or any code other than 200 or 600, ends up here.
        processPageError();
        isRefresh = false;
        isLoadMore = false;
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        App.getContext().showMessage("数据加载出错");
    }

    @Override
    public void onFailure(Call<BaseModel<List<OtherUser>>> call, Throwable t) {
        if (mIsDestroy)return;
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();

        isRefresh = false;
        isLoadMore = false;

        if (isInit)closeWaitingDialog();
        isInit = false;

        // Token errors skip the generic error message.
        if (CustomException.isTokenExcep(t)) return;
        App.getContext().showMessage("数据加载出错");
    }

    /**
     * Undoes the page step of a failed load. For load-more, PAGE goes back by one, for example 3
     * to 2, and the rows already shown stay. If PAGE reaches 0 it is set back to 1 and the list is
     * emptied. For any other load on page 1, the list is emptied so rows from before a refresh or
     * new search are not shown.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE--;
            if (PAGE == 0) {
                PAGE = 1;
                mailList.clear();
            }
        } else {
            if (PAGE == 1) {
                mailList.clear();
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        // If getItem returns null, nothing opens.
        OtherUser friend = mailListAdapter.getItem(position);
        if (friend != null)
            HisHomeActivity.start(getActivity(), friend.getUser_id());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist_tab;
    }

    @OnClick(R.id.add_friend)
    public void addFriend() {
        AddFriendActivity.start(getActivity());
    }

    @OnClick(R.id.scan)
    public void scan() {
        // The scan result comes back through onActivityResult.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }


    @Override
    public boolean onClose() {
        // Returning false leaves the close to SearchView's own handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only hides the keyboard, because onQueryTextChange has already run the
        // search.
        serchViewClearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke resets to page 1 and issues a new request; earlier requests are not
        // cancelled, so a slower earlier reply can still land.
        // Without a signed-in user initWidget set up no list, so nothing is loaded.
        if (lRecyclerViewAdapter == null) return true;
        queryStr = newText;
        PAGE = 1;
        if (!TextUtils.isEmpty(newText)) {
            loadQuery(newText);
        } else {
            loadData();
            serchViewClearFocus();
        }
        return true;
    }

    private void serchViewClearFocus() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result means the activity result is not from a scan, so it is passed on to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (mIsDestroy) return;
        if (result != null) {
            if (TextUtils.isEmpty(result.getContents())) {
                App.getContext().showMessage("取消扫描");
            } else {
                try {
                    // Takes the text after the first "id=" and parses it as an int; for example,
                    // content ending in "id=42" gives 42. Content without "id=", or with anything
                    // that is not a number after it, throws and is caught below.
                    int userId = Integer.valueOf(result.getContents().split("id=")[1]);
                    HisHomeActivity.start(getActivity(), userId);
                } catch (Exception e) {
                    // scanned content does not hold a user id
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no friend broadcast reaches the fragment once it
        // is destroyed.
        unRegisterReciver();
        super.onDestroy();
    }
}
