/*
 * Carries no fields; an event-bus subscriber reacts to its type alone.
 */
package com.draberia.event;

public class CartRefreshEvent {
}
