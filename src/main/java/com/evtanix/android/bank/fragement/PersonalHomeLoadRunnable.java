/*
 * Handles a failed request for a PersonalHomeFragment by matching the request URL against four
 * substrings and putting the matching section into an error state. For the basic data, the flash
 * chart and the gz chart, it hides that section's content and loading views and shows a clickable
 * empty text whose listener sends the same URL again. A tenzc URL only hides the stock lists.
 * Nothing happens if the fragment has detached or no substring matches.
 */
package com.evtanix.android.bank.fragement;

final class PersonalHomeLoadRunnable implements Runnable {
    final PersonalHomeFragment fragment;
    private final String url;

    PersonalHomeLoadRunnable(PersonalHomeFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    // Shows the retry state of the section whose request failed.
    @Override
    public final void run() {
        if (fragment.isAdded()) {
            // The checks run in this order and the first contained substring wins.
            if (this.url.contains("http://fund.example/interface/Net/index/")) {
                // If basic data is already cached, it is shown again instead of the error state,
                // and no retry listener is attached.
                if (fragment.basicData != null) {
                    fragment.showBasicInfo();
                    return;
                }
                fragment.normalFundView.setVisibility(8);
                fragment.currencyFundView.setVisibility(8);
                fragment.emptyStateView.setVisibility(0);
                fragment.newFundView.setVisibility(8);
                fragment.webLoadingLayout.setVisibility(8);
                fragment.emptyText.setVisibility(0);
                fragment.emptyText.setOnClickListener(new PersonalHomeRetryClickListener(this, this.url));
            } else if (this.url.contains("http://fund.example/interface/Net/flash/")) {
                // Old chart views are removed before the section is hidden, so a retry starts with
                // an empty container.
                if (fragment.chartContainer != null && fragment.chartContainer.getChildCount() > 0) {
                    fragment.chartContainer.removeAllViews();
                }
                fragment.chartWrapper.setVisibility(8);
                fragment.chartContainer.setVisibility(8);
                fragment.chartLoadingLayout.setVisibility(8);
                fragment.chartEmptyText.setVisibility(0);
                fragment.chartEmptyText.setOnClickListener(new PersonalHomeReloadClickListener(this, this.url));
            } else if (this.url.contains("http://gz.fund.example/")) {
                if (fragment.gzChartContainer != null && fragment.gzChartContainer.getChildCount() > 0) {
                    fragment.gzChartContainer.removeAllViews();
                }
                fragment.gzChartContainer.setVisibility(8);
                fragment.gzLoadingLayout.setVisibility(8);
                fragment.gzEmptyText.setVisibility(0);
                fragment.gzEmptyText.setOnClickListener(new ProxyClickListener(this, this.url));
            } else if (this.url.contains("http://fund.example/interface/Net/tenzc/")) {
                fragment.hideStockLists();
            }
        }
    }
}
