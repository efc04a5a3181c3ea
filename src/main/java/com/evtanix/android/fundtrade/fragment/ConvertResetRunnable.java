/*
 * Puts the convert page back to its hint state: helpLayout hidden, hintView shown, and
 * confirmButton given the confirm background and made unclickable, so it cannot be pressed until
 * something enables it again.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.R;

/**
 * 隐藏帮助布局、显示提示并禁用确认按钮
 * 
 */
final class ConvertResetRunnable implements Runnable
{

	
	final ConvertFragment owner;
	
	
	ConvertResetRunnable(ConvertFragment convertFragment)
	{
		owner = convertFragment;
	}
	
	
	@Override
	public final void run()
	{
		owner.helpLayout.setVisibility(View.GONE);
		owner.hintView.setVisibility(View.VISIBLE);

		owner.confirmButton.setBackgroundResource(R.drawable.button_confirm_background);
		owner.confirmButton.setClickable(false);
	}
}
