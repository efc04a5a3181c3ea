/*
 * Runs the confirmation step of a fund conversion. It takes the FundBean built by the previous
 * screen, shows the source fund, amount and target, and collects the trade password. Submitting
 * shows a non-cancelable loading dialog and sends the conversion as JSON under "rsShareDTO"; the
 * password is included in encrypted, upper-cased form. onResponse closes the dialog through
 * uiHandler. On success it opens ConvertSuccessFragment with the serial number returned by the
 * server; otherwise it shows a titled dialog. loadingDialog3 is created on first use, reused on
 * later submits, and released when the view is destroyed.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.FundBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertSecondFragment extends BaseFragment implements
		ResponseListener {
	/** 基金名字 */
	private TextView fundNameView = null;
	/** 基金代码 */
	private TextView fundCodeView = null;
	/** 金额 */
	private TextView moneyView = null;
	/** 目标基金名称 */
	private TextView targetFundNameView = null;
	/** 密码输入框 */
	EditText passwordInput = null;
	/** 提交按钮 */
	private Button submitButton = null;
	/** 封装的fundbean */
	private FundBean fundBean = null;
	/** 加载提示框 **/
	Dialog loadingDialog3 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the host is not FundTradeActivity, the shared tab bar is hidden here too.
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}

		// 使用参数加载基金bean
		Bundle args = getArguments();
		if (args != null) {
			// Uses the same "FundBean" key that ConvertFragment writes.
			fundBean = (FundBean) args.getParcelable("FundBean");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_convert_second,
				container, false);

		ImageView backIv = (ImageView) convertView
				.findViewById(R.id.title_back_iv);

		backIv.setOnClickListener(this);

		fundNameView = (TextView) convertView.findViewById(R.id.fund_name);
		fundCodeView = (TextView) convertView.findViewById(R.id.fund_code);
		moneyView = (TextView) convertView.findViewById(R.id.buy_fund_amount);
		targetFundNameView = (TextView) convertView
				.findViewById(R.id.target_fund_name);
		passwordInput = (EditText) convertView.findViewById(R.id.password_input);
		submitButton = (Button) convertView.findViewById(R.id.submit_btn);

		// 设置数据
		if (fundBean != null) {
			fundNameView.setText(fundBean.getFundName());
			fundCodeView.setText(fundBean.getFundCode());
			moneyView.setText(fundBean.getMoney());
			targetFundNameView.setText(fundBean.getTargetFundName());
		}

		submitButton.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The dialog is tied to the activity window, so it is dismissed and dropped when this view
		// goes away.
		if (loadingDialog3 != null) {
			loadingDialog3.dismiss();
			loadingDialog3 = null;
		}
	}

	@Override
	public void onPause() {
		setPageName("2005");
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.title_back_iv:
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// 回退到前一个页面
			getFragmentManager().popBackStack();
			break;
		case R.id.submit_btn:

			// Only an empty field counts as missing; a password of spaces is treated as filled.
			boolean filled = passwordInput.getText().toString().length() == 0 ? false
					: true;
			if (filled) {
				// 确认键 点击统计
				trackEvent("trade_switch_confirm");

				FundBean bean = fundBean;
				// 显示加载提示框
				if (loadingDialog3 == null) {
					LayoutInflater factory2 = LayoutInflater
							.from(getActivity());
					View loadingView2 = factory2.inflate(R.layout.loading, null);
					// 设置提示文字
					TextView hintTv2 = (TextView) loadingView2
							.findViewById(R.id.text);
					hintTv2.setText(getString(R.string.loading_hint));

					loadingDialog3 = new Dialog(getActivity());

					loadingDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// A non-cancelable dialog can only be closed by the code paths that dismiss
					// it, such as the response, a failure or an exception.
					loadingDialog3.setCancelable(false);

					loadingDialog3.setContentView(loadingView2);
				}
				loadingDialog3.show();

				String tradePassword = passwordInput.getText().toString();

				// 打包JSON
				JSONObject fundJson = new JSONObject();
				try {
					fundJson.put("fundCode", bean.getFundCode());
					fundJson.put("shareType", bean.getShareType());
					fundJson.put("transActionAccountId",
							bean.getTransActionAccountId());
					// The password is only sent in encrypted form, upper-cased with the default
					// locale.
					fundJson.put("tradePassword",
							PasswordEncryptor.encrypt(tradePassword)
									.toUpperCase(Locale.getDefault()));
					fundJson.put("money", bean.getMoney());
					fundJson.put("codeOfTargetFund",
							bean.getTargetFundCode());
					fundJson.put("shareTypeOfTargetFund",
							bean.getTargetShareType());

					// 渠道信息
					fundJson.put("operator",
							Validator.getOperatorChannel(getActivity()));

					String outLog = "obj =" + fundJson.toString();
					LogUtil.stop();

					// 提交请求
					HashMap params = new HashMap();
					// The whole DTO is sent as one JSON string under a single parameter.
					params.put("rsShareDTO", fundJson.toString());

					String url = getString(R.string.data_host)
							+ "/rs/trade/convert/" + FundTradeActivity.custId
							+ "/result";
					RequestParams reqParams = new RequestParams();
					reqParams.method = 1;
					reqParams.params = params;
					reqParams.url = url;
					MiddlewareProxy.sendRequestChecked(reqParams, this,
							getActivity(), true);

				} catch (Exception e) {
					// Any exception while building the request, including a null bean, closes the
					// dialog, and no request is sent.
					e.printStackTrace();
					dismissLoadingDialog();
				}
			} else {
				//密码为空提示
				showOneButtonDialog(getActivity(),
						getString(R.string.password_error_convert), getString(R.string.confirm_btn_hint),
						null);
			}
			break;
		}
	}

	/**
	 * 当请求数据响应时被调用
	 * 
	 * @param resData
	 *            响应数据
	 * @param url
	 *            请求地址
	 */
	@Override
	public final void onResponse(byte[] resData, String url) {
		// 失败或者成功都要停止进度条显示
		dismissLoadingDialog();
		// The dialog has already been closed above, so this path only needs to tell the user.
		if (resData == null) {
			if (isAdded()) {
				this.showToast(getString(R.string.response_error));
			}
			return;
		}

		String res = null;

		if (resData != null) {

			try {
				res = new String(resData, "utf-8");
				// A JSONException here is caught below, and the user gets no message.
				JSONObject jsonObj = new JSONObject(res);

				String message = jsonObj.getString("message");
				String code = jsonObj.getString("code");
				if (isAdded()) {
					// On success "singleData" holds the serial number shown on the next page.
					if (code.equals(ResponseCode.SUCCESS_CODE)) { // 转换成功
						String appsheetSerialNo = jsonObj
								.getString("singleData");

						trackEventWithCode(
								"convert_confirm_success",
								fundBean.getFundCode());

						// 成功,切换页面
						FragmentManager manager = getActivity()
								.getSupportFragmentManager();
						FragmentTransaction transaction = manager
								.beginTransaction();

						// 跳转到转换成功页面
						Fragment fragment = new ConvertSuccessFragment();
						// 将交易流水号传递给下一个页面显示
						Bundle bundle = new Bundle();
						bundle.putString("appsheetserialno", appsheetSerialNo);
						fragment.setArguments(bundle);

						transaction.addToBackStack("fundTradeConvert");
						transaction.replace(R.id.content,
								fragment);
						transaction.commit();
					} else if (code
							.equals(ResponseCode.CONFIRM_FAILED_CODE)
							&& message
									.contains(getString(R.string.probation_hint))) {
						// This branch needs both the confirm-failed code and a message containing
						// the probation hint. Any other code is reported with its raw value in the
						// next branch.
						trackEventWithCodeAndDescribe(
								"convert_confirm_fail",
								fundBean.getFundCode(),
								ResponseCode.CONFIRM_FAILED_DETAIL);
						// 封闭期提示
						getActivity();
						showTitledDialog(getString(R.string.confirm_failed),
								message, getString(R.string.confirm_btn_hint),
								new ConvertSecondClearPasswordListener(this));
					} else {
						trackEventWithCodeAndDescribe(
								"convert_confirm_fail",
								fundBean.getFundCode(), code);
						getActivity();
						showTitledDialog(getString(R.string.warm_prompt),
								message, getString(R.string.confirm_btn_hint),
								new ConvertSecondDismissListener(this));
					}
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 响应失败时被调用
	 */
	@Override
	public final void onFailure(String errMsg) {
		// Like onResponse, this closes the dialog before showing the toast, and only when
		// attached.
		dismissLoadingDialog();
		if (isAdded()) {
			this.showToast(getString(R.string.connect_error));
		}
	}

	/**
	 * 关闭加载提示框
	 */
	private void dismissLoadingDialog() {
		// The dismissal runs as a runnable posted to uiHandler instead of directly here.
		uiHandler.post(new ConvertSecondLoadingDismissRunnable(this));
	}

	/**
	 * Clearing the field makes the next submit build a fresh dialog in onClick.
	 */
	static void clearLoadingDialog(ConvertSecondFragment fragment) {
		fragment.loadingDialog3 = null;
	}
}
