/*
 * Click handler for a dialog's cancel button: it dismisses the builder's dialog, then, if a
 * callback was given, reports that same dialog with button code 1.
 */
package com.evtanix.android.bank.widget;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
   final DialogBuilder holder;
   private final DialogButtonCallback callback;

   DialogCancelClickListener(DialogBuilder holder, DialogButtonCallback callback) {
      this.holder = holder;
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      this.holder.dialog.dismiss();
      if(this.callback != null) {
         this.callback.onButtonClick(this.holder.dialog, 1);
      }

   }
}
