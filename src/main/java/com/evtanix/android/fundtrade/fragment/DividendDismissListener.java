/*
 * Dialog callback for DividendFragment that dismisses the dialog on any button index and leaves
 * the owner untouched.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 分红提示框关闭
 * 
 */
final  class DividendDismissListener implements DialogCallback
{

	final DividendFragment owner;
	
	
	DividendDismissListener(DividendFragment dividendFragment)
	{
		owner = dividendFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		dialog.dismiss();
	}
}
