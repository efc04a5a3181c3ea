/*
 * Task that reloads the product detail fragment's current tab when executed, but only while that
 * fragment's needsLoad flag is set.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.widget.Task;

final class PersonalProductDetailRefreshListener implements Task {
    final PersonalProductDetailFragment fragment;

    PersonalProductDetailRefreshListener(PersonalProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        if (this.fragment.needsLoad) {
            this.fragment.loadCurrentTab();
        }
    }
}
