/*
 * Caches the views of one single-fund detail row, so SingleFundDetailAdapter looks them up once
 * per inflated row and later reads them back from the view tag.
 */
package com.evtanix.android.fundtrade.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/* 单只基金详情的ViewHolder类 */
final class SingleFundViewHolder {
	
	final SingleFundDetailAdapter adapter;
	
	TextView primaryText = null;
	TextView rateText = null;
	//ID为3的控件代表该行的日期
	TextView dateText = null;
	TextView volumeText = null;
	TextView statusText = null;
	//该行的箭头标志
	ImageView arrowIcon = null;
	LinearLayout rowLayout = null;

	SingleFundViewHolder(SingleFundDetailAdapter adapter) {
		this.adapter = adapter;
	}

}
