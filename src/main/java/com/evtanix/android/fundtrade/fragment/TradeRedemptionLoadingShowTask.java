package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a loading dialog, building one when the fragment's dialog field is null or holds a dialog
 * other than the loading one. Otherwise the loading dialog the field holds is shown.
 */
final class TradeRedemptionLoadingShowTask
  implements Runnable
{
  final TradeRedemptionDetailFragment redemptionFragment;
  
  TradeRedemptionLoadingShowTask(TradeRedemptionDetailFragment paramTradeRedemptionDetailFragment)
  {
    redemptionFragment = paramTradeRedemptionDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if (redemptionFragment.dialog == null || redemptionFragment.dialog.findViewById(2131034553) == null)
    {
      if (redemptionFragment.dialog != null)
        redemptionFragment.dialog.dismiss();
      View localView = LayoutInflater.from(redemptionFragment.getActivity()).inflate(2130903144, null);
      ((TextView)localView.findViewById(2131034553)).setText(redemptionFragment.getString(2131230821));
      redemptionFragment.dialog = new Dialog(redemptionFragment.getActivity());
      // No title bar, and not cancelable, so the back key cannot close it.
      redemptionFragment.dialog.requestWindowFeature(1);
      redemptionFragment.dialog.setCancelable(false);
      redemptionFragment.dialog.setContentView(localView);
    }
    redemptionFragment.dialog.show();
  }
}
