/*
 * If the pager item is still added, dismisses any custom toast, ends the refresh, hides the list
 * and the reload button, and shows the retry button.
 */
package com.evtanix.android.bank.widget;

final class ShowLoadingRunnable implements Runnable {
   final LcbFundViewPagerItem pagerItem;

   ShowLoadingRunnable(LcbFundViewPagerItem item) {
      this.pagerItem = item;
   }

   @Override
   public final void run() {
      if(this.pagerItem.isAdded()) {
         CustomToast.dismissCurrent();
         this.pagerItem.listView.onRefreshComplete();
         this.pagerItem.listView.setVisibility(8);
         this.pagerItem.reloadButton.setVisibility(8);
         this.pagerItem.retryButton.setVisibility(0);
      }

   }
}
