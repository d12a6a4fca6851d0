/*
 * Holds one collected goods record: ids, goods name, price, message, time and image path, all as
 * strings with plain getters and setters. No value is parsed or checked here. A price such as
 * "8885.00" stays text, and callers convert it themselves. coll_msg may be null, as in the sample.
 */
package com.draberia.model;

public class CollectionModel {

    /**
     * coll_id : 1
     * gid : 3
     * user_id : 2
     * goods_name : 测试商品图片
     * coll_price : 8885.00
     * coll_msg : null
     * coll_time : 1479478902
     * goods_image : /Uploads/Picture/led0f2.jpg
     */

    private String coll_id;
    private String gid;
    private String user_id;
    /**
     * user_name does not appear in the sample comment; it stays null unless it is set.
     */
    private String user_name;
    private String goods_name;
    /**
     * Kept as a string, so formatting such as the trailing zeros in "8885.00" is preserved.
     */
    private String coll_price;
    private String coll_msg;
    private String coll_time;
    /**
     * The sample value is a path that starts with a slash, not a full address.
     */
    private String goods_image;

    public String getColl_id() {
        return coll_id;
    }

    public String getGid() {
        return gid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getColl_price() {
        return coll_price;
    }

    public String getColl_msg() {
        return coll_msg;
    }

    public String getColl_time() {
        return coll_time;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setColl_id(String coll_id) {
        this.coll_id = coll_id;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setColl_price(String coll_price) {
        this.coll_price = coll_price;
    }

    public void setColl_msg(String coll_msg) {
        this.coll_msg = coll_msg;
    }

    public void setColl_time(String coll_time) {
        this.coll_time = coll_time;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }
}
