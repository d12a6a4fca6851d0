/*
 * Checks NumberUtils' grouped money and count formats, and that add2 and multiply2 give exactly
 * 0.3, where plain double arithmetic gives 0.30000000000000004.
 */
package com.draberia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {
    @Test
    public void moneyAndCountFormats() {
        assertEquals("1,234.50", NumberUtils.formatMoney(1234.5));
        assertEquals("12,345", NumberUtils.formatCount(12345));
        assertEquals(0.3, NumberUtils.add2(0.1, 0.2), 0);
        assertEquals(0.3, NumberUtils.multiply2(0.1, 3), 0);
    }
}
