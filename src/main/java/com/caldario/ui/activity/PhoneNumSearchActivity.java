/*
 * Looks up a single user by phone number and shows that user, or an empty list, in a list whose
 * pull-refresh and load-more are both off. ok checks the stored login, validates the number with
 * VerificationUtils and sends one search request. Its callback replaces the list contents with the
 * one result, or clears the list and reports the failure. Tapping the result opens that user's
 * home page.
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
import com.caldario.utils.text.VerificationUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PhoneNumSearchActivity extends ToolbarActivity implements OnRecyclerViewItemClickListener {
    @InjectView(R.id.phoneView)
    EditText phoneView;
    @InjectView(R.id.ok)
    TextView okView;

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;

    SearchUserAdapter searchUserAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds at most one user, because every response path clears it before adding, so repeated
     * searches never pile up entries.
     */
    ArrayList<User> searchList = new ArrayList<>();
    SearchService searchService = RetrofitUtils.getSearchService();


    public static void start(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, PhoneNumSearchActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_num_search;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        titleView.setText(R.string.phone_number_search);
        initView();
    }

    private void initView() {
        searchUserAdapter = new SearchUserAdapter(searchList, this);
        searchUserAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchUserAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        // Both paging modes are off because the lookup returns a single User, not pages.
        lrecyclerView.setPullRefreshEnabled(false);
        lrecyclerView.setLoadMoreEnabled(false);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);
    }

    @OnClick(R.id.ok)
    public void ok() {
        InputHelper.hideSoftInput(phoneView);
        // Login is checked before the number because the user id is part of the request.
        if (SharedPreferenceManager.getUserInfo() == null) {
            App.getContext().showMessage("用户未登录");
            return;
        }


        String phone = phoneView.getText().toString().trim();
        // A number that fails verifPhone sends nothing and shows no message; only a number that
        // passes reaches the server.
        if (VerificationUtils.verifPhone(phone)) {
            searchService.searchByPhone(SharedPreferenceManager.getUserInfo().getId(), phone).enqueue(new retrofit2.Callback<BaseModel<User>>() {
                @Override
                public void onResponse(Call<BaseModel<User>> call, Response<BaseModel<User>> response) {
                    if (mIsDestroy) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        BaseModel<User> model = response.body();
                        // Only an HTTP success with code 200 shows the result, and
                        // refreshComplete(1) reports one item; any other status or code falls
                        // through to the branch below.
                        if (model.getCode() == 200) {
                            searchList.clear();
                            searchList.add(model.getData());
                            lrecyclerView.refreshComplete(1);
                            lRecyclerViewAdapter.notifyDataSetChanged();
                            return;
                        }
                    }

                    // Any outcome other than code 200 is treated as the user not being found: the
                    // previous result is cleared and a message is shown.
                    searchList.clear();
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    App.getContext().showMessage("未找到该用户");

                }

                @Override
                public void onFailure(Call<BaseModel<User>> call, Throwable t) {
                    if (mIsDestroy) {
                        return;
                    }

                    searchList.clear();
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    // Token errors stop here after the list is cleared, with no message; other
                    // failures show an error message.
                    if (CustomException.isTokenExcep(t)) {
                        return;
                    }

                    App.getContext().showMessage("数据加载出错");
                }
            });


        }
    }


    @Override
    public void onItemClick(int position) {


        // The position indexes searchList, which holds the single result after a successful
        // search.
        HisHomeActivity.start(this, searchList.get(position).getId());
    }
}
