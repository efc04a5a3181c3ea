/*
 * Adds or reveals a FloatingWindow's view; FloatingWindow.show posts it when called off the main
 * thread.
 */
package com.evtanix.android.bank.widget;

final class ShowRunnable implements Runnable {
   final FloatingWindow floatingWindow;

   ShowRunnable(FloatingWindow floatingWindow) {
      this.floatingWindow = floatingWindow;
   }

   @Override
   public final void run() {
      this.floatingWindow.showViewInternal();
   }
}
