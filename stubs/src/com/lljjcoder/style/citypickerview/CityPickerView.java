// Stand-in for the citypicker library's CityPickerView (com.lljjcoder), written from this app's calls:
// a dialog with province, city and district columns over the regions in china_city_data.json.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * init loads the regions once; every showCityPicker opens the dialog on the first province, city
 * and district. Choosing a province refills the city and district columns, choosing a city refills
 * the districts. The spinners carry the tags "province", "city" and "district".
 */
public class CityPickerView {

    private static final String DATA_FILE = "china_city_data.json";

    private Context mContext;
    private CityConfig mConfig;
    private OnCityItemClickListener mListener;
    private List<ProvinceBean> mProvinces = new ArrayList<>();

    private Spinner mProvinceSpinner;
    private Spinner mCitySpinner;
    private Spinner mDistrictSpinner;
    /** The province and city whose cities and districts the lower columns show. */
    private int mProvinceIndex;
    private int mCityIndex;

    public void init(Context context) {
        mContext = context;
        mProvinces = loadProvinces();
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        CityConfig config = mConfig != null ? mConfig : new CityConfig.Builder().build();
        float density = mContext.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor(config.getLineColor()));
        content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density)));

        LinearLayout columns = new LinearLayout(mContext);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (8 * density);
        columns.setPadding(padding, padding, padding, padding);
        mProvinceSpinner = addColumn(columns, "province");
        mCitySpinner = addColumn(columns, "city");
        mDistrictSpinner = addColumn(columns, "district");
        content.addView(columns);

        mProvinceIndex = 0;
        mCityIndex = 0;
        mProvinceSpinner.setAdapter(namesAdapter(mProvinces));
        fillCities();
        fillDistricts();
        mProvinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chooseProvince(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chooseCity(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Unlike the library's wheel popup, the choice here is made in an AlertDialog of three
        // spinners.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(config.getTitle())
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(config.getConfirmTextColor()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(config.getCancelTextColor()));
    }

    private Spinner addColumn(LinearLayout columns, String tag) {
        Spinner spinner = new Spinner(mContext);
        spinner.setTag(tag);
        columns.addView(spinner, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return spinner;
    }

    private ArrayAdapter<Object> namesAdapter(List<?> items) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(mContext,
                android.R.layout.simple_spinner_item, new ArrayList<Object>(items));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void chooseProvince(int position) {
        if (position < 0 || position == mProvinceIndex) {
            return;
        }
        mProvinceIndex = position;
        mCityIndex = 0;
        fillCities();
        fillDistricts();
    }

    private void chooseCity(int position) {
        if (position < 0 || position == mCityIndex) {
            return;
        }
        mCityIndex = position;
        fillDistricts();
    }

    private void fillCities() {
        mCitySpinner.setAdapter(namesAdapter(mProvinces.get(mProvinceIndex).getCityList()));
    }

    private void fillDistricts() {
        CityBean city = mProvinces.get(mProvinceIndex).getCityList().get(mCityIndex);
        mDistrictSpinner.setAdapter(namesAdapter(city.getDistrictList()));
    }

    private void confirm() {
        // A selection whose listener has not run yet is applied first, so the three columns agree.
        chooseProvince(mProvinceSpinner.getSelectedItemPosition());
        chooseCity(mCitySpinner.getSelectedItemPosition());
        ProvinceBean province = mProvinces.get(mProvinceIndex);
        CityBean city = province.getCityList().get(mCityIndex);
        int districtIndex = mDistrictSpinner.getSelectedItemPosition();
        DistrictBean district = null;
        if (districtIndex >= 0 && districtIndex < city.getDistrictList().size()) {
            district = city.getDistrictList().get(districtIndex);
        }
        if (mListener != null) {
            mListener.onSelected(province, city, district);
        }
    }

    private List<ProvinceBean> loadProvinces() {
        // This reads the file from the classpath, not from the app's assets as the library does; a
        // missing or malformed file throws from init.
        InputStream in = getClass().getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the classpath");
        }
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String s;
                while ((s = reader.readLine()) != null) {
                    sb.append(s).append('\n');
                }
            } finally {
                reader.close();
            }
            List<ProvinceBean> provinces = new ArrayList<>();
            JSONArray provinceArray = new JSONArray(sb.toString());
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                List<CityBean> cities = new ArrayList<>();
                JSONArray cityArray = province.getJSONArray("cityList");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    List<DistrictBean> districts = new ArrayList<>();
                    JSONArray districtArray = city.getJSONArray("districtList");
                    for (int k = 0; k < districtArray.length(); k++) {
                        districts.add(new DistrictBean(districtArray.getJSONObject(k).getString("name")));
                    }
                    cities.add(new CityBean(city.getString("name"), districts));
                }
                provinces.add(new ProvinceBean(province.getString("name"), cities));
            }
            return provinces;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }
}
