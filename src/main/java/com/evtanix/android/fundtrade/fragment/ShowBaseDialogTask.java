/*
 * Builds and shows a button dialog for a fragment when run, storing it in the fragment's dialog
 * field. The argument named title goes to setMessage, anchorView becomes the custom view, and
 * subtitle and message are the two strings handed to setButtons along with the callback.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.view.ButtonDialogBuilder;
import com.evtanix.android.fundtrade.view.DialogCallback;

final class ShowBaseDialogTask implements Runnable {
    
    final BaseFragment fragment;
	private final View anchorView;
	private final String message;
	private final DialogCallback dialogListener;
	private final String subtitle;
	private final String title;

    ShowBaseDialogTask(BaseFragment aThis, String title, View anchorView, String subtitle, String message,
            DialogCallback dialogListener) {
        fragment = aThis;
        this.title = title;
        this.anchorView = anchorView;
        this.subtitle = subtitle;
        this.message = message;
        this.dialogListener = dialogListener;
    }

    @Override
    public final void run() {
        ButtonDialogBuilder builder = new ButtonDialogBuilder(
                fragment.getActivity(), (byte) 0);
        fragment.dialog = builder.setMessage(title).setCustomView(anchorView)
                .setButtons(subtitle, message, dialogListener).build();
        // Each run overwrites fragment.dialog with the newly built dialog before showing it.
        fragment.dialog.show();
    }
}
