/*
 * A marker with no fields; subscribers match it by class alone.
 */
package com.draberia.event;

public class OrderCancelledEvent {
}
