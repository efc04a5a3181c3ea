/*
 * Caches one trade-detail row's arrow and six text views for TradeDetailAdapter, so they are
 * looked up once per inflated row.
 */
package com.evtanix.android.fundtrade.view;

import android.widget.ImageView;
import android.widget.TextView;

final class TradeDetailHolder {

	final TradeDetailAdapter adapter;
	
	ImageView arrowIcon = null;
	
	TextView fundNameText = null;
	TextView fundCodeText = null;
	TextView statusText = null;
	TextView timeText = null;
	TextView amountText = null;
	TextView typeText = null;

	TradeDetailHolder(TradeDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
