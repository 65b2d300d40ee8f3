// Stand-in for the citypicker library (com.lljjcoder), written from this app's calls.
package com.lljjcoder.bean;

import java.util.List;

/**
 * A province with its cities.
 */
public class ProvinceBean {

    private final String name;
    private final List<CityBean> cityList;

    public ProvinceBean(String name, List<CityBean> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
