/*
 * Checks that the string arithmetic helpers count null or empty operands as zero, keep decimal
 * places as written and divide to four places.
 */
package com.evtanix.android.fundtrade.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecimalMathTest {

    @Test
    public void addSubtractMultiplyKeepScaleAndCountMissingAsZero() {
        // The sum keeps the larger operand's places, so "1.50" plus "2" gives "3.50"; a product
        // adds places, 1 plus 2 giving "3.375".
        assertEquals("3.50", DecimalMath.add2("1.50", "2"));
        assertEquals("2", DecimalMath.add2(null, "2"));
        assertEquals("-1.5", DecimalMath.subtract2("1", "2.5"));
        assertEquals("-2", DecimalMath.subtract2("", "2"));
        assertEquals("3.375", DecimalMath.multiply2("1.5", "2.25"));
    }

    @Test
    public void divideRoundsHalfUpToFourPlacesAndGivesZeroForZeroDivisor() {
        assertEquals("3.3333", DecimalMath.divide2("10", "3"));
        assertEquals("0.6667", DecimalMath.divide2("2", "3"));
        // Half-up rounding shows here: 0.00005 to four places becomes 0.0001, where half-even
        // would give 0.0000.
        assertEquals("0.0001", DecimalMath.divide2("0.00005", "1"));
        assertEquals("2.5000", DecimalMath.divide2("10", "4"));
        // A zero divisor at any scale, or a null one, yields a plain "0" rather than an exception.
        assertEquals("0", DecimalMath.divide2("1", "0"));
        assertEquals("0", DecimalMath.divide2("1", "0.00"));
        assertEquals("0", DecimalMath.divide2("1", "0.0"));
        assertEquals("0", DecimalMath.divide2("1", null));
    }
}
