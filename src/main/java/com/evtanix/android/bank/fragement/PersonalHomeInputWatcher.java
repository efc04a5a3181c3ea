/*
 * Enables the calculator's confirm button only while both inputs contain text, switching its
 * background between the ok and nook drawables and setting its clickability to match. Attached to
 * the first input, it adds a PersonalHomeNestedInputWatcher to the second input on the first
 * change that leaves the first input non-empty. After that, edits in either field re-evaluate the
 * button. Before it, edits in the second input alone do not update the button.
 */
package com.evtanix.android.bank.fragement;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.evtanix.android.bank.R;

final class PersonalHomeInputWatcher implements TextWatcher {
    private final EditText firstInput;
    final PersonalHomeFragment fragment;
    private final Button confirmButton;
    private final EditText secondInput;
    /**
     * Stays null until the first input first holds text; keeping it stops the nested watcher from
     * being added more than once.
     */
    private PersonalHomeNestedInputWatcher secondInputWatcher;

    PersonalHomeInputWatcher(PersonalHomeFragment fragment, EditText firstInput, EditText secondInput, Button confirmButton) {
        this.fragment = fragment;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.confirmButton = confirmButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (PersonalHomeFragment.hasText(this.firstInput)) {
            if (PersonalHomeFragment.hasText(this.secondInput)) {
                this.confirmButton.setBackgroundResource(R.drawable.ths_shape_btcalc_ok);
                this.confirmButton.setClickable(true);
            } else {
                this.confirmButton.setBackgroundResource(R.drawable.ths_shape_btcalc_nook);
                this.confirmButton.setClickable(false);
            }
            // The first change that leaves text in the first input registers one watcher on the
            // second input, so edits there also refresh the button.
            if (this.secondInputWatcher == null) {
                // The two inputs are passed to the nested watcher in swapped order; its check
                // needs both inputs to have text, so the swap does not change the outcome.
                this.secondInputWatcher = new PersonalHomeNestedInputWatcher(this, this.secondInput, this.firstInput, this.confirmButton);
                this.secondInput.addTextChangedListener(this.secondInputWatcher);
            }
        } else {
            // With the first input empty, the button is disabled whatever the second input holds.
            this.confirmButton.setBackgroundResource(R.drawable.ths_shape_btcalc_nook);
            this.confirmButton.setClickable(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
