/*
 * Shows a progress dialog for the conversion detail fragment with the cancellation-in-progress
 * text; the dialog has no title and cannot be cancelled. It is built on the first run and kept in
 * fragment.dialog, so later runs show that same instance again.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;

final class ShowProgressDialogRunnable implements Runnable {
    final TradeConvertDetailFragment fragment;

    ShowProgressDialogRunnable(TradeConvertDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The dialog is built only when the field is null; if fragment.dialog is already set,
        // whatever dialog it holds is shown as it is.
        if (fragment.dialog == null) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.progressdialog, null);
            TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
            tipTextView.setText(fragment.getString(R.string.syb_handling_cancellation));
            fragment.dialog = new Dialog(fragment.getActivity());
            fragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the back key and outside touches cannot close it; it stays open
            // until code dismisses it.
            fragment.dialog.setCancelable(false);
            fragment.dialog.setContentView(view);
        }
        fragment.dialog.show();
    }
}
