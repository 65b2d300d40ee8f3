/*
 * Builds the "Mine" tab: a vertical list of six icon-and-label entries, each opening one of the
 * user's own screens. initWidget creates the item list, hands it to MineItemAdapter with this
 * fragment as the click listener, and then attaches the adapter. onItemClick maps the tapped
 * position back to an activity start, passing extra data only for the publish list and the help
 * page.
 */
package com.caldario.ui.fragment.tab;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.caldario.R;
import com.caldario.adapter.MineItemAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.entity.MineItem;
import com.caldario.network.RetrofitUtils;
import com.caldario.ui.activity.ArticleListActivity;
import com.caldario.ui.activity.BlackListActivity;
import com.caldario.ui.activity.CompleteFriendInfoActivity;
import com.caldario.ui.activity.HelpStudyActivity;
import com.caldario.ui.activity.MyInfoActivity;
import com.caldario.ui.activity.MyPublishActivity;
import com.caldario.ui.fragment.base.ToolbarFragment;
import com.caldario.utils.SharedPreferenceManager;

import java.util.ArrayList;

/**
 * "Mine" tab: a list of entries to the user's own screens; the position of each entry is what
 * onItemClick dispatches on, so the order in getMineItems and the switch must match.
 */
public class MineTabFragment extends ToolbarFragment implements OnRecyclerViewItemClickListener {

    @InjectView(R.id.mine_list)
    RecyclerView recyclerView;
    /**
     * Held as fields so the adapter and its backing list stay reachable after initWidget returns.
     */
    MineItemAdapter mineItemAdapter;
    ArrayList<MineItem> mineItems;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_tab;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        titleView.setText(R.string.mine);
        mineItems = getMineItems();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mineItemAdapter = new MineItemAdapter(mineItems, mContext);
        // Set before the adapter is attached, since the adapter wires clicks when holders are
        // created.
        mineItemAdapter.setOnItemClick(this);
        recyclerView.setAdapter(mineItemAdapter);
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                MyInfoActivity.start(getActivity());
                break;
            case 1:
                // getUserInfo() is dereferenced with no null check, so a stored user must exist
                // when this entry is tapped; its id selects whose publications are listed.
                MyPublishActivity.start(getActivity(), SharedPreferenceManager.getUserInfo().getId());
                break;
            case 2:
                ArticleListActivity.start(getActivity());
                break;
            case 3:
                BlackListActivity.start(getActivity());
                break;
            case 4:
                CompleteFriendInfoActivity.start(getActivity());
                break;
            case 5:
                // The help URL is BASE_URL plus "help.html", so it follows whichever server
                // RetrofitUtils points at, and the title reuses the entry's own label string.
                HelpStudyActivity.start(getActivity(), getString(R.string.base_help_study),
                        RetrofitUtils.BASE_URL + "help.html");
                break;
            // Positions past 5 do nothing, so an item added only to getMineItems produces no
            // response when tapped.
            default:
                break;
        }
    }

    /**
     * The insertion order fixes the positions: index 0 is my info, and so on through index 5, help
     * study, matching cases 0 to 5.
     */
    private ArrayList<MineItem> getMineItems() {
        ArrayList<MineItem> items = new ArrayList<>();
        items.add(new MineItem(R.mipmap.home_menu_nick, getString(R.string.my_info)));
        items.add(new MineItem(R.mipmap.home_menu_leave_message, getString(R.string.my_publish)));
        items.add(new MineItem(R.mipmap.home_menu_leave_lost, getString(R.string.article)));
        items.add(new MineItem(R.mipmap.home_menu_phone, getString(R.string.black_list)));
        items.add(new MineItem(R.mipmap.home_menu_old_friend, getString(R.string.completion_find_msg)));
        items.add(new MineItem(R.mipmap.home_menu_car, getString(R.string.base_help_study)));
        return items;
    }
}
