/*
 * Enables the confirm button only while the password field holds text, and swaps its background
 * between two drawables to match. It reads passwordInput directly rather than the Editable passed
 * in, so the result always reflects that field, whichever view the watcher is attached to.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.fundtrade.R;

final class RechargeInputWatcher implements TextWatcher {
    final SybRechargeSecondFragment fragment;

    RechargeInputWatcher(SybRechargeSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = fragment.passwordInput.getText().toString();
        // Any single character, including a space, counts as input and enables the button.
        if (value.length() > 0) {
            fragment.confirmButton.setBackgroundResource(R.drawable.bjdshdtj_anniu_2);
            fragment.confirmButton.setClickable(true);
        } else {
            fragment.confirmButton.setBackgroundResource(R.drawable.bjdshdtj_anniu_1);
            fragment.confirmButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
