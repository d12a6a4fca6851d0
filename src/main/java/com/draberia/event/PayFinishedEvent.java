/*
 * Has no fields; an EventBus subscriber reacts to its class only.
 */
package com.draberia.event;

public class PayFinishedEvent {
}
