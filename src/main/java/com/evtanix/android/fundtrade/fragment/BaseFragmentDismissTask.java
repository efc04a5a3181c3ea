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
    // Clears dialog after dismissing it, so a repeated run does nothing.
    if (baseFragment.dialog != null)
    {
      baseFragment.dialog.dismiss();
      baseFragment.dialog = null;
    }
  }
}
