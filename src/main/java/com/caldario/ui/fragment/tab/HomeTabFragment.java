/*
 * Shows the home tab as a two-column grid of six menu entries, and each position opens its own
 * search or message screen. initWidget sets the toolbar texts, builds the entry list and only then
 * sets up the RecyclerView, because the adapter is built over that list. On every resume, if a
 * user is stored, a count is fetched and entry 5 is swapped for one showing that count as a badge.
 * Tapping the toolbar title row opens the QR code download screen.
 */
package com.caldario.ui.fragment.tab;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.adapter.MenuListAdapter;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.Menu;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.UserService;
import com.caldario.ui.activity.CarNumSearchActivity;
import com.caldario.ui.activity.FindLostSearchActivity;
import com.caldario.ui.activity.LeaveMsgMActivity;
import com.caldario.ui.activity.NicknameSearchActivity;
import com.caldario.ui.activity.OldFriendSearchActivity;
import com.caldario.ui.activity.PhoneNumSearchActivity;
import com.caldario.ui.activity.QrCodeDownActivity;
import com.caldario.ui.fragment.base.ToolbarFragment;
import com.caldario.ui.view.GridItemDecoration;
import com.caldario.utils.SharedPreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTabFragment extends ToolbarFragment implements MenuListAdapter.OnRecyclerViewItemClickListener {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    MenuListAdapter recyclerAdapter;
    UserService userService = RetrofitUtils.getUserService();
    /**
     * Entries in display order; the index is the position onItemClick switches on, and index 5 is
     * the leave-message entry that onResume replaces.
     */
    ArrayList<Menu> menuArrayList;

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        titleView.setText(R.string.home_page);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(R.string.download_qr_code);

        // Has to come before initRecycleView, which hands this list to the adapter.
        menuArrayList = getMenuList();

        initRecycleView();

    }


    @Override
    public void onResume() {
        super.onResume();
        final User user = SharedPreferenceManager.getUserInfo();
        // With no stored user there is no id to ask about, so the entry keeps the badge it already
        // has, or none.
        if (user == null) {
            return;
        }

        userService.getNumber(user.getId()).enqueue(new Callback<BaseModel<Integer>>() {
            @Override
            public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
                // The reply can arrive after the fragment is gone, and then the list and adapter
                // must not be touched.
                if (mIsDestroy) return;
                // A reply without a count, such as a refusal, leaves the entry as it was.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    int number = response.body().getData();
                    Menu menu = new Menu.Builder(mContext).
                            content(getString(R.string.leave_message)).
                            icon(R.mipmap.home_menu_leave_message).
                            isShowBadge(true).badgeNum(number).build();
                    // Index 5 matches the last entry added by getMenuList. For example, a count of
                    // 3 builds an entry with the same text and icon plus a badge of 3, and the
                    // whole grid is redrawn.
                    menuArrayList.set(5, menu);
                    recyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
                // On failure the entry keeps whatever badge it had.
                if (mIsDestroy) return;
            }
        });
    }

    /**
     * Grid lines are 1dp thick on both axes and the last line is left out. With 2 columns, the six
     * entries make 3 rows.
     */
    protected void initRecycleView() {
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dp_1)
                .setVerticalSpan(R.dimen.dp_1)
                .setColorResource(R.color.color_eeeeee)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(gridItemDecoration);
        recyclerView.setLayoutManager((new GridLayoutManager(mContext, 2)));
        recyclerView.setHasFixedSize(true);
        recyclerAdapter = new MenuListAdapter(menuArrayList, mContext);
        recyclerAdapter.setOnItemClick(this);
        recyclerView.setAdapter(recyclerAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @OnClick(R.id.toolbar_rl_title)
    public void startQrcodeDownloadPage() {
        startActivity(new Intent(getActivity(), QrCodeDownActivity.class));
    }

    /**
     * Positions follow getMenuList's order. Any other position only shows its number as a message.
     */
    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                NicknameSearchActivity.start(getActivity());
                break;
            case 1:
                PhoneNumSearchActivity.start(getActivity());
                break;
            case 2:
                CarNumSearchActivity.start(getActivity());
                break;
            case 3:
                FindLostSearchActivity.start(getActivity());
                break;
            case 4:
                OldFriendSearchActivity.start(getActivity());
                break;
            case 5:
                LeaveMsgMActivity.start(getActivity());
                break;
            default:
                App.getContext().showMessage(String.valueOf(position));
        }
    }

    /**
     * Builds the six entries without badges; this order fixes both the grid layout and the
     * positions onItemClick relies on.
     */
    private ArrayList<Menu> getMenuList() {
        ArrayList<Menu> menus = new ArrayList<>();
        menus.add(new Menu.Builder(mContext).
                content(getString(R.string.nickname_search)).
                icon(R.mipmap.home_menu_nick).build());

        menus.add(new Menu.Builder(mContext).
                content(getString(R.string.phone_number_search)).
                icon(R.mipmap.home_menu_phone).build());

        menus.add(new Menu.Builder(mContext).
                content(getString(R.string.car_number_search)).
                icon(R.mipmap.home_menu_car).build());

        menus.add(new Menu.Builder(mContext).
                content(getString(R.string.find_lost)).
                icon(R.mipmap.home_menu_leave_lost).build());

        menus.add(new Menu.Builder(mContext).
                content(getString(R.string.find_old_friend)).
                icon(R.mipmap.home_menu_old_friend).build());

        menus.add(new Menu.Builder(mContext).
                content(getString(R.string.leave_message)).
                icon(R.mipmap.home_menu_leave_message).build());

        return menus;
    }

}
