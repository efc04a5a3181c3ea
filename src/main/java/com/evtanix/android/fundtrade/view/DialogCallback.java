package com.evtanix.android.fundtrade.view;

import android.app.Dialog;

/**
 * Back interface if an dialog wants to provide some callback
 */
public interface DialogCallback {
    /**
     * 点击回调
     */
	public void onButtonClick(Dialog dialog, int which);
}
