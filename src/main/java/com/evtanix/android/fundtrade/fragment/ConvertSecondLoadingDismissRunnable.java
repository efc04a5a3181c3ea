/*
 * Dismisses the owner's loadingDialog3 only when it exists and is showing, then calls
 * ConvertSecondFragment.clearLoadingDialog on the owner; otherwise it does nothing.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 关闭提示框
 * 
 */
final class ConvertSecondLoadingDismissRunnable implements Runnable
{

	
	final ConvertSecondFragment owner;
	
	
	ConvertSecondLoadingDismissRunnable(ConvertSecondFragment convertSecondFragment)
	{
		owner = convertSecondFragment;
	}
	
	
	@Override
	public final void run()
	{
		if (owner.loadingDialog3 != null && owner.loadingDialog3.isShowing())
		{
			owner.loadingDialog3.dismiss();
			ConvertSecondFragment.clearLoadingDialog(owner);
		}
	}
}
