/*
 * Dialog callback for DtDetailDisposeFragment: any button index sets the owner's passwordInput to
 * the empty string, and no other owner state changes.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 定投详情清空交易密码对话框
 * 
 */
final class DtDetailClearPasswordListener implements DialogCallback
{

	
	final DtDetailDisposeFragment owner;
	
	
	DtDetailClearPasswordListener(DtDetailDisposeFragment dtDetailDisposeFragment)
	{
		owner = dtDetailDisposeFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		owner.passwordInput.setText("");
	}
}
