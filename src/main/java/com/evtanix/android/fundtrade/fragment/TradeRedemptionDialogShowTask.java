/*
 * Shows the redemption fragment's dialog, building it only when the field is null and otherwise
 * reusing what it holds. The loading task stores its dialog in the same field, so a stored loading
 * dialog is shown here in place of a new one. Nothing happens while the fragment is detached.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class TradeRedemptionDialogShowTask
  implements Runnable
{
  final TradeRedemptionDetailFragment redemptionFragment;
  
  TradeRedemptionDialogShowTask(TradeRedemptionDetailFragment paramTradeRedemptionDetailFragment)
  {
    redemptionFragment = paramTradeRedemptionDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if (redemptionFragment.isAdded()) {
      if (redemptionFragment.dialog == null)
      {
        // The dialog uses a theme resource, and it can be cancelled by the back key or by a touch
        // outside it.
        redemptionFragment.dialog = new Dialog(redemptionFragment.getActivity(), 2131361802);
        redemptionFragment.dialog.setCancelable(true);
        redemptionFragment.dialog.setCanceledOnTouchOutside(true);
        View localView = LayoutInflater.from(redemptionFragment.getActivity()).inflate(2130903194, null);
        redemptionFragment.dialog.setContentView(localView);
        Window localWindow = redemptionFragment.dialog.getWindow();
        // 17 is Gravity.CENTER. The -2 values below are WRAP_CONTENT.
        localWindow.setGravity(17);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = -2;
        localLayoutParams.height = -2;
        localLayoutParams.windowAnimations = 2131361793;
        // The edited attributes take effect only once they are set back on the window.
        localWindow.setAttributes(localLayoutParams);
      }
      redemptionFragment.dialog.show();
    }
  }
}
