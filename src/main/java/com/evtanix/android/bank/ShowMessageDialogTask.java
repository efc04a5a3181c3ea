/*
 * Shows an untitled alert with the res_entrust_failed text and an OK button that just closes it.
 * It builds the dialog when run, so post it to the UI thread.
 */
package com.evtanix.android.bank;

import android.app.AlertDialog;

final class ShowMessageDialogTask implements Runnable {
    final BaseActivity activity;

    ShowMessageDialogTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(this.activity).setMessage(this.activity.getResources().getString(R.string.res_entrust_failed)).setPositiveButton(
                R.string.oc_dialog_ok, null).create().show();
    }
}
