/*
 * Groups a request's url, params map and flags in public mutable fields with defaults.
 */
package com.evtanix.android.fundtrade.obj;

import java.util.HashMap;

public class RequestParams {

	 public String url         = null;
	 public int requestType    = 100;
	 public HashMap params = null;
	 public int method         = 0;
	 public boolean isNeedToken = true;
	 
}
