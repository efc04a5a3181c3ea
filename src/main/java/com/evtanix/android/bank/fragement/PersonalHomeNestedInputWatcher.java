/*
 * Watcher that PersonalHomeInputWatcher attaches to the calculator's second input. After each edit
 * there it repeats the same check: the confirm button gets the ok drawable and becomes clickable
 * only when both inputs have text, and otherwise gets the nook drawable and stops taking clicks.
 */
package com.evtanix.android.bank.fragement;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.evtanix.android.bank.R;

final class PersonalHomeNestedInputWatcher implements TextWatcher {
    private final EditText firstInput;
    final PersonalHomeInputWatcher parentWatcher;
    private final Button confirmButton;
    private final EditText secondInput;

    PersonalHomeNestedInputWatcher(PersonalHomeInputWatcher parentWatcher, EditText firstInput, EditText secondInput, Button confirmButton) {
        this.parentWatcher = parentWatcher;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.confirmButton = confirmButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The early returns give three outcomes: both inputs filled enables the button, first
        // filled but second empty disables it, and first empty disables it.
        if (PersonalHomeFragment.hasText(this.firstInput)) {
            if (PersonalHomeFragment.hasText(this.secondInput)) {
                this.confirmButton.setBackgroundResource(R.drawable.ths_shape_btcalc_ok);
                this.confirmButton.setClickable(true);
                return;
            }
            this.confirmButton.setBackgroundResource(R.drawable.ths_shape_btcalc_nook);
            this.confirmButton.setClickable(false);
            return;
        }
        this.confirmButton.setBackgroundResource(R.drawable.ths_shape_btcalc_nook);
        this.confirmButton.setClickable(false);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
