/*
 * Receives the result of an update check for MoreActivity, and every outcome first dismisses the
 * update dialog. If the BaseActivity is still live, it then shows an error dialog on failure, a
 * notice when no UpdateInfo came back, or the update prompt otherwise.
 */
package com.evtanix.android.bank;

import com.sdk.agent.model.UpdateInfo;
import com.sdk.agent.update.callback.UpdateCallback;

/**
 * Check update status finish.
 * 
 */
final class MoreLoadCallback implements UpdateCallback {
	
	/**
	 * activity.
	 */
    final MoreActivity activity;

    /**
     * BaseActivity.
     */
    private BaseActivity baseActivity;

    /**
     * Constructor with parameter.
     * @param moreActivity1 moreActivity
     * @param baseActivity1 baseActivity
     */
    public MoreLoadCallback(MoreActivity moreActivity1, BaseActivity baseActivity1) {
    	// baseActivity may be null, and then every callback only dismisses the update dialog.
    	this.activity = moreActivity1;
    	this.baseActivity = baseActivity1;
    }
        
    @Override
    public final void onFailed() {
        MoreActivity.dismissUpdateDialog(this.activity);
        // A null or finishing BaseActivity can't show a dialog, so the error is dropped once the
        // update dialog is closed.
        if ((this.baseActivity == null) || (this.baseActivity.isFinishing())) {
            return;
        }
        this.activity.showErrorDialog();
    }

    @Override
    public final void onUpdateResult(final UpdateInfo updateInfo) {
        MoreActivity.dismissUpdateDialog(this.activity);

        if (updateInfo == null) {
            if ((this.baseActivity == null) || (this.baseActivity.isFinishing())) {
                return;
            }
            this.activity.showNoticeDialog();
        } else {
            if ((this.baseActivity == null) || (this.baseActivity.isFinishing())) {
                return;
            } else {
                this.activity.promptUpdate(updateInfo);
            }
        }
    }
}
