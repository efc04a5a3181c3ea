/*
 * Redraws the fragment's view through refreshView, only while the fragment is attached and
 * tradeDetail is set. Otherwise the task does nothing.
 */
package com.evtanix.android.fundtrade.fragment;

final class TradeShenBuyRefreshTask
  implements Runnable
{
  final TradeShenBuyDetailFragment shenBuyFragment;
  
  TradeShenBuyRefreshTask(TradeShenBuyDetailFragment paramTradeShenBuyDetailFragment)
  {
    shenBuyFragment = paramTradeShenBuyDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if ((shenBuyFragment.isAdded()) && (shenBuyFragment.tradeDetail != null)) {
      TradeShenBuyDetailFragment.refreshView(shenBuyFragment);
    }
  }
}
