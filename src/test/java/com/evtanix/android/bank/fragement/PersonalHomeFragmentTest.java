/*
 * Checks the calculator's profit arithmetic, amount × rate percent × days ÷ 36500, together with
 * its two-decimal thousands formatting.
 */
package com.evtanix.android.bank.fragement;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersonalHomeFragmentTest {

    @Test
    public void calculatorProfitIsAmountTimesPercentTimesDaysOver36500() {
        // what PersonalCalcClickListener shows: formatThousands(calculateProfit(amount, rate, days))
        assertEquals("100.00", PersonalHomeFragment.formatThousands(PersonalHomeFragment.calculateProfit("10000", "3.65", "100")));
        // 123456 × 1 × 365 ÷ 36500 = 1234.56, shown with a grouping comma.
        assertEquals("1,234.56", PersonalHomeFragment.formatThousands(PersonalHomeFragment.calculateProfit("123456", "1", "365")));
        // An empty amount here, and a non-numeric day count below, both yield 0.00 rather than an
        // exception.
        assertEquals("0.00", PersonalHomeFragment.formatThousands(PersonalHomeFragment.calculateProfit("", "3.65", "100")));
        assertEquals("0.00", PersonalHomeFragment.formatThousands(PersonalHomeFragment.calculateProfit("10000", "3.65", "abc")));
    }
}
