/*
 * Caches the three text views of one enchashment list row, together with its fragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.TextView;

/* 变现列表项视图缓存 */
final class SybEnchashmentViewHolder {
	TextView firstView;
	TextView secondView;
	TextView thirdView;
	final SybEnchashmentFragment fragment;

	SybEnchashmentViewHolder(SybEnchashmentFragment f) {
		this.fragment =f ;
	}
}
