package com.evtanix.android.fundtrade.fragment;

import java.util.List;

/* 适配器设置 */
final class SybAdapterSetRunnable implements Runnable {
	final SybEnchashmentFragment fragment;
	
	SybAdapterSetRunnable(SybEnchashmentFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		if (this.fragment.isAdded()) {
			// Holds the details lock while building the adapter. An empty list leaves the current
			// adapter in place.
			synchronized (this.fragment.details) {
				if (this.fragment.details !=null && this.fragment.details.size() > 0) {
					final List details = this.fragment.details;
					this.fragment.adapter = new EnchaseDetailAdapter(this.fragment, details);
					this.fragment.listView.setAdapter(this.fragment.adapter);
				}
			}
		}
	}
}
