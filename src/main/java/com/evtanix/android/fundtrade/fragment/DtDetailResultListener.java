/*
 * Confirm callback for the success dialog shown after a plan is paused, resumed or stopped: it
 * logs an analytics event for that action, closes the dialog and returns to the plan list.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * 定投操作成功对话框确认事件
 * 
 */
final class DtDetailResultListener implements DialogCallback
{


	final DtDetailDisposeFragment owner;
	
	
	DtDetailResultListener(DtDetailDisposeFragment dtDetailDisposeFragment)
	{
		owner = dtDetailDisposeFragment;
	}
	
	
	@Override
	public final void onButtonClick(Dialog dialog, int index)
	{
		// disposeType 0, 1 and 2 pick the pause, resume and stop events; any other value logs
		// nothing, but the dialog is still dismissed and the list still shown.
		switch (owner.disposeType)
		{
			case 0: // 暂停
				MobclickAgent.onEvent(owner.getActivity(), "dt_plandetail_pause_success_dialog_confirm");
				break;
			case 1: // 恢复
				MobclickAgent.onEvent(owner.getActivity(), "dt_plandetail_regain_success_dialog_confirm");
				break;
			case 2: // 停止
				MobclickAgent.onEvent(owner.getActivity(), "dt_plandetail_stop_success_dialog_confirm");
				break;
			default:
				break;
		}
		dialog.dismiss();
		owner.popToPlanList();
	}
}
