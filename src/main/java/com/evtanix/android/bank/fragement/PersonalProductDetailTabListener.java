/*
 * Task bound to one tab index and that tab's web fragment. When executed while the detail
 * fragment's needsLoad flag is set, it first calls loadTabUrl for this index and fragment, then
 * calls loadCurrentTab. When the flag is clear, nothing happens.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.widget.Task;

final class PersonalProductDetailTabListener implements Task {
    private final int tabIndex;
    final PersonalProductDetailFragment fragment;
    private final PersonalProductWebFragment tabFragment;

    PersonalProductDetailTabListener(PersonalProductDetailFragment fragment, int tabIndex, PersonalProductWebFragment webFragment) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
        this.tabFragment = webFragment;
    }

    @Override
    public final void execute() {
        if (this.fragment.needsLoad) {
            this.fragment.loadTabUrl(this.tabIndex, this.tabFragment);
            this.fragment.loadCurrentTab();
        }
    }
}
