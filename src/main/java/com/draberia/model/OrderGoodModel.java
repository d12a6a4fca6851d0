/*
 * Carries six values that can cross an Android Parcel: gid, goods_amount, goods_num, shipping_fee,
 * goods_name and goods_image. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them, with goods_num as an int between strings. CREATOR hands parcels to
 * that constructor. Kotlin runtime Intrinsics checks reject a null parcel in createFromParcel and
 * writeToParcel.
 */
package com.draberia.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderGoodModel implements Parcelable {

    /**
     * Companion holds no state; it is built once with a null marker only to expose a static
     * instance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Leaves the strings null and goods_num 0; the Parcel constructor starts here.
     */
    public OrderGoodModel() {
    }

    private String gid;
    private String goods_amount;
    private int goods_num;
    private String shipping_fee;
    private String goods_name;
    private String goods_image;

    /**
     * The readInt must stay third, matching writeInt, or every later string is read from the wrong
     * slot.
     */
    public OrderGoodModel(Parcel parcel) {
        this();
        this.gid = parcel.readString();
        this.goods_amount = parcel.readString();
        this.goods_num = parcel.readInt();
        this.shipping_fee = parcel.readString();
        this.goods_name = parcel.readString();
        this.goods_image = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getGid()
    {
        return this.gid;
    }

    public final void setGid(String gid)
    {
        this.gid = gid;
    }

    public final String getGoods_amount()
    {
        return this.goods_amount;
    }

    public final void setGoods_amount(String goods_amount)
    {
        this.goods_amount = goods_amount;
    }

    public final int getGoods_num()
    {
        return this.goods_num;
    }

    public final void setGoods_num(int goods_num)
    {
        this.goods_num = goods_num;
    }

    public final String getShipping_fee()
    {
        return this.shipping_fee;
    }

    public final void setShipping_fee(String shipping_fee)
    {
        this.shipping_fee = shipping_fee;
    }

    public final String getGoods_name()
    {
        return this.goods_name;
    }

    public final void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }

    public final String getGoods_image()
    {
        return this.goods_image;
    }

    public final void setGoods_image(String goods_image)
    {
        this.goods_image = goods_image;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Throws right away on a null parcel instead of failing at the first write.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(gid);
        parcel.writeString(goods_amount);
        parcel.writeInt(goods_num);
        parcel.writeString(shipping_fee);
        parcel.writeString(goods_name);
        parcel.writeString(goods_image);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final Parcelable.Creator<OrderGoodModel> CREATOR = new Parcelable.Creator<OrderGoodModel>() {
        @Override
        public OrderGoodModel createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new OrderGoodModel(in);
        }

        @Override
        public OrderGoodModel[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable requires.
            return new OrderGoodModel[size];
        }
    };
}
