/*
 * Handles the login dialog's button by dismissing the dialog. It then starts trade login with the
 * page fields of the shared JavaScripInterface and the source captured when the dialog was built.
 */
package com.evtanix.android.communication.middle;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final JavaScripInterface jsInterface;
	
	private final String loginSource;
	
	LoginDialogClickListener(JavaScripInterface jsInf, String source) {
		this.jsInterface = jsInf;
		this.loginSource = source;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.jsInterface.setTradeLogin(this.jsInterface.context, 
				this.jsInterface.activity, this.jsInterface.title, 
				this.jsInterface.url, 
				this.loginSource);
	}
}
