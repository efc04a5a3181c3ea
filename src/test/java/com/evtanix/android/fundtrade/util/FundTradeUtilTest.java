/*
 * Checks the customer-id transform on one worked case: 1000 * 59 + 101 = 59101, returned as a
 * string.
 */
package com.evtanix.android.fundtrade.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FundTradeUtilTest {

    @Test
    public void encryptCustIdIsFiftyNineTimesPlusOneHundredOne() {
        assertEquals("59101", FundTradeUtil.encryptCustId("1000"));
    }
}
