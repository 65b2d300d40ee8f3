// Stand-in for the citypicker library (com.lljjcoder), written from this app's calls.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * Told what CityPickerView's dialog ended with.
 */
public interface OnCityItemClickListener {

    /**
     * The user confirmed; district is null when the chosen city has none.
     */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
