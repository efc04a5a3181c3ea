/*
 * Handles the mark-all-read confirmation. Button 0 only closes the dialog. Button 1 closes it,
 * calls FundTradeUtil.enableAllFlags, marks every message read in the fragment's list and shows a
 * toast.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.widget.Toast;

import com.evtanix.android.bank.widget.DialogButtonCallback;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

final class MarkAllReadDialogListener implements DialogButtonCallback {
    
    final MessageCenterFragment fragment;

    MarkAllReadDialogListener(MessageCenterFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void onButtonClick(Dialog dialog, int index) {
        if (index == 0)
            dialog.dismiss();
        else if (1 == index) {
            dialog.dismiss();
            FundTradeUtil.enableAllFlags();
            fragment.messageList.markAllRead();
            // The literal 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.getActivity(), "\u5DF2\u5168\u90E8\u6807\u8BB0\u4E3A\u5DF2\u8BFB", 0).show();
        }
    }
}
