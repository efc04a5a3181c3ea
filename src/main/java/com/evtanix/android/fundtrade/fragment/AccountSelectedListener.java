/*
 * Handles a choice in the bank account spinner. It stores the chosen account in the buy bean,
 * looks up that account's entry in bankAlgMap, and recomputes the shown amount from the text
 * currently in the amount field. It reaches the fragment's fields through the runnable that filled
 * the spinner.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.FundTradeAccInfo;

final class AccountSelectedListener implements AdapterView.OnItemSelectedListener {
    final PopulateAccountSpinnerRunnable outer;

    AccountSelectedListener(PopulateAccountSpinnerRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FundTradeAccInfo accInfo = (FundTradeAccInfo) outer.fragment.accInfoList.get(position);
        outer.fragment.buyBean.setFundTradeAccInfo(accInfo);
        // When bankAlgMap is null or empty, tradeResult keeps whatever value it already had and is
        // not cleared.
        if (outer.fragment.bankAlgMap != null && outer.fragment.bankAlgMap.size() > 0)
            outer.fragment.tradeResult = (String) outer.fragment.bankAlgMap.get(accInfo.getTransActionAccountId());
        String amount = outer.fragment.amountInput.getText().toString();
        SybRechargeSecondFragment.showComputedAmount(outer.fragment, amount, outer.fragment.tradeResult);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
