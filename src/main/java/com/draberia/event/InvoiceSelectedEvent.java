/*
 * Carries an invoice's id and title. Both are set only by the constructor and read through the two
 * getters, and either may be null.
 */
package com.draberia.event;

public class InvoiceSelectedEvent {
    private String invoiceId;
    private String invoiceTitle;

    public InvoiceSelectedEvent(String invoiceId, String invoiceTitle) {
        this.invoiceId = invoiceId;
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }
}
