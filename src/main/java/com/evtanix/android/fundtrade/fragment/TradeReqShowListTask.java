/*
 * Ends the pull-to-refresh and swaps the request list for the empty view, which reverses the swap
 * TradeReqResultTask makes. It does nothing while the fragment is detached.
 */
package com.evtanix.android.fundtrade.fragment;

final class TradeReqShowListTask
  implements Runnable
{
  final TradeReqFragment reqFragment;
  
  TradeReqShowListTask(TradeReqFragment paramTradeReqFragment)
  {
    reqFragment = paramTradeReqFragment;
  }
  
  @Override
  public final void run()
  {
    if (reqFragment.isAdded())
    {
      reqFragment.listView.onRefreshComplete();
      reqFragment.listView.setVisibility(8);
      reqFragment.emptyView.setVisibility(0);
    }
  }
}
