/*
 * Closes the convert fragment's dialog when it is showing, and drops the reference so that the
 * show task builds a new one.
 */
package com.evtanix.android.fundtrade.fragment;

final class TradeConvertDetailDismissDialogTask
  implements Runnable
{
  final TradeConvertDetailFragment convertFragment;
  
  TradeConvertDetailDismissDialogTask(TradeConvertDetailFragment paramTradeConvertDetailFragment)
  {
    convertFragment = paramTradeConvertDetailFragment;
  }
  
  @Override
  public final void run()
  {
    // A dialog that exists but is hidden is kept, and the show task then reuses it.
    if ((convertFragment.dialog != null) && (convertFragment.dialog.isShowing()))
    {
      convertFragment.dialog.dismiss();
      convertFragment.dialog = null;
    }
  }
}
