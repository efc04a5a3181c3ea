package com.evtanix.android.fundtrade.fragment;

final class BaseFragmentDismissTask
  implements Runnable
{
  final BaseFragment baseFragment;
  
  BaseFragmentDismissTask(BaseFragment paramBaseFragment)
  {
    baseFragment = paramBaseFragment;
  }
  
  @Override
  public final void run()
  {
    // Clears tipDialog after dismissing it, so a repeated run does nothing.
    if (baseFragment.tipDialog != null)
    {
      baseFragment.tipDialog.dismiss();
      baseFragment.tipDialog = null;
    }
  }
}
