/*
 * Scrolls the drop-down view's scroll view back to its top-left corner, 0, 0, when run.
 */
package com.evtanix.android.bank.widget;

final class ScrollToTopRunnable implements Runnable {
   final ExpertOptionDrapDownView view;

   ScrollToTopRunnable(ExpertOptionDrapDownView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.scrollView.scrollTo(0, 0);
   }
}
