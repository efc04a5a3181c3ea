/*
 * Base page that can show the two app-wide dialogs, a push message and a version update. Each
 * returns without showing anything once the activity is finishing, and leaves the button actions
 * to separate listener classes.
 */
package com.evtanix.android.bank;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import com.evtanix.android.manager.PushItem;
import com.sdk.agent.model.UpdateInfo;

/**
 * 银行理财各页面的基类：显示推送消息和版本更新对话框
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 推送消息对话框，确定后交给推送协议处理
	 */
	public void showPushDialog(PushItem item) {
		// Skipped so no dialog is attached to a window that is going away.
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(item.getPustTitle()).setMessage(item.getAlert())
				.setPositiveButton(R.string.oc_dialog_ok, new PushItemConfirmListener(this, item))
				.setNegativeButton(R.string.btn_cancel, new DismissDialogListener(this)).create().show();
	}

	/**
	 * 版本更新对话框，只能由两个按钮关闭
	 */
	public void showUpdateDialog(UpdateInfo info) {
		if (isFinishing()) {
			return;
		}
		String message = info.message;
		// A null or empty message falls back to the about string, which is also used as the title.
		if (message == null || "".equals(message)) {
			message = getResources().getString(R.string.about);
		}
		new AlertDialog.Builder(this).setTitle(R.string.about).setMessage(message)
				.setPositiveButton(R.string.read_more, new UpgradeConfirmListener(this, info))
				.setNegativeButton(R.string.read_less, new UpgradeDeclineListener(this))
				.setCancelable(false).create().show();
	}
}
