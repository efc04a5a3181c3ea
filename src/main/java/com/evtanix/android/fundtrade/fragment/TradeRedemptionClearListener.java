/*
 * Dialog button callback that closes the dialog and empties the redemption fragment's password
 * input, for any button index.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class TradeRedemptionClearListener
  implements DialogCallback
{
  final TradeRedemptionDetailFragment redemptionFragment;
  
  TradeRedemptionClearListener(TradeRedemptionDetailFragment paramTradeRedemptionDetailFragment)
  {
    redemptionFragment = paramTradeRedemptionDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    paramDialog.dismiss();
    // The cancel-apply listener reads this same field, so a later confirm starts from an empty
    // password.
    redemptionFragment.passwordInput.setText("");
  }
}
