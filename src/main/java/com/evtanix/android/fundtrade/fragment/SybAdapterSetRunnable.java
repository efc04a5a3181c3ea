/*
 * Sets a new adapter over the fragment's details once the fragment is attached, if that list is
 * non-null and non-empty.
 */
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
			final List current = this.fragment.details;
			// Locking the list keeps the size check and the adapter creation together, relative to
			// other code that locks it.
			if (current != null) synchronized (current) {
				if (current.size() > 0) {
					final List details = current;
					this.fragment.adapter = new EnchaseDetailAdapter(this.fragment, details);
					this.fragment.listView.setAdapter(this.fragment.adapter);
				}
			}
		}
	}
}
