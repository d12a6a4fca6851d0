/*
 * Empty event type; posting it carries no payload, only the signal.
 */
package com.draberia.event;

public class OrderSubmittedEvent {
}
