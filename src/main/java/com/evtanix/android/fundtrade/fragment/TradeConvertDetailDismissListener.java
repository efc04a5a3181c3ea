/*
 * Dialog button callback that only closes the dialog it is given. The button index and the stored
 * fragment are not used.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class TradeConvertDetailDismissListener
  implements DialogCallback
{
  final TradeConvertDetailFragment convertFragment;
  
  TradeConvertDetailDismissListener(TradeConvertDetailFragment paramTradeConvertDetailFragment)
  {
    convertFragment = paramTradeConvertDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    // Unlike the clear listener, this leaves the password field as typed.
    paramDialog.dismiss();
  }
}
