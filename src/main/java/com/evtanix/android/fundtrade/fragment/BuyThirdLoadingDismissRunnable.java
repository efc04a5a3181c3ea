/*
 * Dismisses the owner's loadingDialog2 only when it exists and is showing, then nulls the field; a
 * null or hidden dialog is left as it is.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 关闭提示框
 * 
 */
final class BuyThirdLoadingDismissRunnable implements Runnable
{

	final BuyThirdFragment owner;
	
	
	BuyThirdLoadingDismissRunnable(BuyThirdFragment buyThirdFragment)
	{
		owner = buyThirdFragment;
	}
	
	
	@Override
	public final void run()
	{
		
		if (owner.loadingDialog2 != null && owner.loadingDialog2.isShowing())
		{
			owner.loadingDialog2.dismiss();
			owner.loadingDialog2 = null;
		}
	}
}
