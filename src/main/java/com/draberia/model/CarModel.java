/*
 * Describes one goods entry: identifiers, name, unit price, quantity, image path, time and
 * shipping fee. It is parcelable so it can be passed between components. The constructor and
 * writeToParcel must keep the same field order, and each double and int is read back with its own
 * typed call. equals counts two CarModel objects as equal by gid and also lets a String be
 * compared against car_id.
 */
package com.draberia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarModel implements Parcelable {
    /**
     * car_id : 111
     * user_id : 20
     * vid : 67
     * gid : 19
     * goods_name : 测试
     * goods_price : 9999.0
     * goods_num : 5
     * goods_image : /Uploads/Goods/default.jpg
     * addtime : 1513838144
     */
    
    private String car_id;
    private String user_id;
    private String vid;
    private String gid;
    private String goods_name;
    /**
     * Defaults to 0.00, so an object built from a gid alone still has a numeric price.
     */
    private double goods_price = 0.00;
    private int goods_num;
    private String goods_image;
    private String addtime;
    private double shipping_fee;
    
    
    /**
     * Reads in the order writeToParcel writes: six fields up to goods_name, then readDouble and
     * readInt for the price and quantity, then the rest.
     */
    protected CarModel(Parcel in) {
        car_id = in.readString();
        user_id = in.readString();
        vid = in.readString();
        gid = in.readString();
        goods_name = in.readString();
        goods_price = in.readDouble();
        goods_num = in.readInt();
        goods_image = in.readString();
        addtime = in.readString();
        shipping_fee = in.readDouble();
    }
    
    public static final Creator<CarModel> CREATOR = new Creator<CarModel>() {
        @Override
        public CarModel createFromParcel(Parcel in) {
            return new CarModel(in);
        }
        
        @Override
        public CarModel[] newArray(int size) {
            return new CarModel[size];
        }
    };
    
    /**
     * Sets only gid and leaves the other fields null or zero. Since equals compares gid, such a
     * probe passed to List.indexOf or contains finds an entry with the same gid.
     */
    public CarModel(String gid) {
        this.gid = gid;
    }
    
    @Override
    public boolean equals(Object obj) {
        // A CarModel matches when the gid values are equal; the other object's gid must be
        // non-null, or this throws NullPointerException. A String matches when it equals car_id,
        // so a null car_id gives false. Any other type falls back to identity.
        if (obj instanceof CarModel)
            return ((CarModel) obj).gid.equals(gid);
        else if (obj instanceof String)
            return obj.equals(car_id);
        else return super.equals(obj);
    }
    
    public String getAddtime() {
        return addtime;
    }
    
    public String getCar_id() {
        return car_id;
    }
    
    public String getGid() {
        return gid;
    }
    
    public String getGoods_image() {
        return goods_image;
    }
    
    public String getGoods_name() {
        return goods_name;
    }
    
    public int getGoods_num() {
        return goods_num;
    }
    
    /**
     * Returns a boxed Double autoboxed from the primitive field, so the result is never null.
     */
    public Double getGoods_price() {
        return goods_price;
    }
    
    public double getShipping_fee() {
        return shipping_fee;
    }
    
    public String getUser_id() {
        return user_id;
    }
    
    public String getVid() {
        return vid;
    }
    
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
    
    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }
    
    public void setGid(String gid) {
        this.gid = gid;
    }
    
    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }
    
    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
    
    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }
    
    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }
    
    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setGoods_price(Double goods_price) {
        this.goods_price = goods_price;
    }
    
    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }
    
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
    public void setVid(String vid) {
        this.vid = vid;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(car_id);
        dest.writeString(user_id);
        dest.writeString(vid);
        dest.writeString(gid);
        dest.writeString(goods_name);
        // Written as a double, and the constructor reads it back with readDouble at the same
        // point.
        dest.writeDouble(goods_price);
        dest.writeInt(goods_num);
        dest.writeString(goods_image);
        dest.writeString(addtime);
        dest.writeDouble(shipping_fee);
    }
}
