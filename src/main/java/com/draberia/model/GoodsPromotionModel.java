/*
 * Holds one promoted goods record as plain mutable state. Every field is a String, and each has a
 * getter that returns the stored reference and a setter that replaces it, with no validation,
 * parsing or defaults. Numeric-looking values such as prices, counts, star ratings and times stay
 * as text, so callers convert them and must handle unset fields, which read as null. HomeDataModel
 * holds these objects in its goods_promotion list. NewShopModel repeats the same set of fields
 * without sharing a type with this class.
 */
package com.draberia.model;

/**
 * No constructor is declared, so only the implicit no-arg one exists and a new instance starts
 * with every field null; values arrive through the setters.
 */
public class GoodsPromotionModel {

    /**
     * Kept as a String like the rest, so identifiers compare as text; nothing here checks for null
     * or empty values.
     */
    private String id;
    private String goods_name;
    private String vid;
    private String gc_type;
    private String type_name;
    /**
     * goods_price and cu_price are separate texts with no rule tying them, so the class never
     * checks that one is lower or that either parses as a number.
     */
    private String goods_price;
    private String cu_price;
    private String brand;
    private String place;
    private String liang_num;
    private String du_num;
    private String texture;
    /**
     * goods_image and goods_imgss are stored independently, and no code here derives one from the
     * other or splits either.
     */
    private String goods_image;
    private String goods_commend;
    private String goods_state;
    private String evaluation_good_star;
    private String goods_salenum;
    private String goods_collect;
    private String goods_storage;
    /**
     * goods_addtime is text, so sorting records by it compares strings, not times, unless the
     * caller parses it first.
     */
    private String goods_addtime;
    private String is_own_shop;
    private String goods_freight;
    private String goods_vat;
    private String goods_imgss;
    private String goods_promotion_type;
    private String goods_jingle;
    private String goods_sort;
    /**
     * editorValue and goods_content are two separate strings; setting one leaves the other
     * unchanged.
     */
    private String editorValue;
    private String goods_content;
    /**
     * Accessors are listed alphabetically rather than in field order; each getter returns the
     * field as stored, or null if its setter was never called.
     */
    public String getBrand() {
        return brand;
    }

    public String getCu_price() {
        return cu_price;
    }

    public String getDu_num() {
        return du_num;
    }

    public String getEditorValue() {
        return editorValue;
    }

    public String getEvaluation_good_star() {
        return evaluation_good_star;
    }

    public String getGc_type() {
        return gc_type;
    }

    public String getGoods_addtime() {
        return goods_addtime;
    }

    public String getGoods_collect() {
        return goods_collect;
    }

    public String getGoods_commend() {
        return goods_commend;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public String getGoods_freight() {
        return goods_freight;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_imgss() {
        return goods_imgss;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_promotion_type() {
        return goods_promotion_type;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public String getGoods_sort() {
        return goods_sort;
    }

    public String getGoods_state() {
        return goods_state;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public String getGoods_vat() {
        return goods_vat;
    }

    public String getId() {
        return id;
    }

    public String getIs_own_shop() {
        return is_own_shop;
    }

    public String getLiang_num() {
        return liang_num;
    }

    public String getPlace() {
        return place;
    }

    public String getTexture() {
        return texture;
    }

    public String getType_name() {
        return type_name;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Setters accept any value, including null or empty, and keep the reference as given. Renaming
     * a field's accessor pair changes the property name seen by any name-based bean mapper.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCu_price(String cu_price) {
        this.cu_price = cu_price;
    }

    public void setDu_num(String du_num) {
        this.du_num = du_num;
    }

    public void setEditorValue(String editorValue) {
        this.editorValue = editorValue;
    }

    public void setEvaluation_good_star(String evaluation_good_star) {
        this.evaluation_good_star = evaluation_good_star;
    }

    public void setGc_type(String gc_type) {
        this.gc_type = gc_type;
    }

    public void setGoods_addtime(String goods_addtime) {
        this.goods_addtime = goods_addtime;
    }

    public void setGoods_collect(String goods_collect) {
        this.goods_collect = goods_collect;
    }

    public void setGoods_commend(String goods_commend) {
        this.goods_commend = goods_commend;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }

    public void setGoods_freight(String goods_freight) {
        this.goods_freight = goods_freight;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setGoods_imgss(String goods_imgss) {
        this.goods_imgss = goods_imgss;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_promotion_type(String goods_promotion_type) {
        this.goods_promotion_type = goods_promotion_type;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public void setGoods_sort(String goods_sort) {
        this.goods_sort = goods_sort;
    }

    public void setGoods_state(String goods_state) {
        this.goods_state = goods_state;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public void setGoods_vat(String goods_vat) {
        this.goods_vat = goods_vat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_own_shop(String is_own_shop) {
        this.is_own_shop = is_own_shop;
    }

    public void setLiang_num(String liang_num) {
        this.liang_num = liang_num;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

}
