package com.evtanix.android.fundtrade.fragment;

final class UpdatePasswordDismissTask
  implements Runnable
{
  final UpdatePasswordFragment updatePasswordFragment;
  
  UpdatePasswordDismissTask(UpdatePasswordFragment paramUpdatePasswordFragment)
  {
    updatePasswordFragment = paramUpdatePasswordFragment;
  }
  
  @Override
  public final void run()
  {
    // Only a showing dialog is dismissed, and the reference is cleared only in that case.
    if ((updatePasswordFragment.loadingDialog12 != null) && (updatePasswordFragment.loadingDialog12.isShowing()))
    {
      updatePasswordFragment.loadingDialog12.dismiss();
      UpdatePasswordFragment.access$1200(updatePasswordFragment);
    }
  }
}
