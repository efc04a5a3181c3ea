/*
 * Writes the title, a blank line and then the body into the fragment's detailText view. For
 * example, title "A" and body "B" give "A\n\nB".
 */
package com.evtanix.android.bank.fragement;

final class InvestDescriptionTextRunnable implements Runnable {
    final InvestDescriptionFragment fragment;
    private final String body;
    private final String title;

    InvestDescriptionTextRunnable(InvestDescriptionFragment fragment, String title, String body) {
        this.fragment = fragment;
        this.title = title;
        this.body = body;
    }

    @Override
    public final void run() {
        fragment.detailText.setText(this.title + "\n\n" + this.body);
    }
}
