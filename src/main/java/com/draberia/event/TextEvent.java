/*
 * Holds one text string in a public, mutable field set by the constructor.
 */
package com.draberia.event;

public class TextEvent {
    public String text;
    public TextEvent(String text) {
        this.text =text;
    }
}
