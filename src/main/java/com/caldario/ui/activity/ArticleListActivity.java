/*
 * Shows a paged list of articles fetched with hisRelease for the stored user, and opens
 * ArticleDetailsActivity for a tapped article. The recycler view's refresh and load-more callbacks
 * set PAGE and a flag, then call loadData. onResponse and onFailure read those to decide whether
 * to replace articleList, append to it or step PAGE back, and then clear the flags. articleList is
 * handed to the adapter and edited in place, and each edit is followed by a notify.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.InjectView;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.ArticleListAdapter;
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

/**
 * 话题列表
 */
public class ArticleListActivity extends ToolbarActivity implements OnRefreshListener, OnLoadMoreListener, ArticleListAdapter.OnRecyclerViewItemClickListener, Callback<BaseModel<List<Article>>> {

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;
    PublishService publishService;
    ArticleListAdapter articleListAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    User user;
    ArrayList<Article> articleList = new ArrayList<Article>();

    public static void start(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, ArticleListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        publishService = RetrofitUtils.getPublishService();
        // user is read once here, and loadData reuses it for every page.
        user = SharedPreferenceManager.getUserInfo();
        titleView.setText(R.string.article);
        initRecycleView();
        loadData();
    }

    private void initRecycleView() {
        articleListAdapter = new ArticleListAdapter(articleList, this);
        articleListAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(articleListAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);

        lrecyclerView.setOnRefreshListener(this);
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
    }

    private void loadData() {
        if (isInit) {
            showWaitingDialog("数据加载中...", false);
        }
        // Each request asks for one page of Constants.Page.PAGE_SIZEE articles at the current
        // PAGE, with the activity as the callback.
        publishService.hisRelease(user.getId(), SharedPreferenceManager.getToken(),
                Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }

    @Override
    public void onItemClick(int position) {
        Article article = articleListAdapter.getItem(position);
        // If getItem returns null, the click is ignored.
        if (article == null) {
            return;
        }
        ArticleDetailsActivity.start(this, article);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1; isRefresh makes onResponse call refreshComplete on the list.
        PAGE = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // PAGE is advanced before the request, and processPageError steps it back on failure; for
        // example, a load-more from PAGE 2 asks for page 3, and a failure returns PAGE to 2.
        PAGE++;
        isLoadMore = true;
        loadData();
    }

    @Override
    public void onResponse(Call<BaseModel<List<Article>>> call, Response<BaseModel<List<Article>>> response) {
        if (mIsDestroy) {
            return;
        }
        if (isInit) {
            closeWaitingDialog();
        }
        // isInit is cleared on every answer, whether or not the dialog was shown.
        isInit = false;

        if (!response.isSuccessful()) {
            processPageError();
            relaodState();
            lrecyclerView.refreshComplete(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            App.getContext().showMessage("数据加载出错");
            return;
        }

        BaseModel<List<Article>> data = response.body();
        if (data.getCode() == 200) {
            // This assumes a non-null list on code 200. A null list would throw at addAll.
            List<Article> articles = data.getData();
            // PAGE 1 replaces the list and a higher PAGE appends; refreshComplete gets the number
            // of new articles, so a page of 10 reports 10.
            if (PAGE == 1) {
                articleList.clear();
                articleList.addAll(articles);
                if (!isRefresh) {
                    lRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    lrecyclerView.refreshComplete(articles.size());
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
            } else if (PAGE > 1) {
                articleList.addAll(articles);
                lrecyclerView.refreshComplete(articles.size());
                lRecyclerViewAdapter.notifyDataSetChanged();
            }
            relaodState();
        } else if (data.getCode() == 600) {
            // Code 600 is treated as the end of the data: the page step is undone and
            // setNoMore(true) stops further load-more, with no message.
            processPageError();
            lrecyclerView.refreshComplete(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            lrecyclerView.setNoMore(true);
            relaodState();
        } else {
            // Other codes undo the page step and show an error, but leave load-more enabled.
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
        isInit = false;
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        isRefresh = false;
        isLoadMore = false;
        // Token errors get the cleanup above but no message.
        if (CustomException.isTokenExcep(t)) {
            return;
        }
        App.getContext().showMessage("数据加载出错");
    }

    /**
     * Steps PAGE back after a failed load-more, setting it back to 1 and clearing the list if it
     * reaches 0; a failed first-page load clears the list.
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
     * Called after each handled response to reset both flags; onFailure resets them directly.
     */
    protected void relaodState() {
        isRefresh = false;
        isLoadMore = false;
    }
}
