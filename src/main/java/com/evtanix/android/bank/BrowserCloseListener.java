/*
 * Click handler that closes the Browser it was built with by finishing it.
 */
package com.evtanix.android.bank;

import android.view.View;

final class BrowserCloseListener implements View.OnClickListener {
    final Browser browser;

    BrowserCloseListener(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(View v) {
        this.browser.finish();
    }
}
