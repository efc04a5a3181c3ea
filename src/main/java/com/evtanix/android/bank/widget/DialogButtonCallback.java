/*
 * Button callback; the OK listener passes which as 0, the cancel listener as 1.
 */
package com.evtanix.android.bank.widget;

import android.app.Dialog;

public interface DialogButtonCallback {
   void onButtonClick(Dialog dialog, int which);
}
