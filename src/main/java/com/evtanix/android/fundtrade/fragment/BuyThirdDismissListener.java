/*
 * Dialog button callback for BuyThirdFragment that dismisses the dialog on any button index and
 * changes no other state.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 买三关闭对话框
 * 
 */
final class BuyThirdDismissListener implements DialogCallback
{

	
	final BuyThirdFragment owner;
	
	BuyThirdDismissListener(BuyThirdFragment buyThirdFragment)
	{
		owner = buyThirdFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		dialog.dismiss();
	}
}
