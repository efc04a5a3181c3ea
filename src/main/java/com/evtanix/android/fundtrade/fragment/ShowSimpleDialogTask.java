/*
 * Builds a one-button dialog on the given context, stores it in the fragment's dialog field and
 * shows it; the button text and listener go to setSingleButton.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;

import com.evtanix.android.fundtrade.view.ButtonDialogBuilder;
import com.evtanix.android.fundtrade.view.DialogCallback;

final class ShowSimpleDialogTask implements Runnable {

	final BaseFragment fragment;
	private final Context context;
	private final String title;
	private final String message;
	private final DialogCallback listener;

	ShowSimpleDialogTask(BaseFragment fragment, Context context, String title, String positiveText,
			DialogCallback listener) {
		this.fragment = fragment;
		this.context = context;
		this.title = title;
		// The constructor's positiveText is stored as message and later used as the button label,
		// while title becomes the content text.
		this.message = positiveText;
		this.listener = listener;
	}

	@Override
	public final void run() {
		ButtonDialogBuilder builder = new ButtonDialogBuilder(context, (byte) 0);
		fragment.dialog = builder.setContentText(title).setSingleButton(message, listener).build();
		fragment.dialog.show();
	}
}
