/*
 * Shows the deduction records only once the fragment is added and the list is non-empty: the empty
 * view is hidden and the list view made visible with a new adapter.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.view.PaymentListAdapter;

/**
 * 扣款记录列表加载
 * 
 */
final class DtPaymentListRunnable implements Runnable
{

	final DtDetailListFragment owner;
	
	
	DtPaymentListRunnable(DtDetailListFragment dtDetailListFragment)
	{
		owner = dtDetailListFragment;
	}
	
	
	@Override
	public final void run()
	{
		if(owner.isAdded()){
			// With a null or empty list nothing changes, so emptyView keeps whatever visibility it
			// had.
			if (owner.paymentRecords != null && owner.paymentRecords.size() > 0)
			{
				owner.emptyView.setVisibility(View.GONE);
				owner.recordListView.setVisibility(View.VISIBLE);
				// A new PaymentListAdapter is built on every run, over the owner's current
				// paymentRecords.
				owner.recordAdapter = new PaymentListAdapter(owner.getActivity(), owner.paymentRecords);
				owner.recordListView.setAdapter(owner.recordAdapter);
			}
		}
	}
}
