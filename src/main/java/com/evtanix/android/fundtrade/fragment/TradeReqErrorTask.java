package com.evtanix.android.fundtrade.fragment;

final class TradeReqErrorTask
  implements Runnable
{
  final TradeReqFragment reqFragment;
  
  TradeReqErrorTask(TradeReqFragment paramTradeReqFragment)
  {
    reqFragment = paramTradeReqFragment;
  }
  
  @Override
  public final void run()
  {
    // Shows a toast, then makes the same listView.onRefreshComplete() call as the result tasks.
    reqFragment.showToast(reqFragment.getString(2131230723));
    reqFragment.listView.onRefreshComplete();
  }
}
