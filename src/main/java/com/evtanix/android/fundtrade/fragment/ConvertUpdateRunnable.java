/*
 * Redraws the convert page from fundBean as it stands when run executes, by handing it to
 * ConvertFragment.showFundInfo.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 用fundBean更新转换页面的runnable
 * 
 */
final class ConvertUpdateRunnable implements Runnable
{

	final ConvertFragment owner;
	
	
	ConvertUpdateRunnable(ConvertFragment convertFragment)
	{
		owner = convertFragment;
	}
	
	
	@Override
	public final void run()
	{
		ConvertFragment.showFundInfo(owner,owner.fundBean);
	}
}
