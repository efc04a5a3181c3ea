/*
 * Shows the request list with an adapter chosen by the message. An empty string builds a
 * TradingReqAdapter over dateKeys and dateToReqs. Any other message builds a TradeDetailAdapter
 * over the detail maps and passes the message on. The task then ends the refresh and restores the
 * scroll position.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.view.TradeDetailAdapter;
import com.evtanix.android.fundtrade.view.TradingReqAdapter;

final class TradeReqResultTask
  implements Runnable
{
  final TradeReqFragment reqFragment;
  private final String message;
  
  TradeReqResultTask(TradeReqFragment paramTradeReqFragment, String paramString)
  {
    reqFragment = paramTradeReqFragment;
    message = paramString;
  }
  
  @Override
  public final void run()
  {
    // Skipped while detached, since getActivity has no activity to give the adapters then.
    if (reqFragment.isAdded())
    {
      reqFragment.emptyView.setVisibility(8);
      reqFragment.listView.setVisibility(0);
      // An empty message selects the pending-request list, otherwise the detail list
      if ("".equals(message))
      {
        // A new adapter is built on each run, so the list shows the fragment's current maps.
        TradingReqAdapter localTradingReqAdapter = new TradingReqAdapter(reqFragment.getActivity(), reqFragment.dateKeys, reqFragment.dateToReqs);
        reqFragment.listView.setAdapter(localTradingReqAdapter);
      }
      else
      {
        TradeDetailAdapter localTradeDetailAdapter = new TradeDetailAdapter(reqFragment.getActivity(), reqFragment.detailDateKeys, reqFragment.dateToDetails, message);
        reqFragment.listView.setAdapter(localTradeDetailAdapter);
      }
      reqFragment.listView.onRefreshComplete();
      TradeReqFragment.restoreScrollPosition(reqFragment.listView);
    }
  }
}
