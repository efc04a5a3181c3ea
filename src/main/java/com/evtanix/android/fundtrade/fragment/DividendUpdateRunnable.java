/*
 * Applies the owner's fundBean through DividendFragment.setDividendOptions, and does nothing while
 * fundBean is still null.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 分红页面数据更新
 * 
 */
final class DividendUpdateRunnable implements Runnable
{

	
	final DividendFragment owner;
	
	
	DividendUpdateRunnable(DividendFragment dividendFragment)
	{
		owner = dividendFragment;
	}
	
	
	@Override
	public final void run()
	{
		if (owner.fundBean != null)
		{
			DividendFragment.setDividendOptions(owner,owner.fundBean);
		}
	}
}
