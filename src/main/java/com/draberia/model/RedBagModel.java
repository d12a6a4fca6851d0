package com.draberia.model;

/**
 * A red bag on offer to the user, money in whole yuan.
 */
public class RedBagModel {
    private int money;

    public int getMoney() {
        return money;
    }
}
