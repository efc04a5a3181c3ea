/*
 * Runs the first step of a fund conversion: it shows the source fund, checks the volume the user
 * enters and opens the confirmation step. onCreate reads the fund code, name and account from the
 * arguments, and onCreateView uses them to request the conversion init data. Both network replies
 * come back through onResponse, which tells them apart by URL. The init reply is parsed into
 * fundBean and handed to uiHandler. showFundInfo then requests the target-fund list, whose parsed
 * result is passed to uiHandler as either a reset or a list update. The static helpers receive the
 * fragment and work directly on its package-visible view fields, fundBean and selectedIndex.
 * Confirm does nothing until fundBean has been set, and a valid input pushes ConvertSecondFragment
 * carrying that bean.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.ConvertQueryFundBean;
import com.evtanix.android.fundtrade.obj.FundBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click, checkbox, network-retry and response listener, so all callbacks share
 * the view fields and fundBean below.
 */
public class ConvertFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SkipCallback, ResponseListener {
	/** 基金名字 */
	private TextView titleView = null;
	private TextView fundCodeView = null;
	/** 可用份额 */
	TextView usableVolView = null;
	/** 转换份数输入框 */
	EditText volumeInput = null;
	/** 全部按钮 */
	Button allButton = null;
	/** 转换的目标基金选择 */
	Spinner targetFundSpinner = null;
	/** 确定按钮 */
	Button confirmButton = null;
	/** 风险提示显示区 */
	LinearLayout warningLayout = null;
	/** 同意风险协议的勾选框 */
	CheckBox agreeCheckBox = null;
	/**目标基金帮助按钮区*/
	RelativeLayout helpLayout = null;
	/**转换说明*/
	TextView hintView = null;
	/**转换初始化操作 记录基金信息**/
	FundBean fundBean = null;
	/**用于转换输出基金列表**/
	private List convertQueryList = null;
	/**选择的基金目标,默认为0*/
	int selectedIndex = 0;

	/**
	 * Comes from the "code" argument; it fills the code label and is part of the init request
	 * path, both on first load and on retry in skipToMain.
	 */
	private String fundCode = null;
	private String fundName = null;
	/**
	 * Comes from the "transActionAccountId" argument and forms the last path segment of the init
	 * request.
	 */
	private String accountId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the host is not FundTradeActivity, the shared tab bar is hidden for this screen.
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}

		// 读取基金代码、名称和交易账号
		Bundle args = getArguments();
		// Without arguments, fundCode, fundName and accountId all stay null.
		if (null != args) {
			fundCode = args.getString("code");
			fundName = args.getString("name");
			accountId = args.getString("transActionAccountId");
		}

		// 加入网络变化监听列表
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View convertView = inflater.inflate(R.layout.fragment_convert,
				container, false);
		ImageView backIv = (ImageView) convertView
				.findViewById(R.id.title_back_iv);

		ImageView helpView = (ImageView) convertView
				.findViewById(R.id.title_help_iv);

		backIv.setOnClickListener(this);
		helpView.setOnClickListener(this);

		titleView = (TextView) convertView.findViewById(R.id.fund_name);
		fundCodeView = (TextView) convertView.findViewById(R.id.fund_code);
		usableVolView = (TextView) convertView.findViewById(R.id.usable_vol);
		allButton = (Button) convertView.findViewById(R.id.convert_all_btn);
		volumeInput = (EditText) convertView.findViewById(R.id.convert_vol_input);

		targetFundSpinner = (Spinner) convertView
				.findViewById(R.id.target_fund_spinner);

		warningLayout = (LinearLayout) convertView
				.findViewById(R.id.warning_text);
		agreeCheckBox = (CheckBox) convertView.findViewById(R.id.agree_box);
		confirmButton = (Button) convertView.findViewById(R.id.confirm_btn);
		helpLayout = (RelativeLayout) convertView
				.findViewById(R.id.help_layout);
		hintView = (TextView) convertView.findViewById(R.id.help_tip);

		fundCodeView.setText(fundCode);
		// The title is only set for a non-empty name, so otherwise the layout's default text
		// remains.
		if (null != fundName && !"".equals(fundName)) {
			titleView.setText(fundName);
		}
		
		confirmButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		// From here the checkbox drives the confirm button's colour and whether it can be clicked.
		agreeCheckBox.setOnCheckedChangeListener(this);

		// The init request runs every time the view is created, including when this fragment
		// returns from the back stack.
		requestConvertInit(fundCode, accountId);
		
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Each resume unticks the agreement. The check listener only fires if the box was actually
		// ticked, and in that case it greys out confirm again.
		agreeCheckBox.setChecked(false);
	}
	
	@Override
	public void onPause() {
		setPageName("2004");
		super.onPause();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			confirmButton.setBackgroundResource(R.drawable.orange_button_submit);
			confirmButton.setClickable(true);
		} else {
			confirmButton.setBackgroundResource(R.drawable.gray_button_submit);
			confirmButton.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// The soft keyboard is hidden for every click, before the click is dispatched by view id.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 关闭键盘
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		FragmentTransaction transaction;
		FragmentManager manager;

		switch (v.getId()) {
		case R.id.title_back_iv:
			// 回退到上一个界面
			getFragmentManager().popBackStack();
			break;
		case R.id.title_help_iv:
			trackEvent("convert_help_onclick");
			trackEvent("trade_switch_nextstep");
			// 跳转到帮助页
			Bundle bundle = new Bundle();
			// 设置显示帮助内容
			bundle.putInt("help_tip", 3);

			manager = getActivity().getSupportFragmentManager();
			transaction = manager.beginTransaction();

			Fragment fragment2 = new TipFragment();
			fragment2.setArguments(bundle);

			// replace plus addToBackStack means the back button pops TipFragment and recreates
			// this fragment's view.
			transaction.replace(R.id.content, fragment2);
			transaction.addToBackStack("convertTip");
			transaction.commit();
			break;
		case R.id.confirm_btn:
			// Until the init response has produced fundBean, or if parsing returned null, the
			// confirm click does nothing.
			if (fundBean != null) {
				FundBean bean = fundBean;
				String minVolStr = bean.getMinInterconvertVol();
				String errroInfoMin = getString(R.string.convert_min_error_prefix) + minVolStr
						+ getString(R.string.vol_unit);
				// This parse sits outside the try below. It depends on parseConvertInitData always
				// storing a value that parses, since it falls back to "0.01".
				double minVol = Double.parseDouble(minVolStr);// 最小份额
				String divisionBatches="您的份额已全部赎回或转换，等待基金公司确认(划款)";
				
				// 用户输入为空
				if ("".equals(volumeInput.getText().toString())) {
					showOneButtonDialog(getActivity(), getString(R.string.convert_input_empty),
							getString(R.string.confirm_btn_hint), null);
				} else {
					try {
						// 获取当前输入金额
						double  curMoney = Double.parseDouble(volumeInput.getText().toString());
						// 剩余份额
						double remainVol = Double.parseDouble(bean.getTotalUsableVolText());
						// The checks run in order: minimum, then usable limit, then zero usable.
						// For example, with a minimum of 0.01 and 100 usable, 0.005 fails the
						// minimum, 150 exceeds the usable volume and 50 moves on. With 0 usable
						// the upper bound is skipped, so any input of at least 0.01 reaches the
						// zero-usable dialog. If the usable text cannot be parsed, the
						// invalid-input dialog is shown.
						String errorInfoRemain = getString(R.string.convert_exceed_usable);
						
						// 金额的最小值
						if(curMoney < minVol){
							// 最小提示错误
							showOneButtonDialog(getActivity(), errroInfoMin,
									getString(R.string.confirm_btn_hint), null);
						} else if(curMoney > remainVol && remainVol != 0){
							// 超过剩余份额
							showOneButtonDialog(getActivity(), errorInfoRemain,
									getString(R.string.confirm_btn_hint), null);
						} else {
							// The raw input text is written into the shared bean before the
							// zero-usable check, so the bean holds it even when navigation is
							// blocked.
							bean.setMoney(volumeInput.getText().toString());
							// 判断是否为0,不可以多次转换
							if(remainVol == 0){
								showOneButtonDialog(getActivity(), divisionBatches,getString(R.string.confirm_btn_hint), null);
							} else {
								// 界面跳转
								manager = getActivity().getSupportFragmentManager();
								transaction = manager.beginTransaction();
			
								Fragment fragment3 = new ConvertSecondFragment();
								Bundle fundBeanBundle = new Bundle();
								// ConvertSecondFragment reads the bean back under this same
								// "FundBean" key.
								fundBeanBundle.putParcelable("FundBean", bean);
								fragment3.setArguments(fundBeanBundle);
			
								transaction.replace(R.id.content,
										fragment3);
								// With this back stack entry, going back from the confirmation
								// step returns here, and onResume clears the agreement box again.
								transaction.addToBackStack("convertSecond");
								transaction.commit();
							}
						}
					} catch (NumberFormatException e) {
						// 用户输入异常
						showOneButtonDialog(getActivity(), getString(R.string.convert_input_invalid),
								getString(R.string.confirm_btn_hint), null);
					}
				}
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
		// The loading indicator is dismissed first so it closes on every path, including a null
		// body.
		this.dismissLoading();
		if (resData == null) {
			// getString requires an attached fragment, so the toast is skipped if the reply
			// arrives after detach.
			if (isAdded()) {
				this.showToast(getString(R.string.response_error));
			}
			return;
		}

		String res = null;

		if (resData != null) {

			try {
				res = new String(resData, "utf-8");
				if (isAdded()) {
					// The URL substrings match the paths built in requestConvertInit and
					// showFundInfo.
					if (url.contains("/rs/trade/convertByOne/")) {
						fundBean = parseConvertInitData(res);
						// A null bean means parseConvertInitData has already shown the server
						// message, or parsing threw.
						if (fundBean == null) {
							// 处理逻辑在方法中已经提示，此处不再处理
							return;
						}
						// The screen is not updated here; the update is handed to uiHandler.
						uiHandler.post(new ConvertUpdateRunnable(this));

					} else if (url.contains("/mydwr/dwr_queryFundConvertAllListAjax.action")) {
						convertQueryList = parseConvertListData(res);
						
						// A null list comes from an error code or a parse exception. An empty list
						// comes from a successful reply with no targets. Both cases post the reset
						// runnable.
						if(convertQueryList == null || convertQueryList.size() == 0){
						    uiHandler.post(new ConvertResetRunnable(this));
						}else{
							List queryList = convertQueryList;
							uiHandler.post(new ConvertListRunnable(this, queryList));
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 解析基金initData数据,构造基金
	 * 
	 * @param resData
	 *            请求的结果
	 * @return 基金bean
	 */
	private FundBean parseConvertInitData(String resData) {
		// Returns null when the code is not success, or when the reply or "singleData" cannot be
		// parsed.
		FundBean newFundBean = null;

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(resData);

			String message = jsonObj.getString("message");
			String code = jsonObj.getString("code");
			// org.json getString returns the text "null" for a JSON null, so that text, like an
			// empty message, falls back to the generic error string.
			if (!code.equals(ResponseCode.SUCCESS_CODE)) {
				if (message == null || "".equals(message)
						|| "null".equals(message.toLowerCase(Locale.getDefault()))) {
					message = getString(R.string.response_error);
				}
				// 因为是后台提示，所以弹出toast提示
				this.showToast(message);
			} else {
				JSONObject jsonResObj = jsonObj.getJSONObject("singleData");
				newFundBean = new FundBean();

				// 1银行名称
				newFundBean.setBankName(jsonResObj.getString("bankName"));

				// 2交易账号
				newFundBean.setTransActionAccountId(jsonResObj
						.getString("transActionAccountId"));

				// 3基金市值
				newFundBean.setFundValue(jsonResObj.getString("fundValue"));

				// 4基金代码
				newFundBean.setFundCode(jsonResObj.getString("fundCode"));

				// 5基金状态
				newFundBean.setFundStatus(jsonResObj.getString("fundStatus"));

				// 6基金名字
				newFundBean.setFundName(jsonResObj.getString("fundName"));

				// 7份额种类
				newFundBean.setShareType(jsonResObj.getString("shareType"));

				// 8基金分红方式
				newFundBean.setDefDividendMethod(jsonResObj
						.getString("defDividendMethod"));

				// 9基金风险等级
				newFundBean
						.setFundRiskLevel(jsonResObj.getString("fundRiskLevel"));

				// 10当前净值
				newFundBean.setNav(jsonResObj.getString("nav"));

				// 11最大赎回份额
				newFundBean.setMaxRedemptionVol(jsonResObj
						.getString("maxRedemptionVol"));

				// 12最小转换份额
				String minItcVol = jsonResObj
						.getString("minInterconvertVol");
				// The minimum conversion volume is normalised: "" becomes 0.01, "0" becomes 0.01,
				// text that does not parse becomes 0.01, and "100" is kept. The display text key
				// is read only in that last case.
				if ("".equals(minItcVol)) {
					newFundBean.setMinInterconvertVol("0.01");
					newFundBean.setMinInterconvertVolText("0.01");
				} else {
					// 最小转换份额为0或无效时，使用0.01
					try {
						if(Double.parseDouble(minItcVol) == 0){
							newFundBean.setMinInterconvertVol("0.01");
							newFundBean.setMinInterconvertVolText("0.01");
						}
						else{
							newFundBean.setMinInterconvertVol(minItcVol);
							newFundBean.setMinInterconvertVolText(jsonResObj.getString("minInterconvertVolText"));
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
						newFundBean.setMinInterconvertVol("0.01");
						newFundBean.setMinInterconvertVolText("0.01");
					}
				}

				// 13当前净值 对应前端数据
				newFundBean.setNavText((jsonResObj.getString("navText")));

				// 14冻结份额
				newFundBean.setTotalFrozenVol(jsonResObj
						.getString("totalFrozenVol"));

				// 15银行账户摘要
				newFundBean.setBankAccountSummary(jsonResObj
						.getString("bankAccountSummary"));

				// 16总份额
				newFundBean.setTotalVol(jsonResObj
						.getString("totalVol"));

				// 17总份额 对应前端数据
				newFundBean.setTotalVolText(jsonResObj
						.getString("totalVolText"));

				// 18冻结份额 对应前端数据
				newFundBean.setTotalFrozenVolText(jsonResObj
						.getString("totalFrozenVolText"));

				// 19交易冻结份额
				newFundBean.setTradeFrozenVol(jsonResObj
						.getString("tradeFrozenVol"));

				// 20转出基金 显示值
				newFundBean.setFundSelectText(jsonResObj
						.getString("fundSelectText"));
				
				//  max redemption vol
				newFundBean.setMaxRedemptionVolText(jsonResObj
						.getString("maxRedemptionVolText"));
				
				//  min redemption vol
				newFundBean.setMinRedemptionVolText(jsonResObj
						.getString("minRedemptionVolText"));
				
				//  usable vol
				newFundBean.setTotalUsableVolText(jsonResObj
						.getString("totalUsableVolText"));
			}
		} catch (Exception e) {
			// Any missing key throws a JSONException that is caught here. If the failure happens
			// after the bean was created, the method returns the bean filled only up to the
			// failing key, not null.
			e.printStackTrace();
		}

		return newFundBean;
	}

	/**
	 * 解析可转换的目标基金列表
	 * 
	 * @param resData
	 *            目标基金列表数据
	 */
	private List parseConvertListData(String resData) {
		// Stays null unless the whole array is parsed, so a failure partway through returns null
		// rather than a partial list.
		List ConvertFundBeans = null;
		List convertListData = new ArrayList();
		ConvertQueryFundBean queryFundBean = null;

		try {
			JSONObject jsonObj = new JSONObject(resData);

			String message = jsonObj.getString("message");
			String code = jsonObj.getString("code");

			// Error handling matches parseConvertInitData: an empty or "null" message is replaced
			// by the generic error text and shown as a toast.
			if (!code.equals(ResponseCode.SUCCESS_CODE)) {
				if (message == null || "".equals(message)
						|| "null".equals(message.toLowerCase(Locale.getDefault()))) {
					message = getString(R.string.response_error);
				}
				this.showToast(message);
			} else {
				JSONArray jsonListArray = jsonObj.getJSONArray("listData");
				
				int arrayLen = jsonListArray.length();
				// 填写数据到queryFundBean
				for (int i = 0; i < arrayLen; i++) {
					// Every item must contain all seven keys; a missing one throws and ends the
					// whole parse.
					JSONObject jsonListObj =  jsonListArray.getJSONObject(i);

					queryFundBean = new ConvertQueryFundBean();
					// 填写基金代码
					queryFundBean.setFundCode(jsonListObj
							.getString("fundCode"));

					// 填写基金名称
					queryFundBean.setFundName(jsonListObj
							.getString("fundName"));

					// 填写份额类型
					queryFundBean.setShareType(jsonListObj
							.getString("shareType"));

					// 填写目标基金份额类型
					queryFundBean.setShareTypeOfTargetFund(jsonListObj
							.getString("shareTypeOfTargetFund"));

					// 填写目标基金代码
					queryFundBean.setFundCodeOfTargetFund(jsonListObj
							.getString("fundCodeOfTargetFund"));

					// 填写目标基金名称
					queryFundBean.setFundNameOfTargetFund(jsonListObj
							.getString("fundNameOfTargetFund"));

					// 填写目标基金风险等级
					queryFundBean.setRiskLevelOfTargetFund(jsonListObj
							.getString("riskLevelOfTargetFund"));

					// 添加实体到列表
					convertListData.add(queryFundBean);
				}
				
				// 给返回值赋值
				ConvertFundBeans = convertListData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ConvertFundBeans;
	}
	
	/**
	 * 重组转换数据，将数据转化为字符串列表
	 * 
	 * @param queryFunds
	 *            需要转换的数据
	 * @return 转换后的字符串列表
	 */
	private static List toDisplayNames(List queryFunds) {
		// Each entry becomes "name(code)", so "A" and "001" give "A(001)". Order is kept, so a
		// spinner position is also an index into queryFunds.
		List displayNames = new ArrayList();

		for (Object obj : queryFunds) {
			ConvertQueryFundBean bean = (ConvertQueryFundBean) obj;
			String fundName = bean.getFundNameOfTargetFund();
			String code = bean.getFundCodeOfTargetFund();

			displayNames.add(fundName + "(" + code + ")");
		}

		return displayNames;
	}

	@Override
	public final void skipToMain() {
		// Reissues the init request only while the fragment is attached, because
		// requestConvertInit calls getString and getActivity.
		if (isAdded()) {
			requestConvertInit(fundCode, accountId);
		}
	}

	/**
	 * 响应失败
	 */
	@Override
	public final void onFailure(String errMsg) {
		// The error message is ignored, and the user sees only the generic connection error.
		this.dismissLoading();
		if (isAdded()) {
			this.showToast(getString(R.string.connect_error));
		}
	}	

	/**
	 * 请求转换初始化数据
	 */
	private void requestConvertInit(String code, String accountId) {
		showLoading();
		RequestParams reqParams = new RequestParams();
		// For example, custId "C1", code "000001" and account "A9" give
		// "/rs/trade/convertByOne/C1/init/000001/A9". onResponse recognises this reply by that
		// prefix.
		String path = "/rs/trade/convertByOne/" + FundTradeActivity.custId + "/init/" + code + "/" + accountId;
		reqParams.url = getString(R.string.data_host) + path;
		reqParams.method = 0;
		MiddlewareProxy.sendRequestChecked(reqParams, this, getActivity(), true);
	}

	/**
	 * 显示基金信息，并请求可转换的目标基金列表
	 */
	static void showFundInfo(ConvertFragment fragment, FundBean bean) {
		// Sends the target-list request keyed by the source fund's code and share type, then fills
		// the usable-volume label and input hint without waiting for the reply.
		fragment.showLoading();
		RequestParams reqParams = new RequestParams();
		reqParams.url = fragment.getString(R.string.data_host)
				+ "/mydwr/dwr_queryFundConvertAllListAjax.action";
		reqParams.method = 0;
		HashMap params = new HashMap();
		params.put("fundCode", bean.getFundCode());
		params.put("shareType", bean.getShareType());
		reqParams.params = params;
		MiddlewareProxy.sendRequestChecked(reqParams, fragment, fragment.getActivity(), true);
		String totalUsableVolText = bean.getTotalUsableVolText();
		fragment.usableVolView.setText(totalUsableVolText);
		fragment.volumeInput.setHint(fragment.getString(R.string.convert_min_hint_prefix)
				+ bean.getMinInterconvertVolText() + fragment.getString(R.string.vol_unit));
		// This replaces the listener set in onCreateView, so from now on the "all" button goes to
		// ConvertFillVolumeListener instead of onClick.
		fragment.allButton.setOnClickListener(new ConvertFillVolumeListener(fragment, totalUsableVolText));
	}

	/**
	 * 比较目标基金风险等级与客户风险等级，决定是否显示风险提示
	 */
	static void checkRiskLevel(ConvertFragment fragment, String riskLevel) {
		try {
			// Both risk levels are compared as integers. For example, target "3" and client "2"
			// shows the warning and disables confirm, while client "3" or higher hides it.
			int fundRisk = Integer.parseInt(riskLevel);
			int clientRisk = Integer.parseInt(FundTradeActivity.accountInfo.getClientRiskRate());
			String outLog = "riskVol = " + fundRisk + ",clinetRisk =" + clientRisk;
			LogUtil.stop();
			if (clientRisk >= fundRisk) {
				fragment.warningLayout.setVisibility(View.GONE);
				fragment.confirmButton.setBackgroundResource(R.drawable.orange_button_submit);
				fragment.confirmButton.setClickable(true);
			} else {
				fragment.warningLayout.setVisibility(View.VISIBLE);
				fragment.confirmButton.setBackgroundResource(R.drawable.gray_button_submit);
				fragment.confirmButton.setClickable(false);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// If either level fails to parse, the warning is shown and confirm is disabled.
			fragment.warningLayout.setVisibility(View.VISIBLE);
			fragment.confirmButton.setBackgroundResource(R.drawable.gray_button_submit);
			fragment.confirmButton.setClickable(false);
		}
	}

	/**
	 * 将目标基金列表显示到选择框
	 */
	static void showTargetFunds(ConvertFragment fragment, List fundList) {
		// The adapter's labels come from toDisplayNames, so label position i matches fundList
		// entry i.
		ArrayAdapter adapter = new ArrayAdapter(fragment.getActivity(),
				R.layout.simple_spinner_dropdown_item, toDisplayNames(fundList));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fragment.targetFundSpinner.setAdapter(adapter);
		// Restores the last chosen target by index.
		fragment.targetFundSpinner.setSelection(fragment.selectedIndex);
		fragment.targetFundSpinner.setOnItemSelectedListener(new ConvertTargetSelectedListener(fragment, fundList));
	}
}
