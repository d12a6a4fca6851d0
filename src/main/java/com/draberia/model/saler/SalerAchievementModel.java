/*
 * Carries a salesperson's achievement totals for three periods (yesterday, the month and the
 * year), each as a count paired with an amount, with plain accessors and no derived values or
 * validation.
 */
package com.draberia.model.saler;

public class SalerAchievementModel {
    /**
     * Each period has an int count and a double amount, set separately, so nothing keeps a count
     * and its amount consistent.
     */
    private int monthly_num;
    private double monthly_price;
    private int year_num;
    private double year_price;
    private int yesterday_num;
    private double yesterday_price;

    public int getMonthly_num() {
        return monthly_num;
    }

    public double getMonthly_price() {
        return monthly_price;
    }

    public int getYear_num() {
        return year_num;
    }

    public double getYear_price() {
        return year_price;
    }

    public int getYesterday_num() {
        return yesterday_num;
    }


    public double getYesterday_price() {
        return yesterday_price;
    }

    public void setMonthly_num(int monthly_num) {
        this.monthly_num = monthly_num;
    }

    public void setMonthly_price(double monthly_price) {
        this.monthly_price = monthly_price;
    }

    public void setYear_num(int year_num) {
        this.year_num = year_num;
    }

    public void setYear_price(double year_price) {
        this.year_price = year_price;
    }

    public void setYesterday_num(int yesterday_num) {
        this.yesterday_num = yesterday_num;
    }

    public void setYesterday_price(double yesterday_price) {
        this.yesterday_price = yesterday_price;
    }
}
