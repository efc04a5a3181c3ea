package com.evtanix.android.bank;

import android.content.DialogInterface;

/**
 * The "to_update" button of the version dialog: closes the dialog and runs the same update check
 * as the "check update" row.
 */
final class VersionConfirmListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;
    private final String version;

    VersionConfirmListener(MoreActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.onClick(this.activity.findViewById(R.id.more_update_app_layout));
    }
}
