/*
 * Opens the second buy step for the tapped search result, after logging an analytics event that
 * carries the result's hint.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

final class BuyItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BuyFragment buyFragment;
  
  BuyItemClickListener(BuyFragment paramBuyFragment)
  {
    buyFragment = paramBuyFragment;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes searchResults, so the adapter must be showing that same list, which the
    // text watcher sets as its items.
    String str = ((BuyListItem)buyFragment.searchResults.get(paramInt)).hint;
    buyFragment.trackEventWithCode("fundtrade_buy_item_onclick", str);
    BuyFragment.openBuySecond(buyFragment, str);
  }
}
