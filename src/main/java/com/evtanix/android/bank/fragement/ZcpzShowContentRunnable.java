/*
 * Runnable that makes the fragment's empty-text view visible and sets its scroll view to GONE,
 * without checking whether the fragment is attached.
 */
package com.evtanix.android.bank.fragement;

final class ZcpzShowContentRunnable implements Runnable {
    final PersonalProductZcpzFragment fragment;

    ZcpzShowContentRunnable(PersonalProductZcpzFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.emptyText.setVisibility(0);
        this.fragment.scrollView.setVisibility(8);
    }
}
