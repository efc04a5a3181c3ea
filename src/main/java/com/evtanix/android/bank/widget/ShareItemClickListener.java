/*
 * Handles a pick in the share grid: it maps the position to a share type, sends the dialog's
 * current content through the share helper, records a tracking event chosen by type and content,
 * and then dismisses the dialog.
 */
package com.evtanix.android.bank.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.sdk.agent.EventTracker;
import com.evtanix.android.manager.ShareContent;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareDialog shareDialog;

    private final Dialog dialog;

    ShareItemClickListener(ShareDialog shareDialog, Dialog dialog) {
        this.shareDialog = shareDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only position 1 gives type 1; position 0 and any other position keep type 0.
        int shareType = 0;
        switch (position) {
            case 0:
                shareType = 0;
                break;
            case 1:
                shareType = 1;
                break;
        }

        if (shareDialog.content != null) {
            // Type 0 sends an app-extend message carrying extInfo; type 1 sends a webpage carrying
            // url.
            if (shareType == 0) {
                shareDialog.shareHelper.shareAppExtend(shareDialog.content.title, shareDialog.content.description,
                        shareDialog.content.bitMap, shareDialog.content.extInfo);

            } else {
                shareDialog.shareHelper.shareWebpage(shareDialog.content.title, shareDialog.content.description,
                        shareDialog.content.bitMap, shareDialog.content.url);
            }
        }

        // Dereferences content and its extInfo, so it runs only when content is set.
        if (shareDialog.content != null) {
            updateCount(shareType, shareDialog.content);
        }
        // The dialog closes whether or not content was set.
        dialog.dismiss();
    }

    /**
     * Checks extInfo for gj, then syb, then app, and sends only the first match, or nothing if
     * none match. Type 0 uses 2201, 2203 and 2205, and type 1 uses the next id up for each.
     * Example: type 1 with extInfo containing both syb and app sends 2204. extInfo must be
     * non-null.
     */
    private void updateCount(int flag, ShareContent content) {
        if (flag == 0) {
            if (content.extInfo.contains("gj")) {
                EventTracker.onEvent(shareDialog.context, "2201");
            } else if (content.extInfo.contains("syb")) {
                EventTracker.onEvent(shareDialog.context, "2203");
            } else if (content.extInfo.contains("app")) {
                EventTracker.onEvent(shareDialog.context, "2205");
            }
        } else {
            if (content.extInfo.contains("gj")) {
                EventTracker.onEvent(shareDialog.context, "2202");
            } else if (content.extInfo.contains("syb")) {
                EventTracker.onEvent(shareDialog.context, "2204");
            } else if (content.extInfo.contains("app")) {
                EventTracker.onEvent(shareDialog.context, "2206");
            }
        }
    }

}
