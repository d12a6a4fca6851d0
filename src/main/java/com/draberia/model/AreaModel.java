/*
 * Pairs an area name with its list of CityModel entries and builds, once, an array of those
 * entries' names in list order.
 */
package com.draberia.model;

import java.util.List;

public class AreaModel {

    /**
     * name : 市辖区
     * city : [{"zip":"110101","name":"东城区"},{"zip":"110102","name":"西城区"},{"zip":"110105","name":"朝阳区"},{"zip":"110106","name":"丰台区"},{"zip":"110107","name":"石景山区"},{"zip":"110108","name":"海淀区"},{"zip":"110109","name":"门头沟区"},{"zip":"110111","name":"房山区"},{"zip":"110112","name":"通州区"},{"zip":"110113","name":"顺义区"},{"zip":"110114","name":"昌平区"},{"zip":"110115","name":"大兴区"},{"zip":"110116","name":"怀柔区"},{"zip":"110117","name":"平谷区"},{"zip":"110228","name":"密云县"},{"zip":"110229","name":"延庆县"}]
     */

    private String name;
    private List<CityModel> city;
    /**
     * Lazy cache filled by getArrName. setCity does not clear it, so names built before a later
     * setCity stay in use.
     */
    private String[] arrName;

    public String[] getArrName() {
        // The array is built on the first call, with one slot per CityModel in list order; for
        // example, two entries give a two-element array. city must be non-null at that point, or
        // size() throws NullPointerException.
        if(arrName==null){
            arrName=new String[city.size()];
            for (int i = 0; i < city.size(); i++) {
                CityModel cityModel=city.get(i);
                arrName[i]=cityModel.getName();
            }
        }
        return arrName;
    }

    public List<CityModel> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public void setCity(List<CityModel> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

  
}
