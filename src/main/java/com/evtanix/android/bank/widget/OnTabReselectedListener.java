package com.evtanix.android.bank.widget;

/**
 * Told when the tab that is already selected is tapped again.
 */
public abstract interface OnTabReselectedListener {
    void onTabReselected(int position);
}
