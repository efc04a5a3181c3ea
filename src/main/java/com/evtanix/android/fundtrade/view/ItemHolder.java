/*
 * Holds four row TextView references; each stays null until a caller assigns it.
 */
package com.evtanix.android.fundtrade.view;

import android.widget.TextView;

final class ItemHolder {

	TextView firstText = null;
	TextView secondText = null;
	TextView thirdText = null;
	TextView fourthText = null;

}
