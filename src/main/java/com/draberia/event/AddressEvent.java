/*
 * Wraps one AddressModel, set at construction and read through getAddress, with no setter.
 */
package com.draberia.event;

import com.draberia.model.AddressModel;

public class AddressEvent {
    private AddressModel address;

    public AddressEvent(AddressModel address) {
        this.address = address;
    }

    public AddressModel getAddress() {
        return address;
    }
}
