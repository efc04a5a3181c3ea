/*
 * Shared base for the app's fragments: it forwards page and click events to EventTracker, hides
 * the waiting indicator on every request callback, and routes UI work through one Handler. Request
 * failures and timeouts first check connectivity with isNetworkAvailable. With no network they
 * fall back to handleRequestError; otherwise each sends its own message code to the handler.
 * Subclasses set pageName and pageUri before onPause runs so that onPause can report the page end,
 * and onDestroy drops queued handler work, dismisses the toast and detaches from
 * ConnectionChangeReceiver.
 */
package com.evtanix.android.bank.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.communication.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public abstract class BaseFragment extends Fragment implements View.OnClickListener, RequestCallback {

	/**
	 * Built with this fragment as its argument; every post and sendEmptyMessage in the class goes
	 * through it.
	 */
	protected Handler messageHandler = new BaseFragmentMessageHandler(this);

	/**
	 * Both stay null until a subclass sets them, and reportPageEnd sends nothing while the name is
	 * null or empty.
	 */
	private String pageName = null;
	private String pageUri = null;

	/**
	 * Sends a pause event for the named page with a JSON object that holds the uri when one is
	 * given. A null or empty name sends nothing, and a JSONException from put is swallowed, so no
	 * event goes out. Being static, it is also called with explicit values, as LcbFragment does on
	 * each tab change.
	 */
	public static void reportPageEnd(Context ctx, String pagename, String uri) {
		JSONObject object;

		if (null != pagename && !"".equals(pagename)) {

			try {
				object = new JSONObject();
				if (null != uri) {
					object.put("uri", uri);
				}

				EventTracker.onPause(ctx, pagename, object);
			} catch (JSONException e) {
			}

		}

	}

	/**
	 * Returns true when the active network is CONNECTED or UNKNOWN. With no active network it
	 * falls back to the wifi and mobile entries, and a missing entry counts as DISCONNECTED.
	 */
	protected static boolean isNetworkAvailable(final Context context) {

		if (context == null) {
			return false;
		}

		ConnectivityManager manager = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE));

		if (manager == null) {
			return false;
		}
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();

		if (networkinfo == null) {
			// 如果获取网络信息为空,则尝试通过一些特殊的方式来判断网络的连接情况.
			NetworkInfo wifiNetworkInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetworkInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (wifiNetworkInfo == null && mobileNetworkInfo == null) {
				return false;
			} else {
				NetworkInfo.State wifi = NetworkInfo.State.DISCONNECTED;
				NetworkInfo.State mobile = NetworkInfo.State.DISCONNECTED;
				if (wifiNetworkInfo != null)
					wifi = wifiNetworkInfo.getState();
				if (mobileNetworkInfo != null)
					mobile = mobileNetworkInfo.getState();
				// Both disconnected, or either one still CONNECTING, gives false; any other pair
				// gives true, e.g. wifi SUSPENDED with mobile DISCONNECTED.
				if (wifi == NetworkInfo.State.DISCONNECTED && mobile == NetworkInfo.State.DISCONNECTED) {
					return false;
				} else if (wifi == NetworkInfo.State.CONNECTING
						|| mobile == NetworkInfo.State.CONNECTING) {
					return false;
				} else {
					return true;
				}
			}
		} else if (networkinfo.getState() == NetworkInfo.State.CONNECTED
				|| networkinfo.getState() == NetworkInfo.State.UNKNOWN)
			return true;
		else
			return false;
	}

	/**
	 * 设置收集数据的页面的页面名称
	 * 
	 * @param pageName
	 *            页面名称
	 */
	public final void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * 上报页面具体按键点击事件
	 * 
	 * @param eventId
	 *            事件ID
	 * @param code
	 *            事件编码
	 */
	public final void reportEvent(String eventId, String code) {
		// A non-empty code is sent inside a JSON object under "code"; a null or empty code sends
		// the plain event.
		JSONObject object;
		if (null != code && !"".equals(code)) {

			try {
				object = new JSONObject();
				if (null != code) {
					object.put("code", code);
				}

				EventTracker.onEvent(getActivity(), eventId, object);
			} catch (JSONException e) {
			}

		} else {
			EventTracker.onEvent(getActivity(), eventId);
		}
	}

	/**
	 * 上报页面进入的自定义标识
	 * 
	 * @param uri
	 *            页面自定义标识
	 */
	public final void setPageUri(String uri) {
		pageUri = uri;
	}

	/**
	 * 不带参数的上报页面具体按键点击事件
	 * 
	 * @param eventId
	 *            事件ID
	 */
	public final void reportSimpleEvent(String eventId) {
		EventTracker.onEvent(getActivity(), eventId);
	}

	/**
	 * When the fragment is not attached, the current CustomToast is dismissed directly instead of
	 * posting to the handler.
	 */
	final void dismissWaitingDialog() {
		if (isAdded()) {
			messageHandler.post(new BaseFragmentHideRunnable(this));
		} else {
			CustomToast.dismissCurrent();
		}
	}

	protected final void postMessageText(final String text) {
		messageHandler.post(new ToastRunnable(this, text));
	}

	/**
	 * Sends message 5 only while attached; this version does not read text.
	 */
	public void handleRequestError(final String text) {
		dismissWaitingDialog();
		if (isAdded()) {
			messageHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * Connectivity is checked against the application context, while notifyRequestTimeout uses the
	 * activity. With no network it falls through to handleRequestError; otherwise message 3 is
	 * sent.
	 */
	@Override
	public void notifyRequestFail(String text) {
		dismissWaitingDialog();
		if (isAdded()) {
			boolean hasNetwork = isNetworkAvailable(BankFinancingApplication
					.getInstance());
			if (!hasNetwork) {
				handleRequestError(text);
			} else {
				messageHandler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public void notifyRequestSuccess(final String text) {
		dismissWaitingDialog();
	}

	/**
	 * Same routing as notifyRequestFail, but message 4 is sent when the network is up.
	 */
	@Override
	public void notifyRequestTimeout(final String text) {
		dismissWaitingDialog();
		if (isAdded()) {
			boolean hasNetwork = isNetworkAvailable(getActivity());
			if (!hasNetwork) {
				handleRequestError(text);
			} else {
				messageHandler.sendEmptyMessage(4);
			}

		}
	}

	/**
	 * A view with a tag reports the tag's string as the event id; untagged views report nothing.
	 */
	@Override
	public void onClick(final View view) {
		if (null != view) {
			Object obj = view.getTag();
			if (obj != null) {
				EventTracker.onEvent(getActivity(), obj.toString());
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// A null token matches every queued message and runnable, so nothing queued by the request
		// callbacks runs after destruction.
		messageHandler.removeCallbacksAndMessages(null);
		CustomToast.dismissCurrent();
		ConnectionChangeReceiver.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses whatever name and uri were set beforehand; LcbFragment sets both just before
		// calling this.
		reportPageEnd(getActivity(), pageName, pageUri);

		// The toast is kept while the activity contains the search list footer layout, and
		// dismissed otherwise.
		if (null == getActivity().findViewById(R.id.searchlist_footer_layout)) {
			CustomToast.dismissCurrent();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onResume(getActivity());
	}

	@Override
	public void receive(final String serviceName, final Object object) {
		dismissWaitingDialog();
	}

	@Override
	public void showWatingDialog() {
		// Attached: message 1 goes to the handler. Detached: a CustomToast built from the
		// application context is shown at once.
		if (isAdded()) {
			messageHandler.sendEmptyMessage(1);
		} else {
			BankFinancingApplication application = BankFinancingApplication.getInstance();
			BankFinancingApplication.getInstance()
					.getResources()
					.getString(
							R.string.activity_common_loadingdlg_msg_default);
			CustomToast.makeCustomView(application)
					.show();
		}
	}

}
