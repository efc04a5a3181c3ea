/*
 * Single-method callback that WXEntryActivity invokes after a successful share response.
 */
package com.evtanix.android.bank.wxapi;

public interface ShareCallback {
	
	void onShareSuccess();
}
