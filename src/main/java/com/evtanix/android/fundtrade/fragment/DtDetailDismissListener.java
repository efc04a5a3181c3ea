/*
 * Dialog callback for DtDetailDisposeFragment that dismisses the dialog whatever button index is
 * pressed and leaves the owner untouched.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 定投详情关闭对话框
 */
final class DtDetailDismissListener implements DialogCallback
{
	
	final DtDetailDisposeFragment owner;
	
	
	DtDetailDismissListener(DtDetailDisposeFragment dtDetailDisposeFragment)
	{
		owner = dtDetailDisposeFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		dialog.dismiss();
	}
}
