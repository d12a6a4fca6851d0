/* Stand-in for citypicker's DistrictBean (not served): a district of the region data file. */
package com.lljjcoder.bean;

public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
