package com.evtanix.android.bank.widget;

/**
 * Declares no methods.
 */
public abstract interface OnTabReselectedListener {
}
