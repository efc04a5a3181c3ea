/*
 * Dialog button callback that always closes the dialog it is given. For index 0 it first dismisses
 * the fragment's loading dialog as well.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class TradeShenBuyConfirmListener
  implements DialogCallback
{
  final TradeShenBuyDetailFragment shenBuyFragment;
  
  TradeShenBuyConfirmListener(TradeShenBuyDetailFragment paramTradeShenBuyDetailFragment)
  {
    shenBuyFragment = paramTradeShenBuyDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    if (paramInt == 0) {
      // Other button indexes leave the loading dialog as it is.
      shenBuyFragment.dismissLoadingDialog();
    }
    paramDialog.dismiss();
  }
}
