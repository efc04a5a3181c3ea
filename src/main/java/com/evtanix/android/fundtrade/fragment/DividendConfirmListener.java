package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 分红提示框按钮事件监听
 * 
 */
final class DividendConfirmListener implements DialogCallback
{
	

	final DividendFragment owner;
	
	DividendConfirmListener(DividendFragment dividendFragment)
	{
		owner = dividendFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		dialog.dismiss();
		// The cache is cleared before popBack, so what follows does not reuse a cached reply.
		MiddlewareProxy.clearRequestCache();
		DividendFragment.popBack(owner);
		
	}
}
