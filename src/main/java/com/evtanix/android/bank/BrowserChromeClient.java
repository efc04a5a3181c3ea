/*
 * Routes JavaScript alerts from the Browser's web view into the app's own alert dialogs instead of
 * the stock WebView dialog. It also clears any current CustomToast when an alert arrives or
 * loading reaches 100 percent.
 */
package com.evtanix.android.bank;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.bank.widget.CustomToast;

final class BrowserChromeClient extends WebChromeClient {
    final Browser browser;

    BrowserChromeClient(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message,
                                   JsResult result) {
        // A finishing Browser can't host a dialog, so the alert is cancelled and still reported as
        // handled.
        if (this.browser.isFinishing()) {
            result.cancel();
            return true;
        }
        CustomToast.dismissCurrent();
        // url must not be null. Pages whose URL contains the alerts host get the titled alert,
        // all others the plain alert.
        if (url.contains("alerts.fundapp.example")) {
            Browser.showTitledAlert(this.browser, message);
        } else {
            Browser.showAlert(this.browser, message);
        }
        // Cancelling at once lets the page script go on without waiting for the app's dialog, and
        // returning true stops the default dialog.
        result.cancel();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            CustomToast.dismissCurrent();
        }
    }
}
