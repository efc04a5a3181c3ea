/*
 * Passes every finished edit of an amount field to BuySecondFragment.updateShareEstimate. It also
 * passes two rates and two target views that are fixed when the watcher is built, so one fragment
 * method can serve several fields that use different rates.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * @see com.evtanix.android.fundtrade.fragment.BuySecondFragment
 */
final class AmountTextWatcher implements TextWatcher {
    
    /**
     * 所属fragment
     */
    final BuySecondFragment fragment;

    private final double firstRate;
    
    private final double secondRate;
    
    private final TextView firstView;
    
    private final TextView secondView;

    AmountTextWatcher(BuySecondFragment fragment, 
            double firstRate, double secondRate, 
            TextView firstView, TextView secondView) {
        this.fragment = fragment;
        this.firstRate = firstRate;
        this.secondRate = secondRate;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void afterTextChanged(Editable edit) {
        String text = edit.toString();
        // Runs once the Editable has changed, and the other two hooks stay empty, so the estimate
        // is recomputed once per edit from the field's full current text.
        fragment.updateShareEstimate(text, firstRate, secondRate, firstView, secondView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
