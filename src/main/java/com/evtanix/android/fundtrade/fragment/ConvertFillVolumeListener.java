/*
 * Click listener that writes a text fixed at construction into the ConvertFragment's volumeInput,
 * replacing what it held; each instance carries exactly one such text.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/**
 * 点击时把给定文本填入份额输入框
 * 
 */
final class ConvertFillVolumeListener implements View.OnClickListener
{
	private final String fillText;
	
	final ConvertFragment owner;

	/**
	 * @param convertFragment 
	 * @param pfillText 填写的文本
	 */
	ConvertFillVolumeListener(ConvertFragment convertFragment,String pfillText){
		owner = convertFragment;
		fillText = pfillText;
	}

	@Override
	public final void onClick(View v)
	{
		owner.volumeInput.setText(fillText);
	}
}
