/*
 * Dismisses the fragment's dialog when it is showing and nulls the field, so the next show builds
 * a new one. A hidden dialog stays stored.
 */
package com.evtanix.android.fundtrade.fragment;

final class TradeShenBuyDialogDismissTask
  implements Runnable
{
  final TradeShenBuyDetailFragment shenBuyFragment;
  
  TradeShenBuyDialogDismissTask(TradeShenBuyDetailFragment paramTradeShenBuyDetailFragment)
  {
    shenBuyFragment = paramTradeShenBuyDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if ((shenBuyFragment.dialog != null) && (shenBuyFragment.dialog.isShowing()))
    {
      shenBuyFragment.dialog.dismiss();
      shenBuyFragment.dialog = null;
    }
  }
}
