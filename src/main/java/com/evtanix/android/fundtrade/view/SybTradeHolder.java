/*
 * Caches one trade row's six text views so SybTradeAdapter can find them again through the row's
 * tag.
 */
package com.evtanix.android.fundtrade.view;

import android.widget.TextView;

public final class SybTradeHolder {

	final SybTradeAdapter adapter;
	
	TextView fundNameText = null;
	TextView fundCodeText = null;
	TextView statusText = null;
	TextView timeText = null;
	TextView amountText = null;
	TextView typeText = null;

	public SybTradeHolder(SybTradeAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
