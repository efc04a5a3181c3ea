/*
 * Tests the income calculator fragment: a product's term, expected yearly rate and minimum
 * investment go in as fragment arguments, and the shown rate and profit are read back from its
 * views. Profit by the product's rate takes the amount in units of ten thousand yuan and rounds to
 * whole yuan; a second result compares against a bank deposit whose rate is picked from a term
 * table by the entered day count.
 */
package com.evtanix.android.bank.fragement;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.manager.ProductDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculateYieldFragmentTest {

    /**
     * Builds a ProductDetail from the three strings, passes it serialized under "productDetail",
     * and attaches the fragment to a bare activity; executePendingTransactions creates the view at
     * once so it can be returned.
     */
    private View open(String days, String rate, String lowestInvest) {
        ProductDetail pd = new ProductDetail();
        pd.financing_expiration = days;
        pd.expect_yearly_yield_rate = rate;
        pd.lowest_invest_money = lowestInvest;
        Bundle args = new Bundle();
        args.putSerializable("productDetail", pd);
        CalculateYieldFragment fragment = new CalculateYieldFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Entering days and pressing the button recomputes both the product profit and the deposit
     * comparison.
     */
    private static void calculate(View v, String days) {
        ((TextView) v.findViewById(R.id.calculate_yield_layout_days_edit)).setText(days);
        v.findViewById(R.id.calculate_yield_layout_calculate_button).performClick();
    }

    @Test
    public void profitByRateTakesAmountInTenThousandsAndShowsWholeYuan() {
        // A minimum of "1" means one ten-thousand-yuan unit, which becomes the initial amount.
        View v = open("100", "5", "1");
        // 1 (x10000 yuan) * 5% * 100/365 = 136.99 yuan
        assertEquals("5.00%", text(v, R.id.calculate_yield_layout_rate_textview));
        assertEquals("137元", text(v, R.id.calculate_yield_layout_profit_textview));
        ((TextView) v.findViewById(R.id.calculate_yield_layout_investamount_edit)).setText("10");
        calculate(v, "365");
        // 10 x 10000 yuan x 5% x 365/365 = 5000 yuan.
        assertEquals("5000元", text(v, R.id.calculate_yield_layout_profit_textview));
        // A day count that is not a plain number gives a profit of 0 rather than an error.
        calculate(v, "1年");
        assertEquals("0元", text(v, R.id.calculate_yield_layout_profit_textview));
    }

    @Test
    public void depositRateComesFromTheTermTable() {
        View v = open("100", "5", "1000");
        // Each row is the first day count of a term band and that band's rate: 89 days still gets
        // 0.35%, while 90 days moves to 2.60%, and so on up to 1800 days.
        String[][] table = { { "89", "0.35" }, { "90", "2.60" }, { "180", "2.80" }, { "360", "3.00" },
                { "720", "3.75" }, { "1080", "4.25" }, { "1800", "4.75" } };
        for (String[] row : table) {
            calculate(v, row[0]);
            assertEquals(row[0], row[1] + "%", text(v, R.id.calculate_yield_layout_rate_result_view));
        }
        calculate(v, "90");
        // 1000 * 2.60% * 90/365 x10000 yuan, rounded to whole yuan
        assertEquals("64110元", text(v, R.id.calculate_yield_layout_profit_result_textview));
        // Zero days falls below every band, giving 0.00% and 0 yuan.
        calculate(v, "0");
        assertEquals("0.00%", text(v, R.id.calculate_yield_layout_rate_result_view));
        assertEquals("0元", text(v, R.id.calculate_yield_layout_profit_result_textview));
    }

    @Test
    public void missingAmountShowsDashesAndPlaceholderMinimumCountsAsZero() {
        // A minimum of "-" is not a number, so the amount field starts at "0" and the profit at 0
        // yuan.
        View v = open("100", "5", "-");
        assertEquals("0", text(v, R.id.calculate_yield_layout_investamount_edit));
        assertEquals("0元", text(v, R.id.calculate_yield_layout_profit_textview));
        ((TextView) v.findViewById(R.id.calculate_yield_layout_investamount_edit)).setText("");
        // With the amount field empty, both profit views show "--" instead of a number.
        calculate(v, "100");
        assertEquals("--", text(v, R.id.calculate_yield_layout_profit_textview));
        assertEquals("--", text(v, R.id.calculate_yield_layout_profit_result_textview));
    }
}
