/*
 * Shows a loading dialog with no title that cannot be cancelled and carries a message from string
 * resources. It is stored in the same dialog field the other show and dismiss tasks use.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class TradeShenBuyLoadingShowTask
  implements Runnable
{
  final TradeShenBuyDetailFragment shenBuyFragment;
  
  TradeShenBuyLoadingShowTask(TradeShenBuyDetailFragment paramTradeShenBuyDetailFragment)
  {
    shenBuyFragment = paramTradeShenBuyDetailFragment;
  }
  
  @Override
  public final void run()
  {
    // Reuses the fragment's dialog field only while the dialog stored there is still showing;
    // otherwise a new loading view is built.
    if (shenBuyFragment.dialog == null || !shenBuyFragment.dialog.isShowing())
    {
      View localView = LayoutInflater.from(shenBuyFragment.getActivity()).inflate(2130903144, null);
      ((TextView)localView.findViewById(2131034553)).setText(shenBuyFragment.getString(2131230821));
      // The field is overwritten without dismissing the old dialog, so a hidden dialog stored
      // there is simply replaced.
      shenBuyFragment.dialog = new Dialog(shenBuyFragment.getActivity());
      // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
      shenBuyFragment.dialog.requestWindowFeature(1);
      // Not cancelable, so only a dismiss call from code closes it.
      shenBuyFragment.dialog.setCancelable(false);
      shenBuyFragment.dialog.setContentView(localView);
    }
    shenBuyFragment.dialog.show();
  }
}
