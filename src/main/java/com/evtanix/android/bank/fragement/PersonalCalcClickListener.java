/*
 * Click handler for the personal home calculator. It reads the trimmed amount and rate inputs,
 * computes a profit once with the product's rate and once with the fixed rate string "0.35", and
 * writes both results, thousands-formatted with a 元 suffix, into two text views.
 */
package com.evtanix.android.bank.fragement;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.manager.PersonalBasicData;

final class PersonalCalcClickListener implements View.OnClickListener {
    private final EditText amountInput;
    private final PersonalBasicData basicData;
    final PersonalHomeFragment fragment;
    private final TextView profitBelowView;
    private final TextView profitView;
    private final EditText rateInput;

    PersonalCalcClickListener(PersonalHomeFragment fragment, EditText amountInput, PersonalBasicData basicData, EditText rateInput, TextView profitView, TextView profitBelowView) {
        this.fragment = fragment;
        this.amountInput = amountInput;
        this.basicData = basicData;
        this.rateInput = rateInput;
        this.profitView = profitView;
        this.profitBelowView = profitBelowView;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.reportSimpleEvent("1436");
        // calculateProfit receives the amount text, a rate string and the second input's text in
        // that order; its result goes through formatThousands before 元 is appended.
        this.profitView.setText(new StringBuilder(String.valueOf(PersonalHomeFragment.formatThousands(PersonalHomeFragment.calculateProfit(this.amountInput.getText().toString().trim(), this.basicData.getRate(), this.rateInput.getText().toString().trim())))).append("元").toString());
        // Same computation as above, but the fixed string "0.35" replaces basicData.getRate();
        // this figure goes to the lower text view.
        this.profitBelowView.setText(new StringBuilder(String.valueOf(PersonalHomeFragment.formatThousands(PersonalHomeFragment.calculateProfit(this.amountInput.getText().toString().trim(), "0.35", this.rateInput.getText().toString().trim())))).append("元").toString());
    }
}
