/*
 * Dialog button callback that only closes the dialog it is given, ignoring the button index and
 * the stored fragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class TradeShenBuyDismissListener
  implements DialogCallback
{
  final TradeShenBuyDetailFragment shenBuyFragment;
  
  TradeShenBuyDismissListener(TradeShenBuyDetailFragment paramTradeShenBuyDetailFragment)
  {
    shenBuyFragment = paramTradeShenBuyDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    paramDialog.dismiss();
  }
}
