/*
 * Dialog button callback that closes the dialog and empties the fragment's password input, for any
 * button index.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class TradeShenBuyClearListener
  implements DialogCallback
{
  final TradeShenBuyDetailFragment shenBuyFragment;
  
  TradeShenBuyClearListener(TradeShenBuyDetailFragment paramTradeShenBuyDetailFragment)
  {
    shenBuyFragment = paramTradeShenBuyDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    paramDialog.dismiss();
    // The cancel-apply listener reads this field, so a later confirm starts from an empty
    // password.
    shenBuyFragment.passwordInput.setText("");
  }
}
