/*
 * Dialog callback for DividendFragment: whichever button index arrives, the owner's passwordInput
 * is set to the empty string.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 分红清空交易密码对话框
 * 
 */
final class DividendClearPasswordListener implements DialogCallback
{

	
	final DividendFragment owner;
	
	
	DividendClearPasswordListener(DividendFragment dividendFragment)
	{
		owner = dividendFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		owner.passwordInput.setText("");
	}
}
