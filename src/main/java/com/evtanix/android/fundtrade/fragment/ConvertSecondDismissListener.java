/*
 * Dialog callback for ConvertSecondFragment that dismisses the dialog whatever button index is
 * pressed and touches nothing else on the owner.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 转换关闭对话框
 * 
 */
final class ConvertSecondDismissListener implements DialogCallback
{

	final ConvertSecondFragment owner;
	
	
	ConvertSecondDismissListener(ConvertSecondFragment convertSecondFragment)
	{
		owner = convertSecondFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		dialog.dismiss();
	}
}
