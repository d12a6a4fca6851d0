/*
 * Holds search filters as ten strings, read and written through plain accessors, and can reset
 * them all at once with clear. A fresh instance has every filter null, while clear sets each to an
 * empty string, so code that checks for an unset filter sees different values before and after the
 * first clear. Price is held both as a single goods_price and as a start_price and end_price pair,
 * each set independently with no check that start is below end.
 */
package com.draberia.model;

/**
 * 搜索参数
 */

public class SearchRequestModel {
    private String place;           //产地
    private String goods_name;      //品名
    private String goods_price;     //价格
    private String start_price;     //开始结束价格
    private String end_price;
    private String type_name;       //种类
    private String zong;            //粽
    private String goods_salenum;   //销量
    private String brand;           //品牌
    private String gc_type;         //商品状态

    /**
     * Resets all ten filters so one object can be reused across searches. Each gets "" rather than
     * null, and a new field must be added here too, or its value survives the reset.
     */
    public void clear() {
        place = "";       //产地
        goods_name = "";    //品名
        goods_price = "";   //价格
        type_name = "";     //种类
        start_price = "";
        end_price = "";
        zong = "";  //粽
        goods_salenum = ""; //销量
        gc_type = "";
        brand = "";
    }

    public String getGc_type() {
        return gc_type;
    }

    public void setGc_type(String gc_type) {
        this.gc_type = gc_type;
    }

    public String getBrand() {

        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPlace() {

        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getZong() {
        return zong;
    }

    public void setZong(String zong) {
        this.zong = zong;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }
}
