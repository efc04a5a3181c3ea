/*
 * Builds and shows a button dialog when run, and stores it in the fragment's dialog field. title
 * is passed as the dialog's content text, while message, confirmText and the callback go together
 * to setDismissingButtons. Unlike the other runnables here, it does not check whether the fragment
 * is added before showing the dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;

import com.evtanix.android.fundtrade.view.ButtonDialogBuilder;
import com.evtanix.android.fundtrade.view.DialogCallback;

final class ShowDialogRunnable implements Runnable {
    final BaseFragment fragment;
    private final Context context;
    private final String title;
    private final String message;
    private final String confirmText;
    private final DialogCallback listener;

    ShowDialogRunnable(BaseFragment fragment, Context context, String title, String message, String confirmText,
                       DialogCallback listener) {
        this.fragment = fragment;
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    public void run() {
        ButtonDialogBuilder builder = new ButtonDialogBuilder(context, (byte) 0);
        // The built dialog replaces fragment.dialog, so the fragment holds only the most recent
        // one.
        fragment.dialog = builder.setContentText(title)
                .setDismissingButtons(message, confirmText, listener)
                .build();
        fragment.dialog.show();
    }
}
