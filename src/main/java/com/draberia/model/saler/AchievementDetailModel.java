/*
 * Holds one achievement detail row: a timestamp stored as a long, plus the goods amount and goods
 * name kept as strings, all read and written through plain getters and setters.
 */
package com.draberia.model.saler;

public class AchievementDetailModel {
    private long add_time;
    /**
     * The amount is kept as text, so a caller must parse it before doing arithmetic.
     */
    private String goods_amount;
    private String goods_name;

    public long getAdd_time() {
        return add_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getGoods_name() {
        return goods_name;
    }


    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
