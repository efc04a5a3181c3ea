/*
 * Dialog callback for ConvertSecondFragment: on any button index it first dismisses the dialog,
 * then sets the owner's passwordInput to the empty string.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 转换清空交易密码对话框
 * 
 */
final class ConvertSecondClearPasswordListener implements DialogCallback
{

	
	final ConvertSecondFragment owner;
	
	
	ConvertSecondClearPasswordListener(ConvertSecondFragment convertSecondFragment)
	{
		owner = convertSecondFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		dialog.dismiss();
		owner.passwordInput.setText("");
	}
}
