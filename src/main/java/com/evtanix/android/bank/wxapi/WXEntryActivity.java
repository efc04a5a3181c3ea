/*
 * Handles requests and responses passed in by the IWXAPI SDK. onCreate builds the API object and
 * hands the launching intent to handleIntent, which calls back into onReq or onResp on this
 * activity. onReq picks a screen from the leading tag of a message's extInfo and starts it. onResp
 * reports share results through a toast and the static ShareCallback. setShareCallback must run
 * before the response arrives, because onDestroy clears it.
 */
package com.evtanix.android.bank.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.evtanix.android.bank.IFundTabActivity;
import com.evtanix.android.bank.LogoActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	/**
	 * Static so it can be set before any instance exists; onDestroy of any instance resets it to
	 * null.
	 */
	private static ShareCallback shareCallback = null;

	/**
	 * Used for the gj and syb tags only: it adds the WX extra and clears MiddleProxy.pendingFlag
	 * after starting; the app tag bypasses both.
	 */
	private void launchWithWxFlag(Intent intent) {
		intent.putExtra("WX", true);
		startActivity(intent);
		MiddleProxy.pendingFlag = false;
	}
	
	public static void setShareCallback(ShareCallback callback) {
		shareCallback = callback;
	}

	private static boolean isEmptyString(String string) {
		return string == null || "".equals(string);
	}

	@Override
	public final void onReq(com.tencent.mm.sdk.openapi.BaseReq req) {
		switch (req.getType()) {
		case 3:
			Log.d("WXEntryActivity", "COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4:
			// extInfo 格式为 "标记" 或 "标记:代码_名称"
			final String mParam = ((WXAppExtendObject)((ShowMessageFromWX.Req) req).message.mediaObject).extInfo;
			if (!isEmptyString(mParam)) {
				// Example: "gj:A1_Fund" gives group "gj", then code "A1" and name "Fund"; "syb"
				// with no colon gives just group "syb".
				final String[] groups = mParam.split(":");
				final String group = groups[0];
				if (!isEmptyString(group)) {
					Intent intent = new Intent(this, IFundTabActivity.class);
					intent.putExtra("WX_Flag", group);
					if ("gj".equals(group)) {
						final String s = groups.length > 1 ? groups[1] : null;
						if (!isEmptyString(s)) {
							String[] subParam = s.split("_");
							if(subParam != null) {
								intent.putExtra("code", subParam[0]);
								intent.putExtra("name", subParam[1]);
								launchWithWxFlag(intent);
							}
						}
					} else if ("syb".equals(group)) {
						launchWithWxFlag(intent);
					} else if ("app".equals(group)) {
						final Intent appIntent = new Intent(this, LogoActivity.class);
						startActivity(appIntent);
					}
				}
			}

			// Reached for every message request, including unknown tags that launch nothing, so
			// the activity closes after dispatch.
			finish();
			break;
		}
	}

	@Override
	public final void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case 0:
			Log.d("WXEntryActivity", "share successfully");
			// The callback runs only on success when resp.transaction is "hongbao_share"; the toast shows
			// for any success.
			if(resp.transaction.equals("hongbao_share") && shareCallback != null) {
				shareCallback.onShareSuccess();
			}
			Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
			break;
		default:
			Log.d("WXEntryActivity", "share fail");
			break;
		}

		// Every response, success or failure, closes the activity.
		finish();
	}

	@Override
	protected void onCreate(Bundle packageId) {
		super.onCreate(packageId);
		wxApi = WXAPIFactory.createWXAPI(this, "wx_app_id_placeholder");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		shareCallback = null;
	}
}
