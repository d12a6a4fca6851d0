/*
 * Holds one coupon entry: a state, start and end times as text, two double amounts, a count kept
 * as text and several identifying strings. It has plain getters and setters with no checks. id
 * defaults to "0", and every other field starts as null or 0.0.
 */
package com.draberia.model;

public class CouponModel {
    
    /**
     * coupon_state : 0
     * start_time : 2017.07.17
     * end_time : 2018.07.19
     * you_price : 8.00
     * you_num : 4
     */
    
    private String coupon_state;
    /**
     * Kept as text with no parsing or validation.
     */
    private String start_time;
    private String end_time;
    /**
     * Stored as a double, so a sample value of "8.00" becomes 8.0. NumberUtils.formatMoney turns
     * it back into "8.00".
     */
    private double you_price;
    /**
     * A count held as text, for example "4".
     */
    private String you_num;
    private double you_jia;
    private String you_xian;
    private String vid;
    private String you_image;
    /**
     * Defaults to "0" instead of null, so getId returns "0" when no id was set.
     */
    private String id = "0";
    private String you_name;
    
    public String getCoupon_state() {
        return coupon_state;
    }
    
    public String getEnd_time() {
        return end_time;
    }
    
    public String getId() {
        return id;
    }
    
    public String getStart_time() {
        return start_time;
    }
    
    public String getVid() {
        return vid;
    }
    
    public String getYou_image() {
        return you_image;
    }
    
    public double getYou_jia() {
        return you_jia;
    }
    
    public String getYou_name() {
        return you_name;
    }
    
    public String getYou_num() {
        return you_num;
    }
    
    public double getYou_price() {
        return you_price;
    }
    
    public String getYou_xian() {
        return you_xian;
    }
    
    public void setCoupon_state(String coupon_state) {
        this.coupon_state = coupon_state;
    }
    
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    
    public void setVid(String vid) {
        this.vid = vid;
    }
    
    public void setYou_image(String you_image) {
        this.you_image = you_image;
    }
    
    public void setYou_jia(double you_jia) {
        this.you_jia = you_jia;
    }
    
    public void setYou_name(String you_name) {
        this.you_name = you_name;
    }
    
    public void setYou_num(String you_num) {
        this.you_num = you_num;
    }
    
    public void setYou_price(double you_price) {
        this.you_price = you_price;
    }
    
    public void setYou_xian(String you_xian) {
        this.you_xian = you_xian;
    }
}
