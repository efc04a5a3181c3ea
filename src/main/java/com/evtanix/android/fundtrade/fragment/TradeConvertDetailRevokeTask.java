package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the "submitting" dialog while a convert revoke is sent, the convert twin of
 * TradeShenBuyLoadingShowTask and TradeRedemptionLoadingShowTask.
 */
final class TradeConvertDetailRevokeTask
  implements Runnable
{
  final TradeConvertDetailFragment convertFragment;
  
  TradeConvertDetailRevokeTask(TradeConvertDetailFragment paramTradeConvertDetailFragment)
  {
    convertFragment = paramTradeConvertDetailFragment;
  }
  
  @Override
  public final void run()
  {
    // Reuses the fragment's dialog field only while the dialog stored there is still showing;
    // otherwise a new submitting view is built.
    if (convertFragment.dialog == null || !convertFragment.dialog.isShowing())
    {
      View localView = LayoutInflater.from(convertFragment.getActivity()).inflate(2130903144, null);
      ((TextView)localView.findViewById(2131034553)).setText(convertFragment.getString(2131230821));
      convertFragment.dialog = new Dialog(convertFragment.getActivity());
      // No title bar, and the back key cannot close it.
      convertFragment.dialog.requestWindowFeature(1);
      convertFragment.dialog.setCancelable(false);
      convertFragment.dialog.setContentView(localView);
    }
    convertFragment.dialog.show();
  }
}
