/*
 * Formats numbers as strings using the default locale's symbols and parses text leniently. The
 * parse helpers return 0 for non-numeric text, and formatAmountString returns such text unchanged.
 */
package com.evtanix.android.fundtrade.util;

import java.text.DecimalFormat;

public final class NumberUtil {
    
    /**
     * Example: 3.14159 gives "3.14" and 0.5 gives "0.50". Rounding is half-even, which is
     * DecimalFormat's default.
     */
    public static String formatTwoDecimals(double number) {
        try {
            return new DecimalFormat("#0.00").format(number);
        } catch (NumberFormatException e) {
            return number + "";
        }
    }
    
    /**
     * Example: "1234567.891" becomes "1,234,567.89" in a locale with comma grouping, and "abc" is
     * returned unchanged. A null amount throws NullPointerException from Double.valueOf.
     */
    public static String formatAmountString(String amount) {
        double amountNum = 0;
        try {
            amountNum = Double.valueOf(amount);
            amount = formatGroupedAmount(amountNum);
        } catch (NumberFormatException e) {
            // not a number: return the text unchanged
        }
        return amount;
    }
    
    public static double parseDouble(String number) {
        double num = 0;
        try {
            num = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            // not a number: fall back to 0
        }
        return num;
    }
    
    /**
     * The percent pattern multiplies by 100 and keeps at most two decimals: 0.1234 gives "12.34%"
     * and 0.5 gives "50%".
     */
    public static String formatPercent(double number) {
        try {
            return new DecimalFormat("#0.##%").format(number);
        } catch (NumberFormatException e) {
            return number + "";
        }
    }
    
    public static float parseFloat(String number) {
        float num = 0;
        try {
            num = Float.parseFloat(number);
        } catch (NumberFormatException e) {
            // not a number: fall back to 0
        }
        return num;
    }
    
    public static String formatGroupedAmount(double number) {
        try {
            return new DecimalFormat(",##0.00").format(number);
        } catch (NumberFormatException e) {
            return number + "";
        }
    }

}
