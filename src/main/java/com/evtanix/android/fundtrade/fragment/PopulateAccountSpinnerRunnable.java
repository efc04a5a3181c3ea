/*
 * Fills the recharge screen: the fund name, the minimum-amount hint, a zeroed limit, and the bank
 * account spinner built from accInfoList. Nothing happens if the fragment is not added. A choice
 * in the spinner is handled by AccountSelectedListener, which reaches the fragment back through
 * this runnable.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.ArrayAdapter;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.util.LogUtil;

import java.util.List;

final class PopulateAccountSpinnerRunnable implements Runnable {
    final SybRechargeSecondFragment fragment;

    PopulateAccountSpinnerRunnable(SybRechargeSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            String fundName = fragment.fundNameView.getText().toString();
            // The fund name from the buy bean is used only when the view is still empty, so any
            // text already shown is kept; in that case buyBean must be set.
            if ("".equals(fundName) || fundName.length() == 0)
                fragment.fundNameView.setText(fragment.buyBean.getParamOpenFundAccBean().getFundName());
            // The hint prefers minAmount. When minAmount is null or empty, it falls back to
            // buyBean.getMinBuy(), which also needs buyBean to be set.
            if (fragment.minAmount != null && !"".equals(fragment.minAmount))
                fragment.amountInput.setHint(fragment.getString(R.string.amount_hint) +
                        fragment.minAmount + fragment.getString(R.string.amount_yuan));
            else
                fragment.amountInput.setHint(fragment.getString(R.string.amount_hint) +
                        fragment.buyBean.getMinBuy() + fragment.getString(R.string.amount_yuan));
            fragment.limitView.setText("0");
            List<String> items = SybRechargeSecondFragment.toSummaryList(fragment.accInfoList);
            if (items != null && items.size() > 0) {
                fragment.bankAdapter = new ArrayAdapter<String>(fragment.getActivity(),
                        R.layout.simple_spinner_item2, items);
                fragment.bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.bankSpinner.setAdapter(fragment.bankAdapter);
                // Makes the spinner clickable again, undoing DisableSpinnerRunnable if it disabled
                // it earlier.
                fragment.bankSpinner.setClickable(true);
                fragment.bankSpinner.setSelection(0);
                fragment.bankSpinner.setOnItemSelectedListener(new AccountSelectedListener(this));
            } else {
                // With no account summaries, the spinner keeps its previous adapter, listener and
                // click state.
                LogUtil.stop();
            }
        }
    }
}
