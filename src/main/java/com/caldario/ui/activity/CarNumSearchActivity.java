/*
 * Looks up one user by licence plate and shows the match as a single-row list. initView sets up
 * the list with refresh and load-more turned off, so it only displays results. A tap on ok
 * validates the typed plate and the stored user and sends the search. The callback replaces
 * searchList with the found user or empties it, and tapping a row opens that user's page through
 * HisHomeActivity.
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
import com.caldario.utils.InputHelper;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;
import com.caldario.utils.text.VerificationUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车牌号搜索
 */
public class CarNumSearchActivity extends ToolbarActivity implements OnRecyclerViewItemClickListener {

    @InjectView(R.id.plateView)
    EditText plateView;
    @InjectView(R.id.ok)
    TextView okView;
    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;

    /**
     * Created with the activity, before initWidget runs, so ok can use it at once.
     */
    SearchService searchService = RetrofitUtils.getSearchService();

    SearchUserAdapter searchUserAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Holds at most one user, since a result is added only right after the list is cleared.
     */
    ArrayList<User> searchList = new ArrayList<User>();

    public static void start(Activity actitvity) {
        if (actitvity!=null){
            Intent intent = new Intent(actitvity,CarNumSearchActivity.class);
            actitvity.startActivity(intent);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setText(R.string.car_number_search);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_num_search;
    }

    private void initView() {
        searchUserAdapter = new SearchUserAdapter(searchList,this);
        searchUserAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchUserAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        lrecyclerView.setPullRefreshEnabled(false);
        lrecyclerView.setLoadMoreEnabled(false);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
    }

    @OnClick(R.id.ok)
    public void ok(){
        InputHelper.hideSoftInput(plateView);
        // Input is trimmed and upper-cased before the checks, so " ab1 " becomes "AB1".
        String str = plateView.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(str)){
            App.getContext().showMessage("请输入车牌号");
            return;
        }
        // The format is checked locally before any request is made.
        if (!VerificationUtils.isCarnumberNO(str)){
            App.getContext().showMessage("车牌号格式不对");
            return;
        }
        User user = SharedPreferenceManager.getUserInfo();
        if (user == null) {
            App.getContext().showMessage("用户未登录");
            return;
        }
        // Sends the user's id and the plate; no token is passed.
        searchService.searchByPlate(user.getId(),str).enqueue(new Callback<BaseModel<User>>() {
            @Override
            public void onResponse(Call<BaseModel<User>> call, Response<BaseModel<User>> response) {
                if (mIsDestroy) return;
                // HTTP errors and non-200 codes both empty the list and report that the user was
                // not found.
                if (!response.isSuccessful()){
                    searchList.clear();
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    App.getContext().showMessage("未找到该用户");
                    return;
                }
                BaseModel<User> model = response.body();
                if (model.getCode()!= 200){
                    searchList.clear();
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    App.getContext().showMessage("未找到该用户");
                    return;
                }
                // A match replaces any earlier result, leaving exactly one row, and
                // refreshComplete(1) reports that count.
                searchList.clear();
                searchList.add(model.getData());
                lrecyclerView.refreshComplete(1);
                lRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseModel<User>> call, Throwable t) {
                if (mIsDestroy) return;
                searchList.clear();
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                // Token errors end here without the generic message; the list is already emptied.
                if (CustomException.isTokenExcep(t)) return;
                App.getContext().showMessage("数据加载出错");
            }
        });
    }

    /**
     * position indexes searchList, which holds the single found user, so a tap opens that user's
     * page.
     */
    @Override
    public void onItemClick(int position) {
        HisHomeActivity.start(this,searchList.get(position).getId());
    }
}
