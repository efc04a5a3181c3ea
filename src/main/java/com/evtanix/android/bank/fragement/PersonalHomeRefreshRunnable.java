/*
 * When run, calls onRefreshComplete on the fragment's main, currency and new scroll views. Each
 * view is checked for null separately, so a view that does not exist yet is skipped without
 * stopping the others.
 */
package com.evtanix.android.bank.fragement;

final class PersonalHomeRefreshRunnable implements Runnable {
    final PersonalHomeFragment fragment;

    PersonalHomeRefreshRunnable(PersonalHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.mainScrollView != null) {
            fragment.mainScrollView.onRefreshComplete();
        }
        if (fragment.currencyScrollView != null) {
            fragment.currencyScrollView.onRefreshComplete();
        }
        if (fragment.newScrollView != null) {
            fragment.newScrollView.onRefreshComplete();
        }
    }
}
