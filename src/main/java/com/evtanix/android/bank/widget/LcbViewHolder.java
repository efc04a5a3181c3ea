/*
 * Holds one product-list row's child views so LcbListAdapter can rebind recycled rows without
 * repeated lookups.
 */
package com.evtanix.android.bank.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class LcbViewHolder {

	ImageView icon;
	TextView title;

	TextView minAmount;

	TextView yieldText;

	TextView dateText;
	final LcbListView listView;

	LcbViewHolder(LcbListView lcblistview) {
		super();
		listView = lcblistview;
	}
	
}
