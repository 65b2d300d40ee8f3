// Stand-in for the citypicker library (com.lljjcoder), written from this app's calls.
package com.lljjcoder.bean;

/**
 * A district of a CityBean.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
