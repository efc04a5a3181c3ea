/*
 * Dismisses the owner's progressDialog only when it exists and is showing, then calls
 * DividendFragment.clearProgressDialog on the owner; otherwise does nothing.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 关闭提示框
 * 
 */
final class DividendLoadingDismissRunnable implements Runnable
{
	final DividendFragment owner;
	
	
	DividendLoadingDismissRunnable(DividendFragment dividendFragment)
	{
		owner = dividendFragment;
	}
	
	
	@Override
	public final void run()
	{
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
		{
			owner.progressDialog.dismiss();
			DividendFragment.clearProgressDialog(owner);
		}
	}
}
