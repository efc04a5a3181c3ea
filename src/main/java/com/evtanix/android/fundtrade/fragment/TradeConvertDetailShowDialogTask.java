/*
 * Shows the convert fragment's dialog, building it on first use and reusing the stored one
 * afterwards. The dismiss task nulls the field, so the next run builds a new dialog. Nothing
 * happens while the fragment is not attached to an activity.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class TradeConvertDetailShowDialogTask
  implements Runnable
{
  final TradeConvertDetailFragment convertFragment;
  
  TradeConvertDetailShowDialogTask(TradeConvertDetailFragment paramTradeConvertDetailFragment)
  {
    convertFragment = paramTradeConvertDetailFragment;
  }
  
  @Override
  public final void run()
  {
    if (convertFragment.isAdded()) {
      if (convertFragment.dialog == null)
      {
        // The dialog is built with a theme resource, and it can be cancelled by the back key or by
        // a touch outside it.
        convertFragment.dialog = new Dialog(convertFragment.getActivity(), 2131361802);
        convertFragment.dialog.setCancelable(true);
        convertFragment.dialog.setCanceledOnTouchOutside(true);
        View localView = LayoutInflater.from(convertFragment.getActivity()).inflate(2130903194, null);
        convertFragment.dialog.setContentView(localView);
        Window localWindow = convertFragment.dialog.getWindow();
        // 17 is Gravity.CENTER. The -2 below is WRAP_CONTENT, so the window sizes itself to its
        // content.
        localWindow.setGravity(17);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = -2;
        localLayoutParams.height = -2;
        localLayoutParams.windowAnimations = 2131361793;
        // The edited width, height and animation take effect only once the attributes are set back
        // on the window.
        localWindow.setAttributes(localLayoutParams);
      }
      convertFragment.dialog.show();
    }
  }
}
