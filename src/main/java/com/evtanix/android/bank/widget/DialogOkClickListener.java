/*
 * Click handler for a dialog's OK button: it dismisses the builder's dialog first, then passes it
 * to the optional callback with button code 0.
 */
package com.evtanix.android.bank.widget;

import android.view.View;

final class DialogOkClickListener implements View.OnClickListener {
   final DialogBuilder holder;
   private final DialogButtonCallback callback;

   DialogOkClickListener(DialogBuilder holder, DialogButtonCallback callback) {
      this.holder = holder;
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      this.holder.dialog.dismiss();
      if(this.callback != null) {
         this.callback.onButtonClick(this.holder.dialog, 0);
      }

   }
}
