/*
 * Watches the purchase amount field. After each edit it hands the whole text to the fragment,
 * which refreshes the bonus display from its bonus info and the share count for the selected
 * account.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @see com.evtanix.android.fundtrade.fragment.BuySecondFragment
 */
final class InputTextWatcher implements TextWatcher {
    
    /**
     * 所属fragment
     */
    final BuySecondFragment fragment;

    InputTextWatcher(BuySecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable edit) {
        String amount = edit.toString();
        fragment.updateBonusDisplay(amount, fragment.bonusInfo);
        fragment.updateShareCount(amount, fragment.selectedAccountId);
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
