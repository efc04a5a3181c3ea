/*
 * Holds a name and value fixed at construction and passes them to BankActivity.showFragment when
 * run, so the call can be posted and made later.
 */
package com.evtanix.android.bank;

final class BankLoadTask implements Runnable {
    private final String name;
    private final String value;
    final BankActivity bankActivity;

    BankLoadTask(BankActivity activity, String name, String value) {
        this.bankActivity = activity;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void run() {
        this.bankActivity.showFragment(this.name, this.value);
    }
}
