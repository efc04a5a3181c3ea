/*
 * Passes the stored list to ConvertFragment.showTargetFunds only while the fragment is added to
 * its activity, so a detached page receives nothing.
 */
package com.evtanix.android.fundtrade.fragment;

import java.util.List;

/**
 * 页面已添加时把列表数据交给转换页面
 * 
 */
final class ConvertListRunnable implements Runnable
{

	private final List items;
	
	final ConvertFragment owner;
	
	
	ConvertListRunnable(ConvertFragment convertFragment,List dataList){
		owner = convertFragment;
		items = dataList;
	}

	@Override
	public final void run()
	{
		if(owner.isAdded()){
		ConvertFragment.showTargetFunds(owner,items);
		}
	}
}
