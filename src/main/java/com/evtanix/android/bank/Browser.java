/*
 * Shows a web page in a WebView under a title bar: either the feedback page built from app and
 * device details, or the page and title passed in the launch intent. The activity registers itself
 * with the shared ConnectionChangeReceiver on create and removes itself on destroy, so a restored
 * connection calls skipToMain, which reloads the same url. Resume and pause are reported to
 * EventTracker, and pause also sends the shortened url. Static helpers let other classes split
 * statistics links, send their last segment through sendStatistics, and show modal alerts bound to
 * this screen.
 */
package com.evtanix.android.bank;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.fundtrade.util.DeviceInfo;
import com.evtanix.android.common.ParamParser;
import com.evtanix.android.communication.middle.JavaScripInterface;
import com.evtanix.android.manager.FeedBackRequest;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class Browser extends BaseActivity implements SkipCallback {
	private WebView webView = null;
	private String url = null;
	private static final String dc = "3005";

	// 返回2表示已处理idcount统计链接，否则返回0
	static int handleIdCountUrl(Browser browser, String url) {
		// Splits the url on '^' and sends the last non-empty piece. For
		// "…client.html?action=idcount^a=1&b=2^" the pieces are the page part, "a=1&b=2" and a
		// trailing empty string; the empty one is dropped, so "a=1&b=2" is sent. Empty pieces in
		// the middle are kept.
		String[] parts = null;
		int result = 0;
		// The marker must occur after the first character; when it is present the result is 2 even
		// if nothing is sent.
		if (url.indexOf("client.html?action=idcount") > 0) {
			if (url != null) {
				if (url.indexOf("^") >= 0) {
					int separatorLength = "^".length();
					Vector<String> tokens = new Vector<String>();
					int start = 0;
					int end;
					do {
						end = url.indexOf("^", start);
						if (end < 0) {
							end = url.length();
							break;
						}
						tokens.addElement(url.substring(start, end));
						start = end + separatorLength;
					} while (end >= 0);
					// The loop breaks before adding the text after the last '^', so it is added
					// here; end now equals the url length.
					if (start < url.length()) {
						tokens.addElement(url.substring(start, end));
					}
					// 去掉末尾的空串
					int size = tokens.size();
					while (size > 0 && "".equals(tokens.elementAt(size - 1))) {
						size--;
					}
					if (size > 0) {
						parts = new String[size];
						for (int i = 0; i < size; i++) {
							parts[i] = tokens.elementAt(i);
						}
					} else {
						parts = null;
					}
				} else {
					// With no '^' the whole url is the only piece and is sent as it is.
					parts = new String[] { url };
				}
			}
			if (parts != null) {
				browser.sendStatistics(parts[parts.length - 1]);
			}
			result = 2;
		}
		return result;
	}

	/**
	 * Both alerts ignore back and outside taps; only the OK button and its listener close them.
	 */
	static void showTitledAlert(Browser browser, String message) {
		new AlertDialog.Builder(browser).setTitle(R.string.alert_title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new FeedbackConfirmListener(browser))
				.setCancelable(false).create().show();
	}

	static void showAlert(Browser browser, String message) {
		new AlertDialog.Builder(browser).setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new BrowserDismissListener(browser))
				.setCancelable(false).create().show();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		ConnectionChangeReceiver.getInstance().setListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.title);

		String title = "";
		Intent intent = getIntent();
		boolean isFeedback = intent.getBooleanExtra("feedback", false);
		// The feedback flag takes precedence over any html or title extras.
		if (isFeedback) {
			FeedBackRequest.hideFeedBack(this);
			title = getString(R.string.set_feedback);
			url = buildSuggestionUrl();
		} else {
			title = intent.getStringExtra("title");
			if (title == null || "".equals(title)) {
				title = getString(R.string.pop_up_title);
			}
			url = intent.getStringExtra("html");
		}
		tvTitle.setText(title);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		ImageView btnBack = (ImageView) findViewById(R.id.back);
		btnBack.setOnClickListener(new BrowserCloseListener(this));
		getResources().getString(R.string.retry);
		CustomToast.makeCustomView(this).show();
		// The bridge is only for the app's own pages.
		if (isAppPage(url)) {
			webView.addJavascriptInterface(new JavaScripInterface(this, this, title,
					url),"jsinterface");
		}
		// Loading comes after the bridge is added, so the first page loaded can already reach it.
		webView.loadUrl(url);
	}

	private static boolean isAppPage(String url) {
		// Hosts are compared exactly, so subdomains give false, as does a null url or one without
		// a host.
		String host = url == null ? null : Uri.parse(url).getHost();
		return "app.example".equals(host) || "fund.example".equals(host) || "suggest.example".equals(host);
	}

	private String buildSuggestionUrl() {
		StringBuilder sb = new StringBuilder(
				"https://suggest.example/gphone/suggestion.php?for=bank");
		// 版本号
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		// If the package lookup fails, no parameters are appended and only the base url with its
		// first query parameter is returned.
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			sb.append("&appver=").append(packageInfo.versionName);
			// 系统版本号
			sb.append("&sdkn=").append(android.os.Build.VERSION.SDK_INT);
			sb.append("&type=").append(android.os.Build.MODEL);
			// 用户标识
			sb.append("&deviceid=").append(
					DeviceInfo.getDeviceIdentity(this)[0]);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ConnectionChangeReceiver.getInstance().removeListener(this);
		CustomToast.dismissCurrent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nothing is reported when the url is null or empty, since shortenUrl then returns null.
		if(shortenUrl(url) != null) {
			String shortUrl = shortenUrl(url);
			if (!"".equals(dc)) {
				try {
					JSONObject json = new JSONObject();
					if (shortUrl != null) {
						json.put("uri", shortUrl);
					}
					EventTracker.onPause(this, dc, json);
				} catch (JSONException e) {
				}
			}
		}
	}

	/**
	 * Drops the query string and keeps at most the last 50 characters; a 70-character path becomes
	 * its last 50 characters, while a 30-character one is kept whole.
	 */
	private static String shortenUrl(String url) {
		String originUrl ;
		
		if (url == null || "".equals(url)) {
			Log.d("Browser", "the url is null");
			return null;
		} else {
			if (url.contains("?")) {
				originUrl = url.split("\\?")[0];
				if (originUrl.length() > 50) {
					originUrl = originUrl.substring(originUrl.length() - 50,
							originUrl.length());
				}
			} else {
				if (url.length() > 50) {
					url = url.substring(url.length() - 50, url.length());
				}
				originUrl = url;
			}
		}
		return originUrl;
	}

	/**
	 * Called by ConnectionChangeReceiver once a connection returns; reloads the page this activity
	 * opened with.
	 */
	@Override
	public final void skipToMain() {
		String msg = getResources().getString(R.string.retry);
		CustomToast.makeCustomView(this).showViewInternal();
		webView.loadUrl(url);
	}
	
	/**
	 * Copies the query-style parameters of one statistics segment into a JSON object and reports
	 * it as one event; any exception, including one from parsing, is caught, so a malformed
	 * segment is simply not reported.
	 */
	final void sendStatistics(final String urlstring) {
		try {
			if (urlstring != null && !"".equals(urlstring)) {
				JSONObject json = new JSONObject();
				Map<String, String> params = ParamParser.parse(urlstring);
				Set<String> keyset = params.keySet();
				for (String key : keyset) {
					String value = params.get(key);
					json.put(key, value);					
				}
				EventTracker.onEvent(this, json);
			}
		} catch (Exception e) {

		}
	}
}
