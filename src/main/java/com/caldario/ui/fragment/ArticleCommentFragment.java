/*
 * Shows a paged list of Article rows in an LRecyclerView with pull-to-refresh and load-more.
 * initWidget wires ArticleCommentAdapter over articleList and calls loadData, which enqueues
 * commentArticle for the inherited PAGE with this fragment as the Retrofit callback. onRefresh and
 * onLoadMore set PAGE and a mode flag before loading. onResponse and onFailure read those flags to
 * replace or append rows, roll back the page step through processPageError and clear the flags
 * through relaodState. Tapping a row opens ArticleDetailsActivity.
 */
package com.caldario.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.InjectView;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.ArticleCommentAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.Article;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.LeaveMessageService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.ArticleDetailsActivity;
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

public class ArticleCommentFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnRecyclerViewItemClickListener,
        Callback<BaseModel<List<Article>>> {

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;

    LRecyclerViewAdapter lRecyclerViewAdapter;
    ArrayList<Article> articleList = new ArrayList<>();
    ArticleCommentAdapter articleCommentAdapter;


    LeaveMessageService leaveMessageService;
    User user;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        leaveMessageService = RetrofitUtils.getLeaveMessageService();
        user= SharedPreferenceManager.getUserInfo();
        // The adapter holds articleList by reference, so each later clear or addAll here changes
        // the visible rows once notifyDataSetChanged runs.
        articleCommentAdapter = new ArticleCommentAdapter(articleList, getActivity());
        articleCommentAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(articleCommentAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        // 设置下拉刷新监听
        lrecyclerView.setOnRefreshListener(this);
        // 加载更多监听
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
        // Loading starts only after lRecyclerViewAdapter is set, because every callback path calls
        // it.
        loadData();
    }

    private void loadData() {
        // The blocking dialog appears only while isInit holds; the first response or failure
        // clears isInit, so later loads rely on the list's own indicators.
        if (isInit) {
            showWaitingDialog("数据加载中...", false);
        }
        leaveMessageService.commentArticle(user.getId(),SharedPreferenceManager.getToken(), Constants.Page.PAGE_SIZEE, PAGE).enqueue(this);
    }


    @Override
    public void onItemClick(int position) {
        Article article = articleCommentAdapter.getItem(position);
        if (article == null) return;
        // Writes article_id into id on the list's own object, so the details screen receives the
        // article's id.
        article.setId(article.getArticle_id());
        ArticleDetailsActivity.start(getActivity(), article);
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
    public void onResponse(Call<BaseModel<List<Article>>> call, Response<BaseModel<List<Article>>> response) {
        // Once mIsDestroy is set, the reply is dropped without touching any view.
        if (mIsDestroy) return;

        if (isInit) {
            closeWaitingDialog();
        }
        isInit = false;

        if (response.isSuccessful()) {
            BaseModel<List<Article>> base = response.body();
            if (base.getCode() == 200) {
                List<Article> dataList = base.getData();

                // PAGE 1 replaces the rows and a higher PAGE appends them. refreshComplete gets
                // the received count only when a refresh or load-more indicator is running; the
                // first load only notifies.
                if (PAGE == 1) {
                    articleList.clear();
                    articleList.addAll(dataList);
                    if (!isRefresh) {
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        lrecyclerView.refreshComplete(dataList.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else if (PAGE > 1) {
                    articleList.addAll(dataList);
                    lrecyclerView.refreshComplete(dataList.size());
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                relaodState();
                return;
            } else if (base.getCode() == 600) {
                // Code 600 rolls back the page step, stops the indicator and calls
                // setNoMore(true), so load-more stops firing.
                processPageError();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                relaodState();
                return;
            }
        }

        // An unsuccessful HTTP reply or any other code rolls back the page step, clears the mode
        // flags and shows a toast.
        processPageError();
        relaodState();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        App.getContext().showMessage("数据加载出错");
    }

    @Override
    public void onFailure(Call<BaseModel<List<Article>>> call, Throwable t) {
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

        // Token errors skip only the toast; the cleanup above has already run.
        if (CustomException.isTokenExcep(t)) {
            return;
        }

        App.getContext().showMessage("数据加载出错");
    }

    /**
     * Undoes the page change after a failed load. For load-more, PAGE steps back, for example from
     * 3 to 2, and the rows stay; if PAGE would reach 0 it is set to 1 and the list empties. A
     * failed first load or refresh at PAGE 1 empties the list.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE -= 1;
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
     * Clears both mode flags so the next reply is not handled as a refresh or load-more.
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
