/*
 * Caches one payment row's six TextViews, attached as the row's tag.
 */
package com.evtanix.android.fundtrade.view;

import android.widget.TextView;

final class PaymentViewHolder {

	TextView fundNameView;
	
	TextView fundCodeView;
	
	TextView amountView;
	
	TextView dateView;
	
	TextView volView;
	
	TextView checkFlagView;
	
}
