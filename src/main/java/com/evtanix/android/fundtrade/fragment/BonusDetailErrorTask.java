package com.evtanix.android.fundtrade.fragment;

final class BonusDetailErrorTask
  implements Runnable
{
  final BonusDeatilFragment bonusFragment;
  
  BonusDetailErrorTask(BonusDeatilFragment paramBonusDeatilFragment)
  {
    bonusFragment = paramBonusDeatilFragment;
  }
  
  @Override
  public final void run()
  {
    // Shows the error toast and makes the same listView.onRefreshComplete() call the handler makes.
    bonusFragment.showToast(bonusFragment.getString(2131230723));
    bonusFragment.listView.onRefreshComplete();
  }
}
