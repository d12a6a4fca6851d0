/*
 * Holds one order, with its buyer, payment, shipping and timing fields and its list of ordered
 * goods, and lets it travel between Android components as a Parcel. writeToParcel and the Parcel
 * constructor move the fields in one fixed sequence, and the goods list is handed to
 * OrderGoodModel.CREATOR, so an instance written by one can be rebuilt by the other through
 * CREATOR. getOrderStateString turns the numeric order_state into a display label. Amounts stay as
 * strings and times as longs, exactly as set, with no checking or conversion.
 */
package com.draberia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class OrderModel implements Parcelable {
    /**
     * Only instance of the nested Companion, which has no members; its private constructor means
     * no other instance can be made outside OrderModel.
     */
    public static final Companion Companion = new Companion();
    /**
     * Factory that Parcel readers use to rebuild orders; createFromParcel hands the whole Parcel
     * to the protected constructor, so reading depends entirely on the field sequence there.
     */
    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            // Returns an array of nulls of the requested length, for callers that unparcel arrays
            // of orders.
            return new OrderModel[size];
        }
    };
    /**
     * The fields are plain storage with no initializers, so the strings and the goods list start
     * null, and the longs and order_state start at zero, until a setter runs or a Parcel fills
     * them.
     */
    private String address_id;
    private long add_time;
    private String buyer_id;
    private String buyer_name;
    private String coupon_id;
    /**
     * Items of the order; each element is written and read through OrderGoodModel's own Parcelable
     * code, and a null list round-trips as null.
     */
    private List<OrderGoodModel> goods;
    private String id;
    private String invoice_id;
    private String order_amount;
    private String order_sn;
    /**
     * Numeric state code that getOrderStateString maps to a label; only 10, 20, 30, 50 and 51 have
     * one.
     */
    private int order_state;
    private String pay_sn;
    private String payment_code;
    private long payment_time;
    private String red_id;
    private long send_time;
    private String shipping_fee;
    private long trade_time;
    private String user_phone;
    private String user_words;
    private String vid;

    /**
     * Empty holder type that declares nothing beyond its private constructor.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getOrder_sn() {
        return this.order_sn;
    }

    public final void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public final long getPayment_time() {
        return this.payment_time;
    }

    public final void setPayment_time(long payment_time) {
        this.payment_time = payment_time;
    }

    public final String getPay_sn() {
        return this.pay_sn;
    }

    public final void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public final String getVid() {
        return this.vid;
    }

    public final void setVid(String vid) {
        this.vid = vid;
    }

    public final String getBuyer_id() {
        return this.buyer_id;
    }

    public final void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public final String getBuyer_name() {
        return this.buyer_name;
    }

    public final void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public final long getAdd_time() {
        return this.add_time;
    }

    public final void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public final String getPayment_code() {
        return this.payment_code;
    }

    public final void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public final String getOrder_amount() {
        return this.order_amount;
    }

    public final void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public final String getShipping_fee() {
        return this.shipping_fee;
    }

    public final void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public final int getOrder_state() {
        return this.order_state;
    }

    public final void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public final String getUser_phone() {
        return this.user_phone;
    }

    public final void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public final String getUser_words() {
        return this.user_words;
    }

    public final void setUser_words(String user_words) {
        this.user_words = user_words;
    }

    public final String getCoupon_id() {
        return this.coupon_id;
    }

    public final void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public final String getInvoice_id() {
        return this.invoice_id;
    }

    public final void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public final String getRed_id() {
        return this.red_id;
    }

    public final void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public final long getSend_time() {
        return this.send_time;
    }

    public final void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public final long getTrade_time() {
        return this.trade_time;
    }

    public final void setTrade_time(long trade_time) {
        this.trade_time = trade_time;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this order.
     */
    public final List<OrderGoodModel> getGoods() {
        return this.goods;
    }

    public final void setGoods(List<OrderGoodModel> goods) {
        this.goods = goods;
    }

    public final String getAddress_id() {
        return this.address_id;
    }

    public final void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * Compares order_state with each known code in turn and returns the matching fixed label. For
     * example, 20 gives "等待发货", while a code without a branch, such as 0 or 40, gives an empty
     * string rather than null, so callers can display the result directly.
     */
    public final String getOrderStateString() {
        if (this.order_state == 10) {
            return "等待付款";
        }
        if (this.order_state == 20) {
            return "等待发货";
        }
        if (30 == this.order_state) {
            return "已发货";
        }
        if (50 == this.order_state) {
            return "退货中";
        }
        if (51 == this.order_state) {
            return "退货成功";
        }
        // Fallback for unlisted states, including the default 0 of an instance whose state was
        // never set.
        return "";
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. A Parcel stores no field
     * names, so moving, adding or removing one read without the matching write shifts every later
     * value and corrupts the order.
     */
    protected OrderModel(Parcel in) {
        this.id = in.readString();
        this.order_sn = in.readString();
        this.pay_sn = in.readString();
        this.vid = in.readString();
        this.buyer_id = in.readString();
        this.buyer_name = in.readString();
        this.add_time = in.readLong();
        this.payment_code = in.readString();
        this.order_amount = in.readString();
        this.shipping_fee = in.readString();
        this.order_state = in.readInt();
        this.user_phone = in.readString();
        this.user_words = in.readString();
        this.coupon_id = in.readString();
        this.invoice_id = in.readString();
        this.red_id = in.readString();
        this.send_time = in.readLong();
        this.trade_time = in.readLong();
        // Must stay between trade_time and address_id, matching writeTypedList in writeToParcel.
        this.goods = in.createTypedArrayList(OrderGoodModel.CREATOR);
        this.address_id = in.readString();
        this.payment_time = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.order_sn);
        parcel.writeString(this.pay_sn);
        parcel.writeString(this.vid);
        parcel.writeString(this.buyer_id);
        parcel.writeString(this.buyer_name);
        parcel.writeLong(this.add_time);
        parcel.writeString(this.payment_code);
        parcel.writeString(this.order_amount);
        parcel.writeString(this.shipping_fee);
        parcel.writeInt(this.order_state);
        parcel.writeString(this.user_phone);
        parcel.writeString(this.user_words);
        parcel.writeString(this.coupon_id);
        parcel.writeString(this.invoice_id);
        parcel.writeString(this.red_id);
        parcel.writeLong(this.send_time);
        parcel.writeLong(this.trade_time);
        parcel.writeTypedList(this.goods);
        parcel.writeString(this.address_id);
        parcel.writeLong(this.payment_time);
    }
}
