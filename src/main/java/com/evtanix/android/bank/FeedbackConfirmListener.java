/*
 * On confirm, stores feedback = true in the version_code_sp_name preferences through
 * PreferenceUtil, with the Browser as context, and then dismisses the dialog.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;

import com.evtanix.android.fundtrade.preference.PreferenceUtil;

final class FeedbackConfirmListener implements DialogInterface.OnClickListener {
    final Browser browser;

    FeedbackConfirmListener(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreferenceUtil.putValue(this.browser, "feedback", Boolean.valueOf(true),
                "version_code_sp_name");
        dialog.dismiss();
    }
}
