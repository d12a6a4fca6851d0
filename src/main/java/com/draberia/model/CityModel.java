package com.draberia.model;

/**
 * A city of an AreaModel, for example {"zip":"110101","name":"东城区"}.
 */
public class CityModel {
    private String zip;
    private String name;

    public String getName() {
        return name;
    }
}
