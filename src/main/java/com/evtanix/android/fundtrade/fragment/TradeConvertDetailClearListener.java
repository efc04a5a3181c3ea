/*
 * Dialog button callback that closes the dialog and empties the convert fragment's password field,
 * whichever button index is passed.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class TradeConvertDetailClearListener
  implements DialogCallback
{
  final TradeConvertDetailFragment convertFragment;
  
  TradeConvertDetailClearListener(TradeConvertDetailFragment paramTradeConvertDetailFragment)
  {
    convertFragment = paramTradeConvertDetailFragment;
  }
  
  @Override
  public final void onButtonClick(Dialog paramDialog, int paramInt)
  {
    paramDialog.dismiss();
    // The field is emptied after the dismiss, so no typed password stays in the fragment.
    convertFragment.passwordEdit.setText("");
  }
}
