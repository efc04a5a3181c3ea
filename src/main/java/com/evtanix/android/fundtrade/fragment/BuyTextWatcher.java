/*
 * Re-filters the fund list on each edit of the search box and chooses what to show: the matches in
 * the list, an empty list when the box is cleared, or the web view when a non-empty query matches
 * nothing. The fragment's selectedCode and searchResults are rewritten each time, and the item
 * click listener reads searchResults later.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

final class BuyTextWatcher
  implements TextWatcher
{
  final BuyFragment buyFragment;
  
  BuyTextWatcher(BuyFragment paramBuyFragment)
  {
    buyFragment = paramBuyFragment;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // The visibilities set just below are a first pass, and the filter branch may set the list's
    // visibility again.
    buyFragment.selectedCode = buyFragment.searchEdit.getText().toString();
    if (buyFragment.selectedCode.length() == 0)
    {
      buyFragment.clearButton.setVisibility(8);
      buyFragment.listView.setVisibility(8);
      buyFragment.emptyText.setVisibility(0);
    }
    else
    {
      buyFragment.clearButton.setVisibility(0);
      buyFragment.listView.setVisibility(0);
      buyFragment.emptyText.setVisibility(8);
    }
    // With no funds loaded, only that first pass applies and searchResults keeps its old contents.
    if ((buyFragment.allFunds != null) && (buyFragment.allFunds.size() > 0))
    {
      BuyFragment localBuyFragment = buyFragment;
      localBuyFragment.searchResults = BuyFragment.filterFunds(buyFragment.allFunds, buyFragment.selectedCode);
      if ((buyFragment.searchResults != null) && (buyFragment.searchResults.size() > 0))
      {
        buyFragment.listView.setVisibility(0);
        buyFragment.webView.setVisibility(8);
        buyFragment.adapter.setItems(buyFragment.searchResults);
        buyFragment.adapter.notifyDataSetChanged();
      }
      else if (buyFragment.selectedCode.equals(""))
      {
        // An empty query with no results shows an empty list and replaces searchResults with a new
        // empty one.
        buyFragment.webView.setVisibility(8);
        buyFragment.listView.setVisibility(0);
        buyFragment.searchResults = new ArrayList();
        buyFragment.adapter.setItems(buyFragment.searchResults);
        buyFragment.adapter.notifyDataSetChanged();
      }
      else
      {
        // A non-empty query that matches nothing hides the list and shows the web view in its
        // place.
        buyFragment.listView.setVisibility(8);
        buyFragment.webView.setVisibility(0);
      }
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
