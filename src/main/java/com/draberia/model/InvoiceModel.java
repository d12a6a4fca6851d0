/*
 * Carries an invoice record of eleven string fields that can pass through an Android Parcel. The
 * protected constructor reads the fields in one fixed order, and writeToParcel writes them in that
 * same order. CREATOR wraps the constructor so the platform can rebuild instances. Apart from
 * parceling, values move through plain getters and setters.
 */
package com.draberia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceModel implements Parcelable {
    /**
     * This is the only constructor, so outside this package and its subclasses instances come from
     * CREATOR. Reads must follow writeToParcel's order exactly, since a Parcel carries no field
     * names; swapping two reads would put, say, user_id's text into invoice_type.
     */
    protected InvoiceModel(Parcel in) {
        invoice_id = in.readString();
        user_id = in.readString();
        invoice_type = in.readString();
        invoice_name = in.readString();
        invoice_manage = in.readString();
        username = in.readString();
        phone = in.readString();
        address = in.readString();
        duty = in.readString();
        invoice_state = in.readString();
        addtime = in.readString();
    }

    /**
     * Required by Parcelable for unparceling; newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<InvoiceModel> CREATOR = new Creator<InvoiceModel>() {
        @Override
        public InvoiceModel createFromParcel(Parcel in) {
            return new InvoiceModel(in);
        }

        @Override
        public InvoiceModel[] newArray(int size) {
            return new InvoiceModel[size];
        }
    };

    /**
     * Declared alphabetically, which differs from the parcel order; only the order in the
     * constructor and writeToParcel matters for parceling.
     */
    private String addtime;
    private String address;
    private String duty;
    private String invoice_id;
    private String invoice_manage;
    private String invoice_name;
    private String invoice_state;
    private String invoice_type;
    private String phone;
    private String user_id;
    private String username;

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new field has to be written here and read in the constructor at the same position, or
        // every later field shifts by one.
        parcel.writeString(invoice_id);
        parcel.writeString(user_id);
        parcel.writeString(invoice_type);
        parcel.writeString(invoice_name);
        parcel.writeString(invoice_manage);
        parcel.writeString(username);
        parcel.writeString(phone);
        parcel.writeString(address);
        parcel.writeString(duty);
        parcel.writeString(invoice_state);
        parcel.writeString(addtime);

    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getInvoice_manage() {
        return invoice_manage;
    }

    public void setInvoice_manage(String invoice_manage) {
        this.invoice_manage = invoice_manage;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name) {
        this.invoice_name = invoice_name;
    }

    public String getInvoice_state() {
        return invoice_state;
    }

    public void setInvoice_state(String invoice_state) {
        this.invoice_state = invoice_state;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
