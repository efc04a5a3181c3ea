/*
 * Dialog button callback for BuyThirdFragment: whichever button index arrives, the owner's
 * passwordEdit is emptied and then the dialog is dismissed.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 清空交易密码并关闭对话框
 * 
 */
final class BuyThirdClearPasswordListener implements DialogCallback
{

	final BuyThirdFragment owner;
	
	BuyThirdClearPasswordListener(BuyThirdFragment buyThirdFragment)
	{
		owner = buyThirdFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
		{
			owner.passwordEdit.setText("");
			dialog.dismiss();
		}
	}
