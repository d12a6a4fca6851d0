/*
 * Holds one after-sales request, including order and goods references, refund text, logistics
 * details and a numeric sale_state, and passes it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor handle all fourteen fields in the same fixed sequence,
 * which differs from the declaration order, and CREATOR links reading to that constructor.
 * getSaleState turns sale_state into one of three display labels. The only declared constructor
 * takes a Parcel, so Java provides no no-argument constructor.
 */
package com.draberia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 售后列表model
 */

public class SaleAfterModel implements Parcelable {
    private String user_id;
    private String gid;
    private String order_sn;
    private String money;
    private String sale_id;
    private String sale_message;
    private long addtime;
    private String goods_name;
    private String goods_picture;
    private String refusal;
    private String refunds;
    private String logistics_company;
    private String logistics_number;
    /**
     * Starts at 0, which getSaleState shows as its first label; reading from a Parcel overwrites
     * this initializer.
     */
    private int sale_state = 0;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSale_id() {
        return sale_id;
    }

    public void setSale_id(String sale_id) {
        this.sale_id = sale_id;
    }

    public String getSale_message() {
        return sale_message;
    }

    public void setSale_message(String sale_message) {
        this.sale_message = sale_message;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_picture() {
        return goods_picture;
    }

    public void setGoods_picture(String goods_picture) {
        this.goods_picture = goods_picture;
    }

    public int getSale_state() {
        return sale_state;
    }

    public void setSale_state(int sale_state) {
        this.sale_state = sale_state;
    }

    public String getRefusal() {
        return refusal;
    }

    public void setRefusal(String refusal) {
        this.refusal = refusal;
    }

    public String getRefunds() {
        return refunds;
    }

    public void setRefunds(String refunds) {
        this.refunds = refunds;
    }

    public String getLogistics_company() {
        return logistics_company;
    }

    public void setLogistics_company(String logistics_company) {
        this.logistics_company = logistics_company;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public void setLogistics_number(String logistics_number) {
        this.logistics_number = logistics_number;
    }

    /**
     * Reads sale_state through its getter. 0 and 1 get their own labels, and every other value,
     * such as 2 or -1, falls through to the third label, so an unknown code never shows as a
     * blank.
     */
    public String getSaleState() {
        if (getSale_state() == 0) {
            return "申请中";
        } else if (getSale_state() == 1) {
            return "申请成功";
        } else {
            return "拒绝退款";
        }
    }

    /**
     * Reads in the sequence that writeToParcel writes, starting with sale_id and ending with
     * addtime; the Parcel holds no field names, so the two lists must change together.
     */
    protected SaleAfterModel(Parcel in) {
        sale_id = in.readString();
        user_id = in.readString();
        gid = in.readString();
        money = in.readString();
        order_sn = in.readString();
        sale_message = in.readString();
        goods_name = in.readString();
        goods_picture = in.readString();
        // The only int in the sequence; reading it at any other point would misalign every string
        // after it.
        sale_state = in.readInt();
        refusal = in.readString();
        refunds = in.readString();
        logistics_company = in.readString();
        logistics_number = in.readString();
        addtime = in.readLong();
    }

    /**
     * Parcel readers rebuild instances through this factory; newArray gives an array of nulls of
     * the requested size.
     */
    public static final Creator<SaleAfterModel> CREATOR = new Creator<SaleAfterModel>() {
        @Override
        public SaleAfterModel createFromParcel(Parcel in) {
            return new SaleAfterModel(in);
        }

        @Override
        public SaleAfterModel[] newArray(int size) {
            return new SaleAfterModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sale_id);
        dest.writeString(user_id);
        dest.writeString(gid);
        dest.writeString(money);
        dest.writeString(order_sn);
        dest.writeString(sale_message);
        dest.writeString(goods_name);
        dest.writeString(goods_picture);
        dest.writeInt(sale_state);
        dest.writeString(refusal);
        dest.writeString(refunds);
        dest.writeString(logistics_company);
        dest.writeString(logistics_number);
        dest.writeLong(addtime);
    }
}
