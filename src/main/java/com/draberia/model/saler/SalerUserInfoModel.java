/*
 * Holds the profile shown for a salesperson (position, avatar and name) as three strings, with
 * accessors that store and return them unchanged.
 */
package com.draberia.model.saler;

public class SalerUserInfoModel {
    private String position;
    private String sale_avatar;
    private String sale_name;

    public String getPosition() {
        return position;
    }

    public String getSale_avatar() {
        return sale_avatar;
    }

    public String getSale_name() {
        return sale_name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSale_avatar(String sale_avatar) {
        this.sale_avatar = sale_avatar;
    }

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }
}
