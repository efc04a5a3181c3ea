/*
 * Fills the two stock sections of a PersonalHomeFragment from the two lists given to its
 * constructor. It reads and writes the fragment's layout and list-view fields directly. For each
 * non-empty list it calls the fragment's static fillStockList helper.
 */
package com.evtanix.android.bank.fragement;

import android.view.View;

import java.util.List;

final class PersonalHomeUpdateRunnable
  implements Runnable
{
  final PersonalHomeFragment fragment;
  private final List firstStocks;
  private final List secondStocks;

  PersonalHomeUpdateRunnable(PersonalHomeFragment invoker, List firstStock, List secondStock)
  {
    this.fragment = invoker;
    this.firstStocks = firstStock;
    this.secondStocks = secondStock;
  }

  @Override
  public final void run()
  {
    List localList;
    // A null or empty list hides its section. The two sections differ only in the flag passed to
    // fillStockList.
    if ((this.firstStocks != null) && (this.firstStocks.size() > 0))
    {
      // Only element 0 of each list is used, and it is itself cast to a List, so each argument is
      // expected to be a list whose first entry holds the items passed to fillStockList.
      localList = (List)this.firstStocks.get(0);
      this.fragment.stockListLayout1.setVisibility(View.VISIBLE);
      PersonalHomeFragment.fillStockList(this.fragment, this.fragment.stockListView1, localList, false);
    }
    else
    {
      // 8 is View.GONE, so the hidden section takes no layout space.
      this.fragment.stockListLayout1.setVisibility(8);
    }
    if ((this.secondStocks != null) && (this.secondStocks.size() > 0))
    {
      localList = (List)this.secondStocks.get(0);
      this.fragment.stockListLayout2.setVisibility(View.VISIBLE);
      PersonalHomeFragment.fillStockList(this.fragment, this.fragment.stockListView2, localList, true);
    }
    else
    {
      this.fragment.stockListLayout2.setVisibility(8);
    }
  }
}
