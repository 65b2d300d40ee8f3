/*
 * Searches for users by real name, with optional region, birth year, education, height and sex
 * filters, and shows the results in a list that loads more pages on scroll. The spinner listeners
 * and the city picker write their choices into the year, school, height and sex fields and into
 * the region label. loadData reads those fields and the name into a request map, and this activity
 * is itself the Retrofit callback for the search. ok starts a new search at page 1 and onLoadMore
 * advances PAGE. When a page fails or comes back empty, both response handlers restore PAGE and
 * the list through processPageError. Tapping a result opens that user's home page.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.caldario.utils.Constants;
import com.caldario.utils.InputHelper;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.integer.NumberUtils;
import com.caldario.utils.text.TextUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OldFriendSearchActivity extends ToolbarActivity implements OnRecyclerViewItemClickListener, OnLoadMoreListener, retrofit2.Callback<BaseModel<List<User>>> {
    @InjectView(R.id.input_name)
    EditText nameView;
    @InjectView(R.id.select_region)
    TextView select_region;

    @InjectView(R.id.spinner_years)
    Spinner spinner_years;

    @InjectView(R.id.spinner_school)
    Spinner spinner_school;

    @InjectView(R.id.spinner_height)
    Spinner spinner_height;

    @InjectView(R.id.spinner_sex)
    Spinner spinner_sex;

    @InjectView(R.id.ok)
    Button ok;

    @InjectView(R.id.lrecyclerView)
    LRecyclerView lrecyclerView;


    SearchService searchService;

    SearchUserAdapter searchUserAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing list shared by the adapter, the response handlers and onItemClick; it is only
     * changed in place, each change followed by notifyDataSetChanged on the wrapper adapter.
     */
    ArrayList<User> searchList = new ArrayList<>();

    /**
     * Education labels loaded from resources in initWidget; the listener and getPosForSchool treat
     * the last entry as no school filter.
     */
    String[] schools;


    public static void start(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, OldFriendSearchActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_friend_search;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        searchService = RetrofitUtils.getSearchService();

        // Both arrays are read here, before the spinner listeners that index into them are
        // installed.
        years_times = getResources().getStringArray(R.array.years_time);
        schools = getResources().getStringArray(R.array.educations);

        titleView.setText(R.string.old_friend_search);


        mPicker = new CityPickerView();
        mPicker.init(this);


        spinner_years.setSelection(years_times.length - 1);
        spinner_years.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the length of NumberUtils.yearVaules maps to -1, which
                // loadData reads as no year filter; any other position takes the year value at
                // that index.
                if (position == NumberUtils.yearVaules.length) {
                    year = -1;
                } else {
                    year = NumberUtils.yearVaules[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_school.setSelection(schools.length - 1);
        spinner_school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last school entry sets an empty string, which loadData leaves out of the
                // map; any other position sends that label as it appears in the array.
                if (position == schools.length - 1) {
                    school = "";
                } else {
                    school = schools[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The height list comes from getHeightData: 50cm to 230cm in 5cm steps plus one
        // placeholder, 38 entries in all, so the preselected last index is 37.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, heights);
        spinner_height.setAdapter(adapter);
        spinner_height.setSelection(heights.size() - 1);
        spinner_height.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == heights.size() - 1) {
                    height = "";
                } else {
                    // The position maps back to centimetres as 50 + 5 × position, so position 3
                    // gives "65" and position 36 gives "230"; the value is sent as a string
                    // without the unit.
                    height = 50 + 5 * position + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Index 2 starts the sex spinner on the choice the listener turns into -1, meaning no
        // filter; positions 0 and 1 map to Constants.SEX_MAN and SEX_WOMAN.
        spinner_sex.setSelection(2);
        spinner_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    sex = Constants.SEX_MAN;
                } else if (position == 1) {
                    sex = Constants.SEX_WOMAN;
                } else {
                    sex = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        initView();


    }

    private void initView() {
        searchUserAdapter = new SearchUserAdapter(searchList, this);
        searchUserAdapter.setShowNickname(false);
        searchUserAdapter.setOnItemClick(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchUserAdapter);
        lrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lrecyclerView.setAdapter(lRecyclerViewAdapter);
        // With pull-to-refresh off, paging happens only through onLoadMore, and the footer shows
        // the load-more state.
        lrecyclerView.setPullRefreshEnabled(false);
        lrecyclerView.setOnLoadMoreListener(this);
        lrecyclerView.setFooterViewColor(R.color.color_999999, R.color.color_999999, android.R.color.white);

    }

    /**
     * Builds the filter map from the current widget state and sends it with PAGE. A blank name
     * aborts the call, and if a load-more was in progress its page step is undone and its footer is
     * closed so it does not keep spinning.
     */
    protected void loadData() {

        // The name is read fresh on every call, so a load-more sends whatever is in the box now,
        // not the name used for page 1.
        String name = nameView.getText().toString().trim();
        if (TextUtils.isEmptyOrNull(name)) {
            App.getContext().showMessage(R.string.input_real_name);
            if (isLoadMore) {
                PAGE--;
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                isLoadMore = false;
            }
            return;
        }


        // The label holds whatever the city picker wrote, comma-separated; an empty label adds no
        // region key.
        String region = select_region.getText().toString().trim();


        // Only filters with a chosen value are added; -1 for year and sex and an empty string for
        // school and height omit the key. For example, a name plus height position 3 gives
        // member_id, name, height "65", limit and page.
        Map<String, Object> map = new HashMap<>();
        // ok returns early when getUserInfo is null, before it reaches this call.
        map.put("member_id", SharedPreferenceManager.getUserInfo().getId());
        map.put("name", name);
        if (!TextUtils.isEmpty(region)) {
            map.put("adress", region);
        }
        if (year != -1) {
            map.put("years", year);
        }
        if (!TextUtils.isEmpty(school)) {
            map.put("school", school);
        }
        if (!TextUtils.isEmpty(height)) {
            map.put("height", height);
        }
        if (sex != -1) {
            map.put("sex", sex);
        }
        map.put("limit", Constants.Page.PAGE_SIZEE);
        map.put("page", PAGE);

        // The call is asynchronous. onResponse and onFailure read PAGE and isLoadMore as they
        // stand when the reply arrives, not as they were when the request was sent.
        searchService.searchByFriend(map).enqueue(this);
    }

    CityPickerView mPicker;

    String[] years_times;


    /**
     * Filter state written by the spinner listeners and read by loadData. The starting values -1
     * and empty string mean no filter, so a search made before any spinner callback is unfiltered.
     */
    int year = -1;
    int sex = -1;
    String school = "";
    String height = "";


    @OnClick(R.id.select_region)
    public void wheel() {
        // The keyboard is hidden first so it does not cover the picker.
        InputHelper.hideSoftInput(nameView);

        // The picker is configured on every open, before its listener is set and it is shown; the
        // title is a single space.
        CityConfig cityConfig = new CityConfig.Builder()
                .title(" ")
                .confirTextColor("#F5430C")
                .setLineColor("#FF552E")
                .cancelTextColor("#666666")
                .build();

        mPicker.setConfig(cityConfig);

        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // Builds "province,city,district" from the parts present, so province P and city C
                // with no district give "P,C". A null part is left out, and a present district is
                // added only when its toString is non-empty.
                StringBuilder sb = new StringBuilder();

                if (null != province) {
                    sb.append(province.getName());
                }
                if (null != city) {
                    sb.append("," + city.getName());
                }
                if (null != district && !TextUtils.isEmptyOrNull(district.toString())) {
                    sb.append("," + district.getName());
                }

                select_region.setText(sb.toString());

            }

            @Override
            public void onCancel() {
            }
        });
        mPicker.showCityPicker();
    }


    /**
     * Returns -1 when there is no list, no name or the name is not found, so an unknown school maps
     * to "none".
     */
    private int getPosForSchool(String school) {
        if (schools == null) {
            return -1;
        }
        if (TextUtils.isEmptyOrNull(school)) {
            return -1;
        }
        // A linear scan with equals in which the first match wins; passing schools[2] returns 2.
        int size = schools.length;
        for (int i = 0; i < size; i++) {
            if (school.equals(schools[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Built once by this initializer when the instance is constructed, and shared by the height
     * adapter, its listener and getPosForHeight; positions in this list are what the listener
     * turns back into centimetres.
     */
    private ArrayList<String> heights = getHeightData();

    private ArrayList<String> getHeightData() {
        ArrayList<String> heights = new ArrayList<>();
        // 37 values from 50 to 230, then one placeholder last, which is the no-filter choice.
        for (int i = 50; i <= 230; i += 5) {
            heights.add(new StringBuffer()
                    .append(i)
                    .append("cm").toString());
        }
        heights.add("请选择");
        return heights;
    }

    /**
     * Reverses the listener's mapping by appending "cm" and looking up the entry, so "65" becomes
     * "65cm" at index 3. Empty or null input returns -1, and so does a value off the 5cm grid such
     * as "67".
     */
    private int getPosForHeight(String height) {
        if (TextUtils.isEmptyOrNull(height)) {
            return -1;
        }
        height += "cm";
        int size = heights.size();
        for (int i = 0; i < size; i++) {
            if (heights.get(i).equals(height)) {
                return i;
            }
        }
        return -1;
    }


    @OnClick(R.id.ok)
    public void ok() {

        InputHelper.hideSoftInput(nameView);

        // The blank-name check also runs here, so a blank name is reported before PAGE is touched;
        // the check inside loadData then matters only for a load-more.
        if (TextUtils.isEmptyOrNull(nameView.getText().toString().trim())) {
            App.getContext().showMessage(R.string.input_real_name);
            return;
        }
        if (SharedPreferenceManager.getUserInfo() == null) {
            App.getContext().showMessage("用户未登录");
            return;
        }

        // A new search resets to page 1 and clears any no-more state left by an earlier 600 reply;
        // page 1 results then replace searchList in onResponse.
        PAGE = 1;
        lrecyclerView.setNoMore(false);
        loadData();


    }


    @Override
    public void onItemClick(int position) {
        // The click position is used directly as an index into searchList to pick the user whose
        // id is passed on.
        HisHomeActivity.start(this, searchList.get(position).getId());
    }

    @Override
    public void onLoadMore() {
        // PAGE is advanced before the request; processPageError rolls it back if the page fails or
        // comes back empty, and loadData if the name is blank.
        PAGE++;
        isLoadMore = true;
        loadData();
    }

    @Override
    public void onResponse(Call<BaseModel<List<User>>> call, Response<BaseModel<List<User>>> response) {
        // A reply that arrives after the activity is destroyed is dropped, so no view is touched.
        if (mIsDestroy) {
            return;
        }

        if (response.isSuccessful()) {
            BaseModel<List<User>> model = response.body();
            // Code 200 with data shows the page. Code 200 with an empty or null list, and any code
            // other than 200 or 600, undoes the page step and shows an error message. Code 600
            // ends paging with no message.
            if (model.getCode() == 200) {

                List<User> resList = model.getData();
                if (resList != null && resList.size() > 0) {
                    // Page 1 replaces the list and later pages append to it. For example, a second
                    // page of 10 users after a first page of 10 leaves 20 entries and passes 10 to
                    // refreshComplete.
                    if (PAGE == 1) {
                        searchList.clear();
                        searchList.addAll(resList);
                        // When a refresh was in progress, refreshComplete is also called so its
                        // indicator stops.
                        if (!isRefresh) {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            lrecyclerView.refreshComplete(resList.size());
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else if (PAGE > 1) {
                        searchList.addAll(resList);
                        lrecyclerView.refreshComplete(resList.size());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    processPageError();
                    lrecyclerView.refreshComplete(0);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    App.getContext().showMessage("数据请求失败");
                }

                isRefresh = false;
                isLoadMore = false;
                return;
            } else if (model.getCode() == 600) {
                processPageError();
                isRefresh = false;
                isLoadMore = false;
                lrecyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
                lrecyclerView.setNoMore(true);
                return;
            }
        }

        // Reached for an unsuccessful HTTP status or for any code other than 200 and 600.
        processPageError();
        isRefresh = false;
        isLoadMore = false;
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();
        App.getContext().showMessage("数据请求失败");
    }

    @Override
    public void onFailure(Call<BaseModel<List<User>>> call, Throwable t) {
        if (mIsDestroy) {
            return;
        }

        // Same cleanup as a failed response: undo the page step and stop the footer before the
        // flags are cleared.
        processPageError();
        lrecyclerView.refreshComplete(0);
        lRecyclerViewAdapter.notifyDataSetChanged();

        isRefresh = false;
        isLoadMore = false;

        // Token errors end here with no message; other failures are shown.
        if (CustomException.isTokenExcep(t)) {
            return;
        }
        App.getContext().showMessage("数据请求失败");
    }


    /**
     * For a load-more, PAGE steps back, for example from 3 to 2; if it falls to 0, it is reset to
     * 1 and the list is cleared. For a fresh search, a failed page 1 clears the old results so
     * they are not left under the new filters.
     */
    private void processPageError() {
        if (isLoadMore) {
            PAGE--;

            if (PAGE == 0) {
                PAGE = 1;
                searchList.clear();
            }
        } else {
            if (PAGE == 1) {
                searchList.clear();
            }

        }
    }

}
