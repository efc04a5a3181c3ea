/*
 * Dismisses the owner's loadingDialog4 only when it exists and is showing, then nulls the field; a
 * null or hidden dialog leaves everything unchanged.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 定投详情关闭提示框
 * 
 */
final class DtDetailLoadingDismissRunnable implements Runnable
{

	
	final DtDetailDisposeFragment owner;
	
	
	DtDetailLoadingDismissRunnable(DtDetailDisposeFragment dtDetailDisposeFragment)
	{
		owner = dtDetailDisposeFragment;
	}
	
	
	@Override
	public final void run()
	{
		if (owner.loadingDialog4 != null && owner.loadingDialog4.isShowing())
		{
			owner.loadingDialog4.dismiss();
			owner.loadingDialog4 = null;
		}
	}
}
