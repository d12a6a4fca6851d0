/*
 * A marker type with no fields or methods; only its class matters.
 */
package com.draberia.event;

public class EmptyEventM {
}
