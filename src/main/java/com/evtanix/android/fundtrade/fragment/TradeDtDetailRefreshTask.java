/*
 * Redraws the detail view through refreshDetail. It does nothing while the fragment is detached or
 * while its detail is still null.
 */
package com.evtanix.android.fundtrade.fragment;

final class TradeDtDetailRefreshTask
  implements Runnable
{
  final TradeDtDetailFragment dtFragment;
  
  TradeDtDetailRefreshTask(TradeDtDetailFragment paramTradeDtDetailFragment)
  {
    dtFragment = paramTradeDtDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if ((dtFragment.isAdded()) && (dtFragment.detail != null)) {
      TradeDtDetailFragment.refreshDetail(dtFragment);
    }
  }
}
