/*
 * Rebuilds the plan list screen while the fragment is attached. It styles the empty-state text
 * around the plan count, makes a new adapter over the fragment's plans, restores the saved scroll
 * position and installs the item click listener.
 */
package com.evtanix.android.fundtrade.fragment;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.evtanix.android.fundtrade.view.PlanAdapter;

/* 列表更新 */
final class PlanListUpdateRunnable implements Runnable {
	final PlanListFragment fragment;

	PlanListUpdateRunnable(PlanListFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		if (!this.fragment.isAdded()) {
			return;
		}
		final String emptyInfo = this.fragment.getString(2131230952) + this.fragment.listCountText
				+ this.fragment.getString(2131230953);
		final Spannable spannable = new SpannableString(emptyInfo);
		// Bold and 1.2x size both cover offsets 3 up to 3 plus the count length. With a count text
		// of "12", characters 3 to 5 are styled.
		spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, this.fragment.listCountText.length() + 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(1.2f), 3, this.fragment.listCountText.length() + 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.fragment.emptyText.setText(spannable);
		this.fragment.planAdapter = new PlanAdapter(this.fragment.getActivity(), this.fragment.getActivity(),
				this.fragment.plans);
		this.fragment.planListView.setAdapter(this.fragment.planAdapter);
		// Restores the saved first visible position and its top offset, so the new adapter does
		// not reset the scroll.
		this.fragment.planListView.setSelectionFromTop(this.fragment.firstVisiblePosition, this.fragment.firstItemTop);
		this.fragment.planListView.setOnItemClickListener(new PlanItemClickListener(this));
	}
}
