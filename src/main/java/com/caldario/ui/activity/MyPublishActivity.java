/*
 * Lists a user's published articles page by page: either the signed-in user's own, or another
 * user's whose id arrives as the userId extra. initWidget chooses the title, the publish action
 * and the delete buttons by comparing that id with the stored user's id, wires the adapter into
 * the LRecyclerView and loads the first page. Pull-to-refresh sets PAGE to 1 and load-more
 * increments it before calling loadData, which queues a request that answers through onResponse or
 * onFailure on this activity. Those callbacks replace or extend articleList, step PAGE back on
 * errors and clear the request flags. Returning from the publish screen with RESULT_OK reloads
 * page one.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.MyPublishAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.Article;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.PublishService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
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

public class MyPublishActivity extends ToolbarActivity
    implements OnRefreshListener, OnLoadMoreListener, Callback<BaseModel<List<Article>>>, OnRecyclerViewItemClickListener {

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;
    MyPublishAdapter myPublishAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    ArrayList<Article> articleList = new ArrayList<>();
    PublishService publishService;
    public static int REQUEST_CODE = 0x0a;
    User user;
    int hisId;// 他的userid(这个userid由别人那里携带，显示哪个人的动态)

    public static void start(Activity from,int userId) {
        if (from == null){
            return;
        }
        Intent intent  = new Intent(from, MyPublishActivity.class);
        // The key must match the getIntExtra read in initWidget, which falls back to 0 when the
        // extra is absent.
        intent.putExtra("userId", userId);//他的user_id
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypublish;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        publishService = RetrofitUtils.getPublishService();
        user = SharedPreferenceManager.getUserInfo();
        // A missing extra yields 0, which is then compared with the stored user's id like any
        // other id.
        hisId = getIntent().getIntExtra("userId",0);
        if (user.getId() == hisId) {
            // 如果是 我的动态
            titleView.setText(R.string.my_publish);
            rlTitleView.setVisibility(View.VISIBLE);
            rlTitleView.setText(R.string.publish_new_article);
        } else {
            // 此时是他的动态
            titleView.setText("他的发布");
        }

        myPublishAdapter = new MyPublishAdapter(articleList, this);
        myPublishAdapter.setOnItemClick(this);
        // 我的动态中是否显示删除按钮
        if (user.getId() == hisId) {
            // 这是我的动态
            myPublishAdapter.setShowDelete(true);
        } else {
            // 这是他的动态
            myPublishAdapter.setShowDelete(false);
        }
        // The list holds this wrapper rather than myPublishAdapter, so every notifyDataSetChanged
        // below is sent to the wrapper.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(myPublishAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        lrecyclerView.setOnRefreshListener(this);
        lrecyclerView.setOnLoadMoreListener(this);
        //设置FooterView的颜色
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);

        loadData();
    }

    private void loadData() {
        // The waiting dialog is shown only while isInit holds. Both callbacks clear isInit, so
        // later refreshes and pages show no dialog.
        if (isInit) {
            showWaitingDialog("数据加载中...",false);
        }
        // The stored user is read again on every load, and the request follows the same id
        // comparison as initWidget. Own posts send the user's id; another user's posts send both
        // the viewer's id and hisId. Each request carries the token, the page size and the current
        // PAGE.
        user = SharedPreferenceManager.getUserInfo();
        Call<BaseModel<List<Article>>> call = null;
        if (hisId == user.getId()) {
            // 获得我的发布
            call = publishService.myRelease(user.getId(), SharedPreferenceManager.getToken(), Constants.Page.PAGE_SIZEE, PAGE);
        } else {
            // 获得他人的发布
            call = publishService.hisPageRelease(user.getId(), hisId, SharedPreferenceManager.getToken(), Constants.Page.PAGE_SIZEE, PAGE);
        }
        call.enqueue(this);
    }

    @OnClick(R.id.toolbar_rl_title)
    public void publishNewArticle() {
        PublishArticleActivity.start(this, REQUEST_CODE);
    }

    @Override
    public void onRefresh() {
        PAGE = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        PAGE++;
        isLoadMore = true;
        loadData();
    }

    @Override
    public void onResponse(Call<BaseModel<List<Article>>> call, Response<BaseModel<List<Article>>> response) {
        // A reply that arrives after the activity is destroyed is dropped before it touches any
        // view.
        if (mIsDestroy) {
            return;
        }
        if (isInit) {
            closeWaitingDialog();
        }
        isInit = false;
        if (response.isSuccessful()) {
            BaseModel<List<Article>> baseModel = response.body();
            if (baseModel.getCode() == 200) {
                List<Article> articles = baseModel.getData();
                // Page 1 replaces the list and later pages append to it. For example, after two
                // load-mores PAGE is 3, and that page's articles are added after the first two
                // pages. On page 1, refreshComplete is called only when a pull-to-refresh started
                // the load.
                if (PAGE == 1) {
                    articleList.clear();
                    articleList.addAll(articles);
                    if (!isRefresh)
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    else {
                        lrecyclerView.refreshComplete(articles.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (PAGE > 1) {
                        articleList.addAll(articles);
                        lrecyclerView.refreshComplete(articles.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
                relaodState();
            } else if (baseModel.getCode() == 600) {
                processPageError();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                relaodState();
                App.getContext().showMessage(baseModel.getMsg());
            } else {
                processPageError();
                relaodState();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                App.getContext().showMessage("数据加载出错");
            }
        } else {
            processPageError();
            relaodState();
            lrecyclerView.refreshComplete(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            App.getContext().showMessage("数据加载出错");
        }
    }

    @Override
    public void onFailure(Call<BaseModel<List<Article>>> call, Throwable t) {
        if (mIsDestroy) {
            return;
        }
        if (isInit) {
            closeWaitingDialog();
        }
        // The flags are reset here directly because this path does not go through relaodState.
        isInit = false;
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();

        // -- reset state --
        isRefresh = false;
        isLoadMore = false;

        // Token errors recognised by CustomException get no toast here.
        if (!CustomException.isTokenExcep(t)) {
            App.getContext().showMessage("数据加载出错");
        }
    }

    /**
     * Undoes the page step of a failed load. A failed load-more from PAGE 3 returns to 2 and keeps
     * the list. If PAGE falls to 0, it is set back to 1 and the list is cleared. A failed load
     * that was not a load-more clears the list only when PAGE is 1.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE--;
            if (PAGE == 0) {
                PAGE = 1;
                articleList.clear();
            }
        } else {
            if (PAGE == 1) {
                articleList.clear();
            }
        }
    }

    /**
     * Clearing both flags means the next page-1 reply counts as a plain load unless onRefresh sets
     * isRefresh again.
     */
    protected void relaodState() {
        isRefresh = false;
        isLoadMore = false;
    }

    @Override
    public void onItemClick(int position) {
        // When the adapter has no item at that position, the click is ignored instead of opening
        // details.
        Article item = myPublishAdapter.getItem(position);
        if (item == null) {
            return;
        }
        ArticleDetailsActivity.start(this,item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the publish request reloads, and only while the activity is
        // alive. PAGE is set to 1 so that the reply replaces the whole list.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && !mIsDestroy) {
            PAGE = 1;
            loadData();
        }
    }
}
