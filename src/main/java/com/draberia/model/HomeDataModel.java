/*
 * Groups two strings and four lists (RecommendModel, NewShopModel, GoodsPromotionModel and String
 * items) behind plain getters and setters.
 */
package com.draberia.model;

import java.util.List;

public class HomeDataModel {

    private String home_one;
    private String home_two;
    /**
     * Setters store the list reference given and getters return it without copying, so changes to
     * a list show through this object. An unset list reads as null, not empty, so check it before
     * iterating.
     */
    private List<RecommendModel> recommend;
    private List<NewShopModel> newshop;
    private List<String> luobo;
    private List<GoodsPromotionModel> goods_promotion;

    public List<GoodsPromotionModel> getGoods_promotion() {
        return goods_promotion;
    }

    public void setGoods_promotion(List<GoodsPromotionModel> goods_promotion) {
        this.goods_promotion = goods_promotion;
    }

    public String getHome_one() {
        return home_one;
    }

    public void setHome_one(String home_one) {
        this.home_one = home_one;
    }

    public String getHome_two() {
        return home_two;
    }

    public void setHome_two(String home_two) {
        this.home_two = home_two;
    }

    public List<RecommendModel> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendModel> recommend) {
        this.recommend = recommend;
    }

    public List<NewShopModel> getNewshop() {
        return newshop;
    }

    public void setNewshop(List<NewShopModel> newshop) {
        this.newshop = newshop;
    }

    public List<String> getLuobo() {
        return luobo;
    }

    public void setLuobo(List<String> luobo) {
        this.luobo = luobo;
    }
}
