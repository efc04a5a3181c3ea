/*
 * Close handler for the login screen's open-account dialog. It logs an analytics event, then, when
 * the fragment's pendingDialog exists, dismisses it and clears the field.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class OpenAccountDialogCloseListener implements View.OnClickListener {
    
    final ShowOpenAccountDialogTask task;

    OpenAccountDialogCloseListener(ShowOpenAccountDialogTask aThis) {
        task = aThis;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(task.fragment.getActivity(),
                "login_fade_open_account_dialog_close");
        if (task.fragment.pendingDialog != null) {
            task.fragment.pendingDialog.dismiss();
            // Clearing the field makes ShowOpenAccountDialogTask build a new dialog on its next
            // run instead of showing this one.
            task.fragment.pendingDialog = null;
        }
    }
}
