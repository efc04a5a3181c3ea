/*
 * Rebuilds the redemption detail view through refreshDetailView, but only while the fragment is
 * attached and tradeDetail is set. A task that runs after detaching or before loading does
 * nothing.
 */
package com.evtanix.android.fundtrade.fragment;

final class TradeRedemptionDetailRefreshTask
  implements Runnable
{
  final TradeRedemptionDetailFragment redemptionFragment;
  
  TradeRedemptionDetailRefreshTask(TradeRedemptionDetailFragment paramTradeRedemptionDetailFragment)
  {
    redemptionFragment = paramTradeRedemptionDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if ((redemptionFragment.isAdded()) && (redemptionFragment.tradeDetail != null)) {
      TradeRedemptionDetailFragment.refreshDetailView(redemptionFragment);
    }
  }
}
