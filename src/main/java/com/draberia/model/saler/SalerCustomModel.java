package com.draberia.model.saler;

/**
 * One customer of a saler, as listed on the saler's customer screen.
 */
public class SalerCustomModel {
    private String user_name;
    private String user_phone;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }
}
