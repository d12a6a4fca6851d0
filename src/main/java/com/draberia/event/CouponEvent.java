/*
 * Wraps the coupon that ChooseMyCouponActivity posts on the default EventBus after a usable pick.
 */
package com.draberia.event;

import com.draberia.model.CouponModel;

public class CouponEvent {
    private CouponModel coupon;

    public CouponEvent(CouponModel coupon) {
        this.coupon = coupon;
    }

    public CouponModel getCoupon() {
        return coupon;
    }
}
