/*
 * Dialog button callback that only closes the dialog it is given. It ignores the button index and
 * leaves the password input as typed.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class TradeRedemptionDismissListener
  implements DialogCallback
{
  final TradeRedemptionDetailFragment redemptionFragment;
  
  TradeRedemptionDismissListener(TradeRedemptionDetailFragment paramTradeRedemptionDetailFragment)
  {
    redemptionFragment = paramTradeRedemptionDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    paramDialog.dismiss();
  }
}
