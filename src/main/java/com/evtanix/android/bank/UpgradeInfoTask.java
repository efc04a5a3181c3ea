/*
 * Carries an UpdateInfo until run, then has the activity show its update dialog for it. Post it
 * where dialogs may be shown.
 */
package com.evtanix.android.bank;

import com.sdk.agent.model.UpdateInfo;

final class UpgradeInfoTask implements Runnable {
    private final UpdateInfo upgradeInfo;
    final BaseActivity activity;

    UpgradeInfoTask(BaseActivity activity, UpdateInfo info) {
        this.activity = activity;
        this.upgradeInfo = info;
    }

    @Override
    public final void run() {
        this.activity.showUpdateDialog(this.upgradeInfo);
    }
}
