package com.evtanix.android.fundtrade.fragment;

final class TradeReqSectionListener
  extends za.co.immedia.pinnedheaderlistview.a
{
  final TradeReqFragment reqFragment;
  
  TradeReqSectionListener(TradeReqFragment paramTradeReqFragment)
  {
    reqFragment = paramTradeReqFragment;
  }
  
  @Override
  public final void a(int paramInt1, int paramInt2)
  {
    // Passes both indices on, with the fragment's filterType as it is at click time.
    reqFragment.onSectionClick(paramInt1, paramInt2, reqFragment.filterType);
  }
}
