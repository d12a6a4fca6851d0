/*
 * Wraps one ReceivedRedBagModel, set at construction and read through getRedBag, with no setter.
 */
package com.draberia.event;

import com.draberia.model.ReceivedRedBagModel;

public class RedBagEvent {
    private ReceivedRedBagModel redBag;

    public RedBagEvent(ReceivedRedBagModel redBag) {
        this.redBag = redBag;
    }

    public ReceivedRedBagModel getRedBag() {
        return redBag;
    }
}
