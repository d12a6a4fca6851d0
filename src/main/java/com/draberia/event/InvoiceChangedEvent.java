/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.draberia.event;

public class InvoiceChangedEvent {
}
