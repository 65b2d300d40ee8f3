// Stand-in for the citypicker library (com.lljjcoder), written from this app's calls.
package com.lljjcoder.bean;

import java.util.List;

/**
 * A city of a ProvinceBean with its districts.
 */
public class CityBean {

    private final String name;
    private final List<DistrictBean> districtList;

    public CityBean(String name, List<DistrictBean> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}
