package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;
import com.umeng.analytics.MobclickAgent;

final class CancelApplyDialogListener implements DialogCallback {
    final TradeConvertDetailFragment fragment;

    CancelApplyDialogListener(TradeConvertDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        // 0 is the cancel button, anything else confirms
        if (which == 0) {
            // Analytics events are logged before acting, for both choices.
            MobclickAgent.onEvent(fragment.getActivity(), "tradedetail_convert_cancelapply_cancel_onclick");
            dialog.dismiss();
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "tradedetail_convert_cancelapply_confirm_onclick");
            // With an invalid password the dialog stays open for correction. It is dismissed only
            // after revokeTrade is issued.
            if (TradeConvertDetailFragment.checkPasswordInput(fragment, fragment.passwordEdit)) {
                TradeConvertDetailFragment.revokeTrade(fragment, fragment.convertDetail, fragment.passwordEdit.getText().toString());
                dialog.dismiss();
            }
        }
    }
}
