/*
 * Handles a pick in ConvertFragment's target-fund selector: it records the index, undoes any
 * agreement already given, copies the chosen fund's name, code and share type into fundBean, and
 * re-checks risk for the new target.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.ConvertQueryFundBean;

import java.util.List;

/**
 * 转换目标基金选择事件监听
 * 
 */
final class ConvertTargetSelectedListener implements AdapterView.OnItemSelectedListener
{
	final ConvertFragment owner;
	
	private final List fundList;
	
	
	ConvertTargetSelectedListener(ConvertFragment convertFragment,List dataList){
		owner = convertFragment;
		fundList = dataList;
	}


	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		owner.selectedIndex = position;
		/* 重置同意协议及按钮 */
		if (owner.warningLayout.getVisibility() == View.VISIBLE)
		{
			// The agreement box and confirm button are reset only while the warning block is
			// visible, so a changed target needs the box ticked again.
			owner.agreeCheckBox.setChecked(false);
			owner.confirmButton.setBackgroundResource(R.drawable.button_confirm_background);
			owner.confirmButton.setClickable(false);
		}
		// position must index fundList, and each element must be a ConvertQueryFundBean; e.g.
		// position 2 copies the fields of fundList.get(2).
		owner.fundBean.setTargetFundName(((ConvertQueryFundBean) fundList.get(position)).getFundNameOfTargetFund());
		owner.fundBean.setTargetFundCode(((ConvertQueryFundBean) fundList.get(position)).getFundCodeOfTargetFund());
		owner.fundBean.setTargetShareType(((ConvertQueryFundBean) fundList.get(position)).getShareTypeOfTargetFund());
		String risk = ((ConvertQueryFundBean) fundList.get(position)).getRiskLevelOfTargetFund();
		ConvertFragment.checkRiskLevel(owner, risk);
	}


	/**
	 * With nothing selected, the previous index and fundBean stay as they were.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{

	}
}
