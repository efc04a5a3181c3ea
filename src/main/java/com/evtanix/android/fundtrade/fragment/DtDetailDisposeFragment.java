/*
 * Lets the user pause, resume or stop one fixed-investment plan after typing the trade password.
 * onCreate reads the PlanBean and the dispose code from the arguments, and onCreateView fills the
 * plan summary and labels the confirm button from that code: 0 pause, 1 resume, 2 stop. A confirm
 * click shows a reusable loading dialog, builds a JSON body and sends it through MiddlewareProxy
 * with this fragment as the ResponseListener. onResponse or onFailure then closes the dialog and
 * shows a result dialog or a toast. disposeType drives the button text, analytics event, request
 * key, URL path, help type and result titles, so all of these switches must stay in step.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
import com.evtanix.android.fundtrade.obj.PlanBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DtDetailDisposeFragment extends BaseFragment implements View.OnClickListener, ResponseListener
{

	private TextView fundNameView = null;
	private TextView fundCodeView = null;
	private TextView planCycleView = null;
	private TextView amountView = null;
	private TextView bankInfoView = null;
	EditText passwordInput = null;
	private Button confirmButton = null;

	/**
	 * Built on the first confirm click and reused while it exists; showLoadingDialog and
	 * onDestroyView dismiss it and set it back to null.
	 */
	Dialog loadingDialog4 = null;
	private PlanBean planBean = null;
	/**
	 * Read from the "dispose" argument, where 0 is pause, 1 is resume and 2 is stop; stays 0 when
	 * the argument is absent.
	 */
	int disposeType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Callers must pass arguments holding "planBean", because onCreateView reads planBean
		// without a null check.
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			planBean = bundle.getParcelable("planBean");
			disposeType = bundle.getInt("dispose");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dt_detail_dispose, container, false);
		ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ImageView ivHelp = (ImageView) view.findViewById(R.id.iv_help);
		ivBack.setOnClickListener(this);
		ivHelp.setOnClickListener(this);

		fundNameView = (TextView) view.findViewById(R.id.tv_fundname);
		fundCodeView = (TextView) view.findViewById(R.id.tv_fundcode);
		planCycleView = (TextView) view.findViewById(R.id.tv_cycle);
		amountView = (TextView) view.findViewById(R.id.tv_amount);
		bankInfoView = (TextView) view.findViewById(R.id.tv_bankinfo);
		passwordInput = (EditText) view.findViewById(R.id.et_password);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		PlanBean planBean = this.planBean;
		fundNameView.setText(planBean.getFundName());
		fundCodeView.setText(planBean.getFundCode());
		planCycleView.setText(planBean.getPlanSubTimeUnit() + "定投(元)");
		amountView.setText(planBean.getApplicationAmountText());
		// Joins the bank name and the masked account tail, then adds the prefix; for example, bank
		// name "X" with account "6222000012345678" gives "使用X (尾号5678)".
		bankInfoView.setText(formatBankText(planBean.getBankName() + formatBankAccountTail(planBean.getBankAccount())));
		// Any other code leaves the button with its layout text.
		if (disposeType == 0)
		{
			confirmButton.setText("暂停定投");
		}
		else if (disposeType == 1)
		{
			confirmButton.setText("恢复定投");
		}
		else if (disposeType == 2)
		{
			confirmButton.setText("终止定投");
		}
		confirmButton.setOnClickListener(this);
		return view;
	}

	private static String formatBankText(String bankText)
	{
		try
		{
			// The prefix is added only to a non-blank string; a blank input is returned unchanged.
			bankText = Validator.isBlank(bankText) ? bankText : ("使用" + bankText);
		}
		catch (Exception e)
		{

		}
		return bankText;
	}

	private static String formatBankAccountTail(String bankAccount)
	{
		try
		{
			// Keeps the last four characters. A blank account gives an empty string, and an
			// account shorter than four makes substring throw, in which case the catch leaves the
			// account as given.
			bankAccount = Validator.isBlank(bankAccount) ? "" : " (尾号" + bankAccount.substring(bankAccount.length() - 4, bankAccount.length()) + ")";
		}
		catch (Exception e)
		{

		}
		return bankAccount;
	}

	// 返回到定投计划列表页
	void popToPlanList()
	{
		// Flag 0 pops every entry above the one named "PlanList" but keeps that entry on top.
		getFragmentManager().popBackStack("PlanList", 0);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		if (id == R.id.iv_back)
		{
			((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// The keyboard was hidden first so it does not stay open over the previous page.
			getFragmentManager().popBackStack();
		}
		else if (id == R.id.btn_confirm)
		{
			// One analytics event per action; any other code logs nothing.
			switch (disposeType)
			{
				case 0:
					MobclickAgent.onEvent(getActivity(), "dt_plandetail_pause_confirm_onclick");
					break;
				case 1:
					MobclickAgent.onEvent(getActivity(), "dt_plandetail_regain_confirm_onclick");
					break;
				case 2:
					MobclickAgent.onEvent(getActivity(), "dt_plandetail_stop_confirm_onclick");
					break;
			}
			boolean isOK = true;
			// Only an empty password is rejected here. Any non-empty text is encrypted and sent,
			// and the empty case goes to the one-button dialog at the end.
			int contentLength = passwordInput.getText().toString().length();
			if (contentLength == 0)
			{
				isOK = false;
			}
			if (isOK)
			{
				String loadingMessage = getString(R.string.loading_dialog_message_wait);
				// The dialog is not cancelable, so it stays up until showLoadingDialog or
				// onDestroyView dismisses it.
				if (loadingDialog4 == null)
				{
					LayoutInflater instance = LayoutInflater.from(getActivity());
					View loadingView = instance.inflate(R.layout.loading_template, null);
					TextView tvMessage = (TextView) loadingView.findViewById(R.id.loading_message);
					tvMessage.setText(loadingMessage);
					loadingDialog4 = new Dialog(getActivity());
					loadingDialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
					loadingDialog4.setCancelable(false);
					loadingDialog4.setContentView(loadingView);
				}
				loadingDialog4.show();

				String password = passwordInput.getText().toString();
				JSONObject obj = new JSONObject();
				try
				{
					obj.put("transActionAccountId", planBean.getTransActionAccountId());
					obj.put("protocolNo", planBean.getProtocolNo());
					obj.put("shareType", planBean.getShareType());
					obj.put("money", planBean.getApplicationAmountText());
					obj.put("fundCode", planBean.getFundCode());
					// The password is encrypted, then upper-cased with the default locale before
					// it goes into the body.
					obj.put("tradePassword", PasswordEncryptor.encrypt(password).toUpperCase(Locale.getDefault()));
					obj.put("operator", Validator.getOperatorChannel(getActivity()));
					String logText = "obj =" + obj.toString();
					LogUtil.debug();
					// 构造请求参数
					HashMap<String, String> params = new HashMap<String, String>();
					// The JSON body goes under one key chosen by action, and an unknown code falls
					// back to the pause key, as the URL switch below does.
					switch (disposeType)
					{
						case 0:
							params.put("RsPlanPauseDTO", obj.toString());
							break;
						case 1:
							params.put("RsPlanRegainDTO", obj.toString());
							break;
						case 2:
							params.put("RsPlanStopDTO", obj.toString());
							break;
						default:
							params.put("RsPlanPauseDTO", obj.toString());
							break;
					}

					// 构造请求地址
					String subUrl = "";
					switch (disposeType)
					{
						case 0:
							subUrl += "/rs/tradeplan/planpause/";
							break;
						case 1:
							subUrl += "/rs/tradeplan/planregain/";
							break;
						case 2:
							subUrl += "/rs/tradeplan/planstop/";
							break;
						default:
							subUrl += "/rs/tradeplan/planpause/";
							break;
					}
					// Example: disposeType 2 with custId C1 yields
					// "/rs/tradeplan/planstop/C1/result", which is then appended to the
					// fund_protocol base string.
					subUrl += FundTradeActivity.custId + "/result";
					String requestURL = getString(R.string.fund_protocol) + subUrl;
					RequestParams req = new RequestParams();
					// The reply comes back to onResponse or onFailure on this fragment.
					req.method = 1;
					req.params = params;
					req.url = requestURL;
					// 发送请求
					MiddlewareProxy.sendRequestChecked(req, this, getActivity(), true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// If building the request fails, only the loading dialog is closed; no request
					// is sent and no message is shown.
					showLoadingDialog();
				}
			}
			else
			{
				// Shown instead of a request when the password field is empty, and the loading
				// dialog is never opened on this path.
				showOneButtonDialog(getActivity(), getString(R.string.error_msg_empty_trade_password), getString(R.string.ok), null);
			}

		}
		else if (id == R.id.iv_help)
		{
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Bundle bundle = new Bundle();
			// The help type stays at pause for codes outside 0 to 2.
			int helpType = ResponseCode.PAUSE_TYPE;
			if (disposeType == 0)
			{
				helpType = ResponseCode.PAUSE_TYPE;
			}
			else if (disposeType == 1)
			{
				helpType = ResponseCode.REGAIN_TYPE;
			}
			else if (disposeType == 2)
			{
				helpType = ResponseCode.STOP_TYPE;
			}
			bundle.putInt(ResponseCode.HELP_TYPE_KEY, helpType);
			bundle.putInt("help_tip", 7);
			FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			TipFragment tipFragment = new TipFragment();
			tipFragment.setArguments(bundle);
			// TipFragment replaces the content container and is pushed as "dtTip", so back returns
			// here.
			mTransaction.replace(R.id.content, tipFragment);
			mTransaction.addToBackStack("dtTip");
			mTransaction.commit();
		}
	}

	private void showLoadingDialog()
	{
		// On the main thread the dialog is dismissed directly, and only if it is showing. From any
		// other thread the work is posted to uiHandler inside DtDetailLoadingDismissRunnable.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			if (loadingDialog4 != null && loadingDialog4.isShowing())
			{
				loadingDialog4.dismiss();
				// Nulling the field makes the next confirm click build a fresh dialog.
				loadingDialog4 = null;
			}
		}
		else
		{
			uiHandler.post(new DtDetailLoadingDismissRunnable(this));
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	@Override
	public void onPause()
	{
		setPageName("2007");
		super.onPause();
	}

	@Override
	public final void onResponse(byte[] response, String subUrl)
	{
		// The dialog is closed before any outcome is handled, including a null response.
		showLoadingDialog();
		if (response == null)
		{
			if (isAdded())
			{
				showToast(getString(R.string.loading_get_plan_failure));
			}
		}
		else
		{
			if (response != null)
			{
				try
				{
					String tmpResult = new String(response, "utf-8");
					// 解析返回的json串
					JSONObject json = new JSONObject(tmpResult);
					// getString throws JSONException when either key is missing. Then no dialog
					// appears and a failure toast is shown.
					String message = json.getString("message");
					String code = json.getString("code");

					// Results that arrive after the fragment is detached are dropped, since
					// getString needs an attached fragment.
					if (isAdded())
					{
						// Success calls FundTradeUtil.enableAllFlags and shows a dialog whose
						// title and text depend on disposeType; codes outside 0 to 2 keep the
						// warning string for both.
						if (code != null && code.equals(ResponseCode.SUCCESS))
						{
							FundTradeUtil.enableAllFlags();
							FragmentActivity fundTradeActivity = getActivity();
							String title = getString(R.string.warning);
							switch (disposeType)
							{
								case 0:
									title = getString(R.string.pause_success);
									break;
								case 1:
									title = getString(R.string.regain_success);
									break;
								case 2:
									title = getString(R.string.stop_success);
									break;
							}
							String btnText = getString(R.string.warning);
							switch (disposeType)
							{
								case 0:
									btnText = getString(R.string.go_on_pause);
									break;
								case 1:
									btnText = getString(R.string.go_on_regain);
									break;
								case 2:
									btnText = getString(R.string.go_on_stop);
									break;
							}
							showTitledDialog(title, btnText, getString(R.string.ok),
									new DtDetailResultListener(this));
						}
						else if (code != null && code.equals(ResponseCode.WARNING) && message.contains(getString(R.string.clean_gray_msg)))
						{
							FragmentActivity fundTradeActivity = getActivity();
							showTitledDialog(getString(R.string.gray_state_failure), message, getString(R.string.ok),
									new DtDetailClearPasswordListener(this));
						}
						else
						{
							// Every other code, including a warning with a different message,
							// shows the server message under the failure title for the action.
							FragmentActivity fundTradeActivity = getActivity();
							String title = getString(R.string.failure);
							switch (disposeType)
							{
								case 0:
									title = getString(R.string.pause_failure);
									break;
								case 1:
									title = getString(R.string.regain_failure);
									break;
								case 2:
									title = getString(R.string.stop_failure);
									break;
							}
							showTitledDialog(title, message, getString(R.string.ok),
									new DtDetailDismissListener(this));
						}
					}
				}
				catch (UnsupportedEncodingException e)
				{
					// This cannot occur for "utf-8", which every Java platform must support.
					e.printStackTrace();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					if (isAdded())
					{
						showToast(getString(R.string.loading_get_plan_failure));
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(String errorMsg)
	{
		// The network failure path closes the dialog in the same way, then shows a generic toast
		// if still attached.
		showLoadingDialog();
		if (isAdded())
		{
			showToast(getString(R.string.network_failure));
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dismisses a dialog still open when the view goes away, so it does not outlive the
		// window.
		if (loadingDialog4 != null)
		{
			loadingDialog4.dismiss();
			loadingDialog4 = null;
		}
	}

}
