/*
 * Removes a FloatingWindow's view; used for delayed hides and for hides posted from other threads.
 */
package com.evtanix.android.bank.widget;

final class HideRunnable implements Runnable {
   final FloatingWindow floatingWindow;

   HideRunnable(FloatingWindow floatingWindow) {
      this.floatingWindow = floatingWindow;
   }

   @Override
   public final void run() {
      this.floatingWindow.removeViewInternal();
   }
}
