/*
 * Runnable that shows a message as a toast over the fragment's activity. The only constructor sets
 * longDuration to false, so the toast is always LENGTH_SHORT.
 */
package com.evtanix.android.bank.fragement;

import android.widget.Toast;

final class ToastRunnable
  implements Runnable
{
  private final String message;
  private final boolean longDuration;
  final BaseFragment fragment;

  ToastRunnable(BaseFragment fragment, String message)
  {
    this.fragment = fragment;
    this.message = message;
    this.longDuration = false;
  }

  @Override
  public final void run()
  {
    Toast.makeText(fragment.getActivity(), this.message, this.longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
}
