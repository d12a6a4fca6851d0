/*
 * Holds the discover data as three nested levels of plain mutable objects: a DiscoverModel carries
 * a header image string and a list of SubModel sections, each SubModel carries a top image string
 * and a bursting list of DiscoverGoodModel items, and each item carries the fields of one goods
 * entry. No member here validates, converts or copies anything. Each setter stores the given value
 * or list reference, and each getter returns it unchanged. So a list passed to a setter and the
 * list later returned by the getter are the same object, and a change made through one is seen
 * through the other.
 */
package com.draberia.model;

import java.util.List;

public class DiscoverModel {

    /**
     * Null until setImage_header is called, since nothing here supplies a default.
     */
    private String image_header;
    /**
     * Holds whatever reference setList received, which may be null or empty; code that iterates
     * getList must check for null itself.
     */
    private List<SubModel> list;

    public String getImage_header() {
        return image_header;
    }

    public List<SubModel> getList() {
        return list;
    }

    public void setImage_header(String image_header) {
        this.image_header = image_header;
    }

    public void setList(List<SubModel> list) {
        // Replaces the whole section list by reference; passing null makes getList return null
        // afterwards.
        this.list = list;
    }


    /**
     * Static nested, so a section needs no enclosing DiscoverModel instance and can be built and
     * filled on its own before it is added to a list.
     */
    public static class SubModel {

        private String top_image;
        /**
         * Items of this section, null until setBursting is called; getBursting hands out this
         * exact reference.
         */
        private List<DiscoverGoodModel> bursting;

        public String getTop_image() {
            return top_image;
        }

        public List<DiscoverGoodModel> getBursting() {
            return bursting;
        }

        public void setTop_image(String top_image) {
            this.top_image = top_image;
        }

        public void setBursting(List<DiscoverGoodModel> bursting) {
            this.bursting = bursting;
        }

    }

    /**
     * One goods entry. Most fields are strings, including price and storage, so any arithmetic or
     * ordering needs the caller to parse them first and to handle text that is not a number. Only
     * the sale count and goods_count are int, and only freight is double.
     */
    public static class DiscoverGoodModel {

        private String id;
        private String goods_name;
        private String goods_image;
        /**
         * Stays 0 when never set, so an unset sale count cannot be told apart from a real zero.
         */
        private int goods_salenum;
        /**
         * Kept as text, so comparing two prices as strings goes character by character: "9.00"
         * sorts after "12.50" because '9' is greater than '1'.
         */
        private String goods_price;
        private String goods_storage;
        private String goods_jingle;
        private String evaluation_good_star;
        private String gc_type;
        private String liang_num;
        private String brand;
        private String goods_vat;
        private String goods_state;
        private String du_num;
        private String goods_addtime;
        private String is_own_shop;
        private String vid;
        private String goods_type;
        private String goods_collect;
        private String goods_commend;
        /**
         * Like goods_salenum, this is 0 when never set.
         */
        private int goods_count;
        private String place;
        /**
         * Stays 0.0 when never set. Because it is a double, sums of freight values can pick up
         * binary rounding; for example, 0.1 + 0.2 yields 0.30000000000000004.
         */
        private double goods_freight;
        private String texture;
        private String goods_content;
        private String editorValue;
        private String type_name;
        /**
         * Separate from the single goods_image string and may be null; getGoods_imgss returns the
         * stored list itself, not a copy.
         */
        private List<String> goods_imgss;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getGoods_salenum() {
            return goods_salenum;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getGoods_jingle() {
            return goods_jingle;
        }

        public String getEvaluation_good_star() {
            return evaluation_good_star;
        }

        public String getGc_type() {
            return gc_type;
        }

        public String getLiang_num() {
            return liang_num;
        }

        public String getBrand() {
            return brand;
        }

        public String getGoods_vat() {
            return goods_vat;
        }

        public String getGoods_state() {
            return goods_state;
        }

        public String getDu_num() {
            return du_num;
        }

        public String getGoods_addtime() {
            return goods_addtime;
        }

        public String getIs_own_shop() {
            return is_own_shop;
        }

        public String getVid() {
            return vid;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getGoods_collect() {
            return goods_collect;
        }

        public String getGoods_commend() {
            return goods_commend;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public String getPlace() {
            return place;
        }

        public double getGoods_freight() {
            return goods_freight;
        }

        public String getTexture() {
            return texture;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public String getEditorValue() {
            return editorValue;
        }

        public String getType_name() {
            return type_name;
        }

        public List<String> getGoods_imgss() {
            return goods_imgss;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setGoods_salenum(int goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public void setGoods_jingle(String goods_jingle) {
            this.goods_jingle = goods_jingle;
        }

        public void setEvaluation_good_star(String evaluation_good_star) {
            this.evaluation_good_star = evaluation_good_star;
        }

        public void setGc_type(String gc_type) {
            this.gc_type = gc_type;
        }

        public void setLiang_num(String liang_num) {
            this.liang_num = liang_num;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setGoods_vat(String goods_vat) {
            this.goods_vat = goods_vat;
        }

        public void setGoods_state(String goods_state) {
            this.goods_state = goods_state;
        }

        public void setDu_num(String du_num) {
            this.du_num = du_num;
        }

        public void setGoods_addtime(String goods_addtime) {
            this.goods_addtime = goods_addtime;
        }

        public void setIs_own_shop(String is_own_shop) {
            this.is_own_shop = is_own_shop;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public void setGoods_collect(String goods_collect) {
            this.goods_collect = goods_collect;
        }

        public void setGoods_commend(String goods_commend) {
            this.goods_commend = goods_commend;
        }

        public void setGoods_count(int goods_count) {
            this.goods_count = goods_count;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setGoods_freight(double goods_freight) {
            this.goods_freight = goods_freight;
        }

        public void setTexture(String texture) {
            this.texture = texture;
        }

        public void setGoods_content(String goods_content) {
            this.goods_content = goods_content;
        }

        public void setEditorValue(String editorValue) {
            this.editorValue = editorValue;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Stores the caller's reference, so later changes the caller makes to that list show up
         * through getGoods_imgss.
         */
        public void setGoods_imgss(List<String> goods_imgss) {
            this.goods_imgss = goods_imgss;
        }
    }

}
