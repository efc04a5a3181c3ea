/*
 * Empties the old-password field of the password update fragment, so the old password has to be
 * typed again.
 */
package com.evtanix.android.fundtrade.fragment;

final class UpdatePasswordClearTask
  implements Runnable
{
  final UpdatePasswordFragment updatePasswordFragment;
  
  UpdatePasswordClearTask(UpdatePasswordFragment paramUpdatePasswordFragment)
  {
    updatePasswordFragment = paramUpdatePasswordFragment;
  }
  
  @Override
  public final void run()
  {
    updatePasswordFragment.oldPasswordEdit.setText("");
  }
}
