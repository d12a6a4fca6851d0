/*
 * Collects the fields for creating an order, with one RequestInfoModel per goods line in info, and
 * renders itself as JSON through Gson in toString. Gson names each JSON key after the Java field,
 * so renaming a field changes the request's key. invoice_id, coupon_id and red_id default to "0"
 * and shipping_amount to 0.0, so those keys carry a value even when never set. The other fields
 * stay null until a setter runs, and Gson's default settings leave null fields out of the output.
 */
package com.draberia.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 创建订单
 */

public class OrderRequestModel {

    private String address_id;
    private String buyer_id;
    private String buyer_name;
    /**
     * Stays "0" unless setInvoice_id replaces it, and setting null drops the key from the JSON;
     * coupon_id and red_id share this default.
     */
    private String invoice_id = "0";
    private String coupon_id = "0";
    private String red_id = "0";
    private String user_phone;
    private String user_words;
    private String payment_code;
    private String order_amount;
    /**
     * Shipping is a double at order level, while RequestInfoModel keeps its shipping values as
     * strings; both are serialized as they stand.
     */
    private double shipping_amount = 0.0;

    public List<RequestInfoModel> getInfo() {
        return info;
    }

    public void setInfo(List<RequestInfoModel> info) {
        this.info = info;
    }

    /**
     * Goods lines of the request; while it is null, toString's JSON has no info key.
     */
    private List<RequestInfoModel> info;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_words() {
        return user_words;
    }

    public void setUser_words(String user_words) {
        this.user_words = user_words;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public double getShipping_amount() {
        return shipping_amount;
    }

    public void setShipping_amount(double shipping_amount) {
        this.shipping_amount = shipping_amount;
    }

    /**
     * Builds a new Gson on each call and serializes every field, the nested info list included, so
     * the result reflects the current state. For example, a fresh instance yields only invoice_id,
     * coupon_id and red_id as "0" and shipping_amount as 0.0.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }


    /**
     * One goods line, with its identity, amounts and quantity all kept as strings; it is static,
     * so it holds no reference to an enclosing request and Gson serializes only its own fields.
     */
    public static class RequestInfoModel {
        private String vid;
        private String goods_name;
        private String gid;
        private String goods_amount;
        private String goods_num;
        /**
         * Per-line shipping values are strings, unlike the outer shipping_amount double, so any
         * sum across lines needs parsing first.
         */
        private String shipping_amount;
        private String shipping_fee;

        public String getShipping_amount() {
            return shipping_amount;
        }

        public void setShipping_amount(String shipping_amount) {
            this.shipping_amount = shipping_amount;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }

}
