/*
 * Runnable that sets the fragment's previous and next buttons according to how many net-value
 * entries the given list holds.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;

import java.util.List;

final class ZcpzUpdateButtonsRunnable implements Runnable {
    private final List list;
    final PersonalProductZcpzFragment fragment;

    ZcpzUpdateButtonsRunnable(PersonalProductZcpzFragment fragment, List backList) {
        this.fragment = fragment;
        this.list = backList;
    }

    @Override
    public final void run() {
        // With exactly one entry there is nothing to page to, so both buttons get their disabled
        // images and stop taking clicks.
        if (this.list.size() == 1) {
            this.fragment.nextButton.setImageResource(R.drawable.ths_product_right_disable);
            this.fragment.prevButton.setImageResource(R.drawable.ths_product_left_disable);
            this.fragment.nextButton.setClickable(false);
            this.fragment.prevButton.setClickable(false);
            return;
        }
        // With any other size, including zero, both buttons become clickable and the next button
        // gets the ths_product_risk image, while the previous button's image is left as it was.
        this.fragment.nextButton.setImageResource(R.drawable.ths_product_risk);
        this.fragment.nextButton.setClickable(true);
        this.fragment.prevButton.setClickable(true);
    }
}
