/*
 * Handles the buttons of the purchase cancel-application dialog. Index 0 logs a cancel event and
 * closes the dialog. Any other index logs a confirm event and, once checkPassword passes, revokes
 * the trade with the typed password.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;
import com.umeng.analytics.MobclickAgent;

final class TradeShenBuyCancelApplyListener
  implements DialogCallback
{
  final TradeShenBuyDetailFragment shenBuyFragment;
  
  TradeShenBuyCancelApplyListener(TradeShenBuyDetailFragment paramTradeShenBuyDetailFragment)
  {
    shenBuyFragment = paramTradeShenBuyDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    if (paramInt == 0)
    {
      MobclickAgent.onEvent(shenBuyFragment.getActivity(), "tradedetail_buy_cancelapply_cancel_onclick");
      paramDialog.dismiss();
      return;
    }
    MobclickAgent.onEvent(shenBuyFragment.getActivity(), "tradedetail_buy_cancelapply_confirm_onclick");
    // If the check fails, the dialog stays open so the password can be entered again.
    if (TradeShenBuyDetailFragment.checkPassword(shenBuyFragment, shenBuyFragment.passwordInput))
    {
      TradeShenBuyDetailFragment.revokeTrade(shenBuyFragment, shenBuyFragment.tradeDetail, shenBuyFragment.passwordInput.getText().toString());
      // The dialog closes only after revokeTrade has been called.
      paramDialog.dismiss();
    }
  }
}
