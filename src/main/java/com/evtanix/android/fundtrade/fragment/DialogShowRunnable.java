/*
 * Builds a single-button dialog on the fragment's activity, shows it, and stores it in the
 * fragment's dialog field, so the fragment always refers to the latest one. It does nothing once
 * the fragment has no activity.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.view.ButtonDialogBuilder;
import com.evtanix.android.fundtrade.view.DialogCallback;

/* 提示弹框 */
final class DialogShowRunnable implements Runnable {
	final BaseFragment fragment;
	private final String title;
	private final String message;
	private final String buttonText;
	private final DialogCallback listener;

	DialogShowRunnable(BaseFragment f, String s1, String s2, String s3, DialogCallback d) {
		this.fragment = f;
		this.title = s1;
		this.message = s2;
		this.buttonText = s3;
		this.listener = d;
	}

	@Override
	public final void run() {
		// getActivity returns null after the fragment detaches, and the builder needs that
		// activity as its context.
		if (this.fragment.getActivity() == null) {
			return;
		}
		final ButtonDialogBuilder builder = new ButtonDialogBuilder(this.fragment.getActivity(), (byte) 0);
		// The title goes into setMessage and the message into setContentText. The dialog replaces
		// any earlier dialog reference.
		this.fragment.dialog = builder.setMessage(this.title).setContentText(this.message)
				.setSingleButton(this.buttonText, this.listener).build();
		this.fragment.dialog.show();
	}
}
