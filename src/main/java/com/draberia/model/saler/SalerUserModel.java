/*
 * Describes a salesperson both as a Gson-mapped network object and as an ObjectBox entity stored
 * on the device. The Gson names cross the two identifiers: the JSON field "id" fills saler_id as a
 * string, while the local long key that ObjectBox manages is read from "ids". The remaining
 * strings map by their own names.
 */
package com.draberia.model.saler;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SalerUserModel {
    private String code;
    /**
     * ObjectBox uses this long as the object key. A value of 0 marks an object not yet stored, and
     * a put writes the assigned value back through setId.
     */
    @Id
    @SerializedName("ids")
    private long id;
    private String sale_avatar;
    private String sale_name;
    private String sale_phone;
    private String sale_sn;
    /**
     * The server's identifier stays a separate string property, so it never collides with the
     * local key and is listed as an ordinary property in SalerUserModel_.
     */
    @SerializedName("id")
    private String saler_id;

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public String getSale_avatar() {
        return sale_avatar;
    }

    public String getSale_name() {
        return sale_name;
    }

    public String getSale_phone() {
        return sale_phone;
    }

    public String getSale_sn() {
        return sale_sn;
    }

    public String getSaler_id() {
        return saler_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSale_avatar(String sale_avatar) {
        this.sale_avatar = sale_avatar;
    }

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }

    public void setSale_phone(String sale_phone) {
        this.sale_phone = sale_phone;
    }

    public void setSale_sn(String sale_sn) {
        this.sale_sn = sale_sn;
    }

    public void setSaler_id(String saler_id) {
        this.saler_id = saler_id;
    }

}
