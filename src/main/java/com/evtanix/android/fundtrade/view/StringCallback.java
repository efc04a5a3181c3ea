package com.evtanix.android.fundtrade.view;

/**
 * Callback that delivers a string result
 */
public interface StringCallback {
    /**
     * call back the result value
     * @param result result value
     */
	public void onResult(String result);
}
