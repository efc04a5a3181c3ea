/*
 * Shows the fragment's dialog, building it only when the field is null and otherwise reusing the
 * stored one. The loading task writes to the same field, so a stored loading dialog is shown here
 * instead of a new one. Nothing happens while the fragment is detached.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class TradeShenBuyDialogShowTask
  implements Runnable
{
  final TradeShenBuyDetailFragment shenBuyFragment;
  
  TradeShenBuyDialogShowTask(TradeShenBuyDetailFragment paramTradeShenBuyDetailFragment)
  {
    shenBuyFragment = paramTradeShenBuyDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if (shenBuyFragment.isAdded()) {
      if (shenBuyFragment.dialog == null)
      {
        // The dialog uses a theme resource, and it can be cancelled by the back key or by a touch
        // outside it.
        shenBuyFragment.dialog = new Dialog(shenBuyFragment.getActivity(), 2131361802);
        shenBuyFragment.dialog.setCancelable(true);
        shenBuyFragment.dialog.setCanceledOnTouchOutside(true);
        View localView = LayoutInflater.from(shenBuyFragment.getActivity()).inflate(2130903194, null);
        shenBuyFragment.dialog.setContentView(localView);
        Window localWindow = shenBuyFragment.dialog.getWindow();
        // 17 is Gravity.CENTER. The -2 values below are WRAP_CONTENT.
        localWindow.setGravity(17);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = -2;
        localLayoutParams.height = -2;
        localLayoutParams.windowAnimations = 2131361793;
        // The edited attributes take effect only once they are set back on the window.
        localWindow.setAttributes(localLayoutParams);
      }
      shenBuyFragment.dialog.show();
    }
  }
}
