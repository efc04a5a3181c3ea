/*
 * Screen with three buttons. Close finishes it. App info gathers package, channel, device,
 * display, connection and resource figures into one text dialog. URL test asks for an address and
 * hands it to Browser through ProductDescriptionBrowseListener. onCreate wires all three buttons
 * to this activity and shows the version name, and onPause and onResume report to EventTracker.
 */
package com.evtanix.android.bank;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.agent.EventTracker;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.communication.middle.SvnVersionReader;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.util.CpuUtil;
import com.evtanix.android.util.MemoryUtil;
import com.evtanix.android.fundtrade.util.DeviceInfo;

/**
 * 
 * 类描述：应用详情页面
 * 
 */
public class ProductDescriptionActivity extends Activity implements
		OnClickListener {
	/**
	 * 关闭页面按钮.
	 */
	private View close;
	/**
	 * 应用信息按钮.
	 */
	private Button appInfo = null;
	
	/**
	 * URL 测试.
	 */
	private Button urlTest = null;
	
	@Override
	public void onClick(View v) {
		// Buttons are told apart by identity against the views found in onCreate, so onClick
		// relies on onCreate having set them.
		if (v == close) {
			finish();
		} else if (v == appInfo) {
			StringBuilder builder = new StringBuilder();
			PackageManager manager = getPackageManager();
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			// Fills metrics with the default display's size in pixels, which feeds the resolution
			// line, for example 1080x1920.
			wm.getDefaultDisplay().getMetrics(metrics);
			SvnVersionReader svnReader = new SvnVersionReader(this);
			// Each line ends with CRLF. A NameNotFoundException or any other failure in here ends
			// the list early, and lines already appended stay.
			try {
				PackageInfo packInfo = manager.getPackageInfo(
						getPackageName(), 0);
				builder.append("versionName = ")
						.append(packInfo.versionName).append("\r\n");
				builder.append("versionCode = ")
						.append(packInfo.versionCode).append("\r\n");
				builder.append("svn = ").append(
						svnReader.getProperty("svnver")).append("\r\n");
				ApplicationInfo applicationInfo = manager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				String channel_id = "";
				String channel_name = "";
				String operator_id = "";
				// Without meta-data the three channel fields keep their initial values. With it, a
				// missing string key gives null, printed as null, and a missing int key gives 0.
				if(applicationInfo.metaData != null) {
					channel_id = applicationInfo.metaData.getString("UMS_APPKEY");
					channel_name = applicationInfo.metaData.getString("HEXIN_CHANNEL");
					operator_id = String.valueOf(applicationInfo.metaData.getInt("OPERATOR_CHANNEL"));
				}
				builder.append("channelid = ").append(channel_id).append("\r\n");
				builder.append("channelname = ").append(channel_name).append("\r\n");
				builder.append("operatorid = ").append(operator_id).append("\r\n");
				// A null device id is printed as an empty value, while a null subscriber id on the
				// next line is printed as null.
				builder.append("deviceId = ").append(tm.getDeviceId()==null?"":tm.getDeviceId()).append("\r\n");
				builder.append("imsi = ").append(tm.getSubscriberId()).append("\r\n");
				builder.append("resolution = ").append(metrics.widthPixels+"x"+metrics.heightPixels).append("\r\n");
				builder.append("pushUuid = ")
					.append(DeviceInfo.getDeviceIdentity(this)[0]).append("\r\n");
				builder.append("tradeToken = ")
					.append(DeviceInfo.getDeviceIdentity(this)[0]).append("\r\n");
				builder.append("weixin APPID= YOUR_WEIXIN_APP_ID\r\n");
				builder.append("push isConnected = ").append(MiddleProxy.getShareFlag()).append("\r\n");
				builder.append("trade URL = ").append(FundTradeUtil.getServerUrl(this)).append("\r\n");
				// Rate and total are printed as CpuUtil and MemoryUtil return them, with a % or KB
				// suffix added.
				builder.append("cpu processRate = ").append(CpuUtil.getProcessRate()+"%").append("\r\n");
				builder.append("memory total = ").append(MemoryUtil.getTotalMemory()+"KB").append("\r\n");
				builder.append("memory unused = ");
				// 可用内存，单位 KB
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				long availMem;
				// availMem is in bytes, so dividing by 1024 gives KB; 2147483648 bytes shows as
				// 2097152KB. With no ActivityManager, 0KB is shown.
				if (am != null) {
					ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
					am.getMemoryInfo(info);
					availMem = info.availMem / 1024L;
				} else {
					availMem = 0L;
				}
				builder.append(availMem+"KB").append("\r\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shown outside the try so a partial list still appears. Its OK button, set as the
			// negative button, only dismisses it.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(builder.toString());
			dialog.setTitle("应用信息");
			dialog.setNegativeButton(getString(R.string.oc_dialog_ok),
					new ProductDescriptionDismissListener(this));
			dialog.create().show();
		} else if(v == urlTest) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("输入URL测试网页");
			// The EditText fills the dialog's width, and ProductDescriptionBrowseListener reads
			// its text only when OK is clicked.
			EditText et = new EditText(this);
			et.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			et.setHint("请输入测试URL");
			dialog.setView(et);
			dialog.setNegativeButton(getString(R.string.oc_dialog_ok),
					new ProductDescriptionBrowseListener(this, et));
			dialog.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_description);
		close = findViewById(R.id.pd_close);
		close.setOnClickListener(this);
		appInfo = (Button) findViewById(R.id.pd_app_info);
		appInfo.setOnClickListener(this);
		urlTest = (Button) findViewById(R.id.pd_url_test);
		urlTest.setOnClickListener(this);
		// A missing package leaves versionName null, and that null is passed to setText.
		PackageManager packageManager = getPackageManager();
		String versionName = null;
		try {
			versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView text = (TextView) findViewById(R.id.pd_version_code);
		if (versionName != null) {
			versionName.length();
		}
		text.setText(versionName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause is reported with the tag 3004, while resume passes only the activity.
		EventTracker.onPause(this, "3004");
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onResume(this);
	}

}
