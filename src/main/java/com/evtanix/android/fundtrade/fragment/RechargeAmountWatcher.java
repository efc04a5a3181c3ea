/*
 * Limits the recharge amount field to at most two decimal places and refreshes the computed amount
 * after each edit. The shared hasRequested flag keeps the watcher from handling the text change
 * that its own setText causes.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class RechargeAmountWatcher implements TextWatcher {
    final SybRechargeSecondFragment fragment;

    RechargeAmountWatcher(SybRechargeSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Guard against re-entry caused by setText below
        if (!fragment.hasRequested) {
            fragment.hasRequested = true;
            String amount = s.toString();
            // Splitting on a literal dot trims the fraction. "12.345" becomes "12.34". "1.2.3"
            // becomes "1.2", because the later parts are dropped. "12." yields only one part,
            // because trailing empty strings are removed, so it is kept as typed.
            String[] vols = amount.split("[.]");
            StringBuilder buf = new StringBuilder();
            if (vols.length > 1) {
                String _tempStr;
                if (vols[1].length() > 2) {
                    _tempStr = vols[1].substring(0, 2);
                } else {
                    _tempStr = vols[1];
                }
                buf.append(vols[0]).append(".").append(_tempStr);
                amount = buf.toString();
            }

            fragment.amountInput.setText(amount);
            // Puts the cursor back at the end after the text is replaced, so typing continues
            // after the last digit.
            fragment.amountInput.setSelection(fragment.amountInput.length());
            // Cleared before showComputedAmount, so the guard covers only the setText call above.
            fragment.hasRequested = false;

            SybRechargeSecondFragment.showComputedAmount(fragment, amount, fragment.tradeResult);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
