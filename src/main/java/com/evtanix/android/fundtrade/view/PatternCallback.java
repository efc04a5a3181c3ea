package com.evtanix.android.fundtrade.view;

/**
 * Listener of the pattern lock view
 */
public interface PatternCallback {
    
}
