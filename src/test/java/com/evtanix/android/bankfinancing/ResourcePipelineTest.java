/*
 * Checks under Robolectric that raw resource numbers used as literals in the tests still map to
 * the entry names asserted here. It also checks that a string read by raw number equals one read
 * through the fundtrade R class, and that the bank money array has five entries.
 */
package com.evtanix.android.bankfinancing;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void numbersTheCodeUsesKeepTheirNamesAndNamesResolve() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("left_btn", res.getResourceEntryName(2131034222));
        assertEquals("ft_confirm", res.getResourceEntryName(2131230763));
        assertEquals(res.getString(2131231493), res.getString(com.evtanix.android.fundtrade.R.string.ft_fund_trade_url));
        assertEquals(5, res.getStringArray(com.evtanix.android.bank.R.array.money).length);
    }
}
