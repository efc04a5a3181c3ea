/*
 * Passes a tap on a pinned-header list item, given as section and position, to the fragment
 * together with the current filterType.
 */
package com.evtanix.android.fundtrade.fragment;

final class TradeReqSectionListener
  extends za.co.immedia.pinnedheaderlistview.PinnedHeaderListView.OnItemClickListener
{
  final TradeReqFragment reqFragment;
  
  TradeReqSectionListener(TradeReqFragment paramTradeReqFragment)
  {
    reqFragment = paramTradeReqFragment;
  }
  
  @Override
  public final void onItemClick(int paramInt1, int paramInt2)
  {
    reqFragment.onListItemClick(paramInt1, paramInt2, reqFragment.filterType);
  }
}
