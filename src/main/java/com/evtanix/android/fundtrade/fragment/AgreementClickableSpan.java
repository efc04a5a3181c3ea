/*
 * Handles taps on a link inside agreement text by reading the span's URL and asking the
 * open-account step to show a trade tip. A URL containing openaccount_plan gives tip 0, one
 * containing investor_right gives tip 1, and any other URL does nothing.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

final class AgreementClickableSpan extends ClickableSpan {
    
    private final URLSpan link;
	final OpenAccountSecondStep fragment;
	private final TextView textView;

    AgreementClickableSpan(OpenAccountSecondStep aThis, URLSpan urlSpan,
            TextView textv) {
        super();
        fragment = aThis;
        link = urlSpan;
        textView = textv;
    }

    @Override
    public final void onClick(View view) {
        String url = link.getURL();
        // The openaccount_plan test runs first, so a URL containing both markers gets tip 0.
        if (url.contains("openaccount_plan")) {
            fragment.showTradeTip(0, textView);
        } else if (url.contains("investor_right")) {
            fragment.showTradeTip(1, textView);
        }
    }
}
