/*
 * Enables the submit button only while the old-password field holds text, and switches its
 * background between two drawables to match. It reads oldPasswordEdit directly rather than the
 * edited text passed in, so it gives the same result whichever field it is attached to.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class UpdatePasswordTextWatcher
  implements TextWatcher
{
  final UpdatePasswordFragment updatePasswordFragment;
  
  UpdatePasswordTextWatcher(UpdatePasswordFragment paramUpdatePasswordFragment)
  {
    updatePasswordFragment = paramUpdatePasswordFragment;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Any single character is enough, since no length or format check is made here.
    if (updatePasswordFragment.oldPasswordEdit.getText().toString().length() > 0)
    {
      updatePasswordFragment.submitButton.setBackgroundResource(2130837701);
      updatePasswordFragment.submitButton.setClickable(true);
      return;
    }
    updatePasswordFragment.submitButton.setBackgroundResource(2130837637);
    updatePasswordFragment.submitButton.setClickable(false);
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
