/*
 * If the pager item is still added, dismisses any custom toast, ends the refresh, hides the list
 * and the retry button, and shows the reload button.
 */
package com.evtanix.android.bank.widget;

final class ShowErrorRunnable implements Runnable {
   final LcbFundViewPagerItem pagerItem;

   ShowErrorRunnable(LcbFundViewPagerItem item) {
      this.pagerItem = item;
   }

   @Override
   public final void run() {
      if(this.pagerItem.isAdded()) {
         CustomToast.dismissCurrent();
         this.pagerItem.listView.onRefreshComplete();
         this.pagerItem.listView.setVisibility(8);
         this.pagerItem.reloadButton.setVisibility(0);
         this.pagerItem.retryButton.setVisibility(8);
      }

   }
}
