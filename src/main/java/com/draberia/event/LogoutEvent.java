/*
 * Carries no data; listeners react only to its type being posted.
 */
package com.draberia.event;

public class LogoutEvent {
}
