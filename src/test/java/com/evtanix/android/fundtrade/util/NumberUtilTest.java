/*
 * Checks two-place number formatting, with and without thousands grouping, and the fallback to
 * zero when parsing fails.
 */
package com.evtanix.android.fundtrade.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilTest {

    @Test
    public void formatTwoDecimalsRoundsToTwoPlacesWithoutGrouping() {
        assertEquals("0.50", NumberUtil.formatTwoDecimals(0.5));
        assertEquals("0.67", NumberUtil.formatTwoDecimals(2.0 / 3));
        assertEquals("-3.14", NumberUtil.formatTwoDecimals(-3.14159));
        // No grouping here: 1234567 becomes "1234567.00", while formatAmountString below adds
        // commas, e.g. 1234567.891 gives "1,234,567.89".
        assertEquals("1234567.00", NumberUtil.formatTwoDecimals(1234567));
    }

    @Test
    public void formatAmountStringGroupsNumbersAndKeepsOtherText() {
        assertEquals("1,234,567.89", NumberUtil.formatAmountString("1234567.891"));
        assertEquals("-1,234.50", NumberUtil.formatAmountString("-1234.5"));
        assertEquals("0.00", NumberUtil.formatAmountString("0"));
        // Text that is not a number, such as the "--" placeholder, comes back unchanged.
        assertEquals("--", NumberUtil.formatAmountString("--"));
    }

    @Test
    public void parseFallsBackToZeroForNonNumbers() {
        assertEquals(1.5, NumberUtil.parseDouble("1.5"), 0);
        assertEquals(0, NumberUtil.parseDouble("abc"), 0);
        assertEquals(0, NumberUtil.parseDouble(""), 0);
        assertEquals(2.5f, NumberUtil.parseFloat("2.5"), 0);
        // The grouping comma makes "1,000" unparseable, so it gives 0 just as "abc" and "" do.
        assertEquals(0f, NumberUtil.parseFloat("1,000"), 0);
    }
}
