/*
 * Holds the fields of one goods detail record as plain get/set pairs with no logic, checks or
 * conversion. Every value but car_good_num is text, and goods_imgss is a list of strings. A
 * default-constructed object has null in every reference field and 0 in car_good_num until a
 * setter or a field-based mapper fills it. The getters return the stored objects themselves, so a
 * caller that changes the list changes this model too.
 */
package com.draberia.model;

import java.util.List;

public class GoodDetailModel {

    /**
     * The only primitive field, so a missing value reads as 0 and cannot be told apart from a real
     * zero.
     */
    private int car_good_num;
    private String goods_addtime;
    private String goods_state;
    private String goods_name;
    private String collect;
    private String goods_vat;
    private String brand;
    private String du_num;
    private String goods_promotion_type;
    private String goods_jingle;
    private String goods_commend;
    private String is_own_shop;
    private String gc_type;
    private String place;
    private String goods_image;
    private String type_name;
    private String texture;
    private String goods_salenum;
    private String goods_collect;
    private String id;
    /**
     * Held as text, like goods_price, so arithmetic needs a parse first. A null or non-numeric
     * value makes parsers such as Integer.parseInt or new BigDecimal throw.
     */
    private String cu_price;
    private String goods_price;
    private String evaluation_good_star;
    private String editorValue;
    private String goods_storage;
    private String liang_num;
    private String goods_sort;
    private String goods_content;
    private String vid;
    private String goods_freight;
    /**
     * Stays null, not empty, when no list was set, so callers iterating it need a null check.
     */
    private List<String> goods_imgss;

    /**
     * Returns the stored list itself, not a copy; adding or removing entries through it alters
     * this model.
     */
    public List<String> getGoods_imgss() {
        return goods_imgss;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller show up here too.
     */
    public void setGoods_imgss(List<String> goods_imgss) {
        this.goods_imgss = goods_imgss;
    }

    /**
     * Returns 0 both for a record without this value and for one where it is really zero.
     */
    public int getCar_good_num() {
        return car_good_num;
    }

    public void setCar_good_num(int car_good_num) {
        this.car_good_num = car_good_num;
    }

    public String getGoods_addtime() {
        return goods_addtime;
    }

    public void setGoods_addtime(String goods_addtime) {
        this.goods_addtime = goods_addtime;
    }

    public String getGoods_state() {
        return goods_state;
    }

    public void setGoods_state(String goods_state) {
        this.goods_state = goods_state;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getGoods_vat() {
        return goods_vat;
    }

    public void setGoods_vat(String goods_vat) {
        this.goods_vat = goods_vat;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDu_num() {
        return du_num;
    }

    public void setDu_num(String du_num) {
        this.du_num = du_num;
    }

    public String getGoods_promotion_type() {
        return goods_promotion_type;
    }

    public void setGoods_promotion_type(String goods_promotion_type) {
        this.goods_promotion_type = goods_promotion_type;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public String getGoods_commend() {
        return goods_commend;
    }

    public void setGoods_commend(String goods_commend) {
        this.goods_commend = goods_commend;
    }

    public String getIs_own_shop() {
        return is_own_shop;
    }

    public void setIs_own_shop(String is_own_shop) {
        this.is_own_shop = is_own_shop;
    }

    public String getGc_type() {
        return gc_type;
    }

    public void setGc_type(String gc_type) {
        this.gc_type = gc_type;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public String getGoods_collect() {
        return goods_collect;
    }

    public void setGoods_collect(String goods_collect) {
        this.goods_collect = goods_collect;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCu_price() {
        return cu_price;
    }

    public void setCu_price(String cu_price) {
        this.cu_price = cu_price;
    }

    /**
     * Returns the raw text as stored. Any number formatting or currency handling is left to the
     * caller.
     */
    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getEvaluation_good_star() {
        return evaluation_good_star;
    }

    public void setEvaluation_good_star(String evaluation_good_star) {
        this.evaluation_good_star = evaluation_good_star;
    }

    public String getEditorValue() {
        return editorValue;
    }

    public void setEditorValue(String editorValue) {
        this.editorValue = editorValue;
    }


    /**
     * Stock-like counts such as this are strings too, so a comparison like greater than zero needs
     * a parse first.
     */
    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }


    public String getLiang_num() {
        return liang_num;
    }

    public void setLiang_num(String liang_num) {
        this.liang_num = liang_num;
    }

    public String getGoods_sort() {
        return goods_sort;
    }

    public void setGoods_sort(String goods_sort) {
        this.goods_sort = goods_sort;
    }

    /**
     * Returns the text exactly as set; this class neither trims nor escapes it.
     */
    public String getGoods_content() {
        return goods_content;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }


    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }


    public String getGoods_freight() {
        return goods_freight;
    }

    public void setGoods_freight(String goods_freight) {
        this.goods_freight = goods_freight;
    }


}
