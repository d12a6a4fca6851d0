/*
 * Holds one message string in a public, mutable field set by the constructor.
 */
package com.draberia.event;

public class MessageEvent {
    public String message;
    public MessageEvent(String message) {
        this.message = message;
    }
}
