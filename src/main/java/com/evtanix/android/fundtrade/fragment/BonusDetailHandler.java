/*
 * Receives a page of bonus records, merges it into the fragment's bonusList and, for message code
 * 0, ends the pull-to-refresh and swaps the total text for the list. Messages that arrive after
 * the fragment is detached are dropped.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class BonusDetailHandler
  extends Handler
{
  final BonusDeatilFragment bonusFragment;
  
  BonusDetailHandler(BonusDeatilFragment paramBonusDeatilFragment)
  {
    bonusFragment = paramBonusDeatilFragment;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (bonusFragment.isAdded())
    {
      // obj must hold an ArrayList, since any other type throws ClassCastException here.
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      // Append for later pages, replace on the first page or when nothing is loaded yet
      if ((bonusFragment.bonusList != null) && (bonusFragment.bonusList.size() > 0) && (bonusFragment.currentPage != 1)) {
        bonusFragment.bonusList.addAll(localArrayList);
      } else {
        bonusFragment.bonusList = localArrayList;
      }
      // Only code 0 updates the views, but every code still merges the data above.
      if (paramMessage.what == 0)
      {
        bonusFragment.listView.onRefreshComplete();
        bonusFragment.totalBonusText.setVisibility(8);
        bonusFragment.listView.setVisibility(0);
        bonusFragment.listView.setBonusList((ArrayList)bonusFragment.bonusList);
      }
    }
  }
}
