/*
 * Handles the two buttons of the account exit dialog. Index 0 logs a cancel event and closes the
 * dialog. Index 1 logs a confirm event, closes the dialog and calls the fragment's logout with its
 * activity. Any other index does nothing.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.bank.widget.DialogButtonCallback;
import com.umeng.analytics.MobclickAgent;

final class ExitDialogListener implements DialogButtonCallback {
    
    final MyAccountDetailFragment fragment;

    ExitDialogListener(MyAccountDetailFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void onButtonClick(Dialog dialog, int index) {
        if (index == 0) {
            MobclickAgent.onEvent(fragment.getActivity(), "myaccount_exitdialog_cancel_onclick");
            dialog.dismiss();
        } else {
            if (1 == index) {
                // The event is logged and the dialog closed before logout runs.
                MobclickAgent.onEvent(fragment.getActivity(), "myaccount_exitdialog_confirm_onclick");
                dialog.dismiss();
                MyAccountDetailFragment.logout(fragment, fragment.getActivity());
            }
        }
    }
}
