/*
 * Handles the buttons of the cancel-application dialog. Index 0 logs a cancel event and closes the
 * dialog. Any other index logs a confirm event and, once the password check passes, sends the
 * revoke request with the typed password.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;
import com.umeng.analytics.MobclickAgent;

final class TradeRedemptionCancelApplyListener
  implements DialogCallback
{
  final TradeRedemptionDetailFragment redemptionFragment;
  
  TradeRedemptionCancelApplyListener(TradeRedemptionDetailFragment paramTradeRedemptionDetailFragment)
  {
    redemptionFragment = paramTradeRedemptionDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    if (paramInt == 0)
    {
      MobclickAgent.onEvent(redemptionFragment.getActivity(), "tradedetail_redemption_cancelapply_cancel_onclick");
      paramDialog.dismiss();
      return;
    }
    MobclickAgent.onEvent(redemptionFragment.getActivity(), "tradedetail_redemption_cancelapply_confirm_onclick");
    // If the check fails, the dialog stays open so the password can be entered again.
    if (TradeRedemptionDetailFragment.checkPasswordInput(redemptionFragment, redemptionFragment.passwordInput))
    {
      TradeRedemptionDetailFragment.requestRevoke(redemptionFragment, redemptionFragment.tradeDetail, redemptionFragment.passwordInput.getText().toString());
      // The dialog closes only after the revoke request has been started.
      paramDialog.dismiss();
    }
  }
}
