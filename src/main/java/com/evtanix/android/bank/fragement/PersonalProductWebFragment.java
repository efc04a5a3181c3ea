/*
 * Shows a product page in a JavaScript-enabled WebView. A host may set a load callback before the
 * view exists, and onCreateView runs it right after finding the WebView, so a URL requested from
 * it can load.
 */
package com.evtanix.android.bank.fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.bank.widget.Task;

public class PersonalProductWebFragment extends BaseFragment {
	private WebView webView;
	/**
	 * Kept after running, so a recreated view runs it again.
	 */
	private Task loadCallback;

	public PersonalProductWebFragment() {
		this.webView = null;
		this.loadCallback = null;
	}

	public final void setLoadCallback(Task task) {
		loadCallback = task;
	}

	public final void loadUrl(String s) {
		// Before the view exists or while detached this does nothing; otherwise it shows a custom
		// toast view, installs a client built from this fragment, then loads.
		if (getActivity() != null && webView != null) {
			FragmentActivity activity = getActivity();
			getActivity().getResources().getString(0x7f080313);
			CustomToast.makeCustomView(activity).showViewInternal();
			webView.setWebViewClient(new PersonalProductWebViewClient(this));
			webView.loadUrl(s);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		View view = layoutinflater.inflate(0x7f030097, viewgroup, false);
		webView = (WebView) view.findViewById(0x7f050396);
		webView.getSettings().setJavaScriptEnabled(true);
		// Runs after webView is assigned, so a loadUrl call from the callback reaches the WebView.
		if (loadCallback != null)
			loadCallback.execute();
		return view;
	}
}
