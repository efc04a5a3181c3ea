/*
 * Dismisses the redemption fragment's dialog when it is showing, then clears the field so the show
 * task builds a new one. A hidden dialog is kept.
 */
package com.evtanix.android.fundtrade.fragment;

final class TradeRedemptionDialogDismissTask
  implements Runnable
{
  final TradeRedemptionDetailFragment redemptionFragment;
  
  TradeRedemptionDialogDismissTask(TradeRedemptionDetailFragment paramTradeRedemptionDetailFragment)
  {
    redemptionFragment = paramTradeRedemptionDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if ((redemptionFragment.dialog != null) && (redemptionFragment.dialog.isShowing()))
    {
      redemptionFragment.dialog.dismiss();
      redemptionFragment.dialog = null;
    }
  }
}
