/*
 * Checks that the string a_2.a returns for a phone number is 32 uppercase hex characters and that
 * a_2.b of that string gives the number back.
 */
package com.ta.utdid2.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class a_2Test {
    @Test
    public void encryptsToHexAndBack() {
        String hex = a_2.a("13800000000");
        assertTrue(hex, hex.matches("[0-9A-F]{32}"));
        assertEquals("13800000000", a_2.b(hex));
    }
}
