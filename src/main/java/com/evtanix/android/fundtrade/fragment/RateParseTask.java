/*
 * Runnable that splits a pipe-separated rate string into the fragment's discount base and fee-rate
 * base. It then shows the fee and refreshes the share count from the amount currently typed.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * @see com.evtanix.android.fundtrade.fragment.BuySecondFragment
 */
final class RateParseTask implements Runnable {
    
    /**
     * 所属fragment
     */
    final BuySecondFragment fragment;
    
    /**
     * 费率
     */
    private final String rateText;

    RateParseTask(BuySecondFragment fragment, String rateText) {
        this.fragment = fragment;
        this.rateText = rateText;
    }
    
    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        // The pipe is escaped because split takes a regex. For "a|0.8|1.5" the discount base
        // becomes 0.8 and the fee-rate base 1.5.
        String[] rates = rateText.split("\\|");
        // With fewer than three fields, as in "a|0.8", both bases fall back to "0".
        if (rates.length > 2) {
            fragment.discountBase = rates[1];
            fragment.feeRateBase = rates[2];
        } else {
            fragment.discountBase = "0";
            fragment.feeRateBase = "0";
        }
        fragment.updateFeeDisplay(fragment.buyBean, fragment.feeRateBase, fragment.discountBase);
        String amountText = fragment.etAmount.getText().toString();
        if (amountText != null && !"".equals(amountText)) {
            fragment.updateShareCount(amountText, fragment.selectedAccountId);
        } else {
            fragment.tvShareCount.setText("0");
        }
    }

}
