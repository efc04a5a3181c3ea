/*
 * Shows the login screen's open-account dialog. It builds the dialog once and caches it in the
 * fragment's pendingDialog, so later runs show the same dialog again. The dialog uses the
 * full_dialog style and has no title. It cannot be cancelled by back or outside taps; its close
 * image's listener dismisses it and clears the cache.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.evtanix.android.bank.R;

final class ShowOpenAccountDialogTask implements Runnable {
    
    final LoginFragment fragment;

    ShowOpenAccountDialogTask(LoginFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void run() {
        if (fragment.pendingDialog == null) {
            LayoutInflater inflater = LayoutInflater
                    .from(fragment.getActivity());
            View root = inflater.inflate(R.layout.open_account_dialog_layout,
                    null);
            ImageView confirmBtn = (ImageView) root
                    .findViewById(R.id.tip_open_confirm);
            confirmBtn
                    .setOnClickListener(new OpenAccountDialogCloseListener(this));

            fragment.pendingDialog = new Dialog(fragment.getActivity(),
                    R.style.full_dialog);
            // requestWindowFeature must come before setContentView, since Android throws if it is
            // called after content is set.
            fragment.pendingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Both back and outside-touch cancelling are disabled, leaving the close image as the
            // way to dismiss the dialog from the screen.
            fragment.pendingDialog.setCancelable(false);
            fragment.pendingDialog.setCanceledOnTouchOutside(false);
            fragment.pendingDialog.setContentView(root);
        }

        fragment.pendingDialog.show();
    }
}
