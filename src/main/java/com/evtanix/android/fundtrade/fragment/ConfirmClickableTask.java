/*
 * Runnable that makes the fragment's account spinner unclickable if the fragment holds no buy data
 * at the moment it runs; otherwise it changes nothing.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * @see com.evtanix.android.fundtrade.fragment.BuySecondFragment
 */
final class ConfirmClickableTask implements Runnable {
    
    /**
     * 所属fragment
     */
    final BuySecondFragment fragment;

    ConfirmClickableTask(BuySecondFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        if (fragment.buyBean == null) {
            fragment.accountSpinner.setClickable(false);
        }
    }

}
