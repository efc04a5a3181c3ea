/*
 * Runnable that builds a two-button dialog on the fragment's activity, stores it in the fragment's
 * dialog field and shows it, so the fragment keeps a reference to the showing dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.view.ButtonDialogBuilder;
import com.evtanix.android.fundtrade.view.DialogCallback;

final class ShowDialogWithListenerTask implements Runnable {

	final BaseFragment fragment;
	private final String positiveText;
	private final String negativeText;
	private final String title;
	private final String message;
	private final DialogCallback listener;

	/**
	 * Parameters come in the order title, message, positive, negative, and a single listener is
	 * passed for both buttons.
	 */
	ShowDialogWithListenerTask(BaseFragment sybEnchashmentFragment,
	        String title, String message, String positive, String negative,
	        DialogCallback listener) {
		this.fragment = sybEnchashmentFragment;
		this.title = title;
		this.message = message;
		this.positiveText = positive;
		this.negativeText = negative;
		this.listener = listener;
	}

	@Override
    public final void run() {
	    ButtonDialogBuilder builder = new ButtonDialogBuilder(
	                        			fragment.getActivity(), (byte) 0);
	    // The title goes to setMessage and the message goes to setContentText.
	    fragment.dialog = builder
	                        	    .setMessage(title)
	                        	    .setContentText(message)
	                        	    .setDismissingButtons(
	                        	                positiveText, negativeText, listener)
	                        	    .build();
	    fragment.dialog.show();
    }

}
