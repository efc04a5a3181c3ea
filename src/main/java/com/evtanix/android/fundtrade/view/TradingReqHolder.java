/*
 * Caches one trading-request row's arrow and six text views for TradingReqAdapter, found once per
 * inflated row.
 */
package com.evtanix.android.fundtrade.view;

import android.widget.ImageView;
import android.widget.TextView;

final class TradingReqHolder {

	final TradingReqAdapter adapter;

	ImageView arrowIcon = null;

	TextView fundNameText = null;
	TextView fundCodeText = null;
	TextView statusText = null;
	TextView timeText = null;
	TextView volumeText = null;
	TextView typeText = null;

	TradingReqHolder(TradingReqAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
