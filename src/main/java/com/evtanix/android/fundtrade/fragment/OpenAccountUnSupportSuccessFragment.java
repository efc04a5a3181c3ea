/*
 * Shows the customer id and a bank tip after account opening. It also offers a download address in
 * two ways: saved as a screenshot, or sent to the user's phone by SMS. Saving captures the window,
 * inserts the image into the media store and writes a PNG file on a separate thread. Sending posts
 * the phone number to an SMS endpoint keyed by customer id and starts a 30-second countdown. The
 * time field outlives the view, so onCreateView can restore a countdown still in progress.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.fund.bitmap.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

@SuppressLint("HandlerLeak")
public class OpenAccountUnSupportSuccessFragment extends BaseFragment
		implements View.OnClickListener {

	/**
	 * Ends with a slash, so file names are appended directly.
	 */
	static final String screenshotDir = Environment
			.getExternalStorageDirectory() + "/Ijijin_Screenshot/";

	private ImageView backButton = null;
	private ImageView helpButton = null;

	private TextView custIdText = null;
	private TextView bankNameText = null;
	private TextView urlText = null;
	private TextView saveImageButton = null;
	TextView sendToPhoneButton = null;

	private String custId = null;
	private String bankName = null;
	private String tel = null;

	/**
	 * 30 means idle. Any other value means a countdown is under way, which onCreateView checks.
	 */
	int time = 30;
	private Timer countdownTimer = null;

	/**
	 * Bound to the main looper, so handled messages run on the UI thread.
	 */
	Handler countdownHandler = new UnSupportCountdownHandler(this,
			Looper.getMainLooper());

	/**
	 * 将截图以PNG保存到截图目录
	 */
	static void saveBitmap(Bitmap bitmap) {
		// mkdir creates only the last path level. If that fails, the second exists() check is
		// false and nothing is saved, without any error. The file name is the current time in
		// milliseconds plus ".png".
		File dir = new File(screenshotDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		if (dir.exists()) {
			String path = screenshotDir + System.currentTimeMillis()
					+ ".png";
			try {
				FileOutputStream stream = new FileOutputStream(path);
				try {
					// PNG is lossless, so Android ignores the quality value 90. The finally block
					// closes the stream even when compress or flush throws.
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
					stream.flush();
				} finally {
					stream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		if (countdownTimer == null) {
			countdownTimer = new Timer("openaccount_sendUrl");
		}
		// The first tick comes 1000 ms after the start, unlike the third step's countdown, which
		// starts at once.
		countdownTimer.schedule(new UnSupportCountdownTask(this), 1000L, 1000L);
	}

	/**
	 * 停止倒计时
	 */
	final void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.back_image) {// 返回
			getFragmentManager().popBackStack();
		} else if (id == R.id.openaccount_help) { // 帮助
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			Fragment fragment = new OpenAccountHelpFragment();
			transaction.replace(R.id.content, fragment);
			transaction.addToBackStack("unsupport_success");
			transaction.commit();
		} else if (id == R.id.save_to_phone) { // 保存图片
			trackEvent("openaccount_save_image_onclick");
			Activity activity = getActivity();
			// 获取整个屏幕区域图像
			View dView = activity.getWindow().getDecorView();
			// The drawing cache is resized to the display's dimensions and destroyed afterwards.
			// The media-store insert runs on the UI thread, and the file write runs on a new
			// thread.
			dView.setDrawingCacheEnabled(true);
			dView.buildDrawingCache();
			Bitmap screenShot = dView.getDrawingCache();
			int width = activity.getWindowManager().getDefaultDisplay()
					.getWidth();
			int height = activity.getWindowManager().getDefaultDisplay()
					.getHeight();
			Bitmap screenShot2 = BitmapUtil.resizeBitmap(screenShot, height,
					width);
			dView.destroyDrawingCache();
			MediaStore.Images.Media.insertImage(
					getActivity().getContentResolver(), screenShot2, "", "");
			final Bitmap finalbit = screenShot2;
			new Thread(new SaveBitmapRunnable(this, finalbit)).start();
		} else if (id == R.id.send_to_phone) { // 发送手机
			trackEvent("openaccount_send_to_phone_onclick");
			// The button is disabled and time reset to 30 before the request, and the countdown
			// starts only after it is sent. The custId becomes the last path segment, and the
			// reply goes to UnSupportRequestCallback.
			sendToPhoneButton.setClickable(false);
			time = 30;

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mobi", tel);
			params.put("os", "1");
			params.put("operator",
					Validator.getOperatorChannel(getActivity()));
			String url = getString(R.string.openAccount_server_url)
					+ "/rs/reg/sms/url";
			String urlSend = url + "/" + custId;

			RequestParams request = new RequestParams();
			request.url = urlSend;
			request.method = 1;
			request.params = params;

			MiddlewareProxy.sendRequestChecked(request,
					new UnSupportRequestCallback(this),
					getActivity(), false);

			startCountdown();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		Bundle args = getArguments();
		if (args != null) {
			custId = args.getString("cust_id");
			bankName = args.getString("bank_name");
			tel = args.getString("tel");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_openaccount_unsupport,
				container, false);
		backButton = (ImageView) view
				.findViewById(R.id.back_image);
		helpButton = (ImageView) view
				.findViewById(R.id.openaccount_help);
		custIdText = (TextView) view.findViewById(R.id.reg_no);
		bankNameText = (TextView) view.findViewById(R.id.bank_name);
		urlText = (TextView) view
				.findViewById(R.id.download_web_address);
		saveImageButton = (TextView) view
				.findViewById(R.id.save_to_phone);
		sendToPhoneButton = (TextView) view
				.findViewById(R.id.send_to_phone);

		// A null or empty id or bank name leaves the layout's default text.
		if (custId != null && !"".equals(custId)) {
			custIdText.setText(custId);
		}

		if (bankName != null && !"".equals(bankName)) {
			String bankNameStr = String.format(
					getString(R.string.toast_bank_tip), bankName);
			bankNameText.setText(bankNameStr);
		}
		urlText.setText("www.openaccount.example/and");

		// onDestroyView stops the timer but keeps time. A value such as 12 therefore shows the
		// disabled button labelled with 12 seconds and restarts the countdown from there.
		if (time != 30) {
			sendToPhoneButton.setClickable(false);
			sendToPhoneButton.setText("\u91cd\u65b0\u53d1\u9001" + time + "s");
			sendToPhoneButton
					.setBackgroundResource(R.drawable.openaccount_second_get_code_forbid);
			startCountdown();
		} else {
			sendToPhoneButton.setClickable(true);
			sendToPhoneButton
					.setBackgroundResource(R.drawable.openaccount_unsupport_has_bankcard_send_to_phone);
			sendToPhoneButton.setText("\u5c06\u7f51\u5740\u53d1\u9001\u5230\u624b\u673a");
		}

		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		saveImageButton.setOnClickListener(this);
		sendToPhoneButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the timer is cancelled, and time keeps the seconds left for the next onCreateView.
		stopCountdown();
	}
}
