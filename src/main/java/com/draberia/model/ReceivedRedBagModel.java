/*
 * Holds one received entry's id, coupon_state, you_jia value and the two long values addtime and
 * end_time, as plain fields with getters and setters. The numeric fields start at zero and the
 * strings at null until set, and nothing checks that end_time follows addtime.
 */
package com.draberia.model;

public class ReceivedRedBagModel {
    private String coupon_state;
    private String id;

    public double getYou_jia() {
        return you_jia;
    }

    public void setYou_jia(double you_jia) {
        this.you_jia = you_jia;
    }

    private double you_jia;

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    private long addtime;

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    private long end_time;

    public String getCoupon_state() {
        return coupon_state;
    }

    public void setCoupon_state(String coupon_state) {
        this.coupon_state = coupon_state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
