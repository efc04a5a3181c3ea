package com.evtanix.android.fundtrade.fragment;

// if no buy bean has been loaded, disable the spinner
final class DisableSpinnerRunnable implements Runnable {
    final SybRechargeSecondFragment fragment;

    DisableSpinnerRunnable(SybRechargeSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Leaves the spinner alone once a buy bean exists.
        if (fragment.buyBean == null) {
            fragment.bankSpinner.setClickable(false);
        }
    }
}
