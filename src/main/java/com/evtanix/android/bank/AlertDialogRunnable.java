/*
 * Shows an alert titled with the error string, carrying the client_busy message and a plain OK
 * button. It builds a dialog on the activity, so run it on the UI thread.
 */
package com.evtanix.android.bank;

import android.app.AlertDialog;

final class AlertDialogRunnable implements Runnable {
    final BaseActivity activity;

    AlertDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(this.activity).setTitle(
                activity.getResources().getString(R.string.oc_dialog_error)).setMessage(activity.getResources().getString(
                R.string.client_busy)).setPositiveButton(R.string.oc_dialog_ok, null).create().show();
    }
}
