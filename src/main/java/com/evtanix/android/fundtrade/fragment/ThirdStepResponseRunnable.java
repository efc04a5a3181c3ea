/*
 * While the step is attached, shows one toast made of the response's respDesc, a line break and a
 * fixed hint.
 */
package com.evtanix.android.fundtrade.fragment;

import org.json.JSONException;
import org.json.JSONObject;

/* 显示响应描述 */
final class ThirdStepResponseRunnable implements Runnable {
	private final JSONObject response;
	final OpenAccountThirdStep step;

	ThirdStepResponseRunnable(OpenAccountThirdStep s, JSONObject j) {
		this.step = s;
		this.response = j;
	}

	@Override
	public final void run() {
		try {
			if (this.step.isAdded()) {
				final String respDesc = response.getString("respDesc");
				final String hint = this.step.getString(2131231308);
				this.step.showToast(new StringBuilder(String.valueOf(respDesc)).append("\n").append(hint).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
