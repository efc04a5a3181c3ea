/*
 * Fills the convert success page from the owner's convertDetail, doing nothing while the fragment
 * is detached or before any detail has arrived.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/**
 * 显示转换成功详情
 * 
 */
final class ConvertSuccessDetailRunnable implements Runnable
{
	final ConvertSuccessFragment owner;
	
	
	ConvertSuccessDetailRunnable(ConvertSuccessFragment convertSuccessFragment)
	{
		owner = convertSuccessFragment;
	}
	
	
	@Override
	public final void run()
	{
		if (owner.isAdded() && owner.convertDetail != null)
		{
			// The status reads the prefix, the applied volume and the unit; e.g. a volume of
			// 100.00 gives 成功转换:100.00份.
			owner.statusText.setText("成功转换:" + owner.convertDetail.getNd_applicationvol() + "份");
			owner.detailLayout.setVisibility(View.VISIBLE);
			owner.iconView.setVisibility(View.VISIBLE);

			owner.dateText.setText(owner.convertDetail.getVc_accepttime());
			owner.shareText.setText(owner.convertDetail.getVc_confirmtime());
		}
	}
}
