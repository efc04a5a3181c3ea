/*
 * Hides the bonus list and shows the total-bonus text instead, which reverses the swap the handler
 * makes for message code 0.
 */
package com.evtanix.android.fundtrade.fragment;

final class BonusDetailShowListTask
  implements Runnable
{
  final BonusDeatilFragment bonusFragment;
  
  BonusDetailShowListTask(BonusDeatilFragment paramBonusDeatilFragment)
  {
    bonusFragment = paramBonusDeatilFragment;
  }
  
  @Override
  public final void run()
  {
    bonusFragment.listView.setVisibility(8);
    bonusFragment.totalBonusText.setVisibility(0);
  }
}
