/*
 * Shows the payment records of one fixed-investment plan, identified by the protocolNo, fundName
 * and fundCode arguments. onCreateView sends the record query at once through showLoadingDialog,
 * which shows the loading view and sends the request. The same method runs again for the help icon
 * and when ConnectionChangeReceiver calls skipToMain. onResponse hides the loading view, turns the
 * JSON into DTPaymentBean objects in paymentRecords and posts one of two runnables to uiHandler,
 * depending on whether any record came back. gotoPaymentDetail opens the detail page for one
 * serial number.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.DTPaymentBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.view.PaymentListAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DtDetailListFragment extends BaseFragment implements View.OnClickListener, SkipCallback, ResponseListener
{

	private String protocolNo = null;
	List paymentRecords = null;
	private String fundName = null;

	private String fundCode = null;
	ListView recordListView = null;
	TextView emptyView = null;
	PaymentListAdapter recordAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			protocolNo = bundle.getString("protocolNo");
			fundName = bundle.getString("fundName");
			fundCode = bundle.getString("fundCode");
		}
		// Outside FundTradeActivity the tab bar is hidden, and the fragment registers itself so a
		// connectivity callback can reload the list through skipToMain.
		if (!(getActivity() instanceof FundTradeActivity))
		{
			FundTradeUtil.setTabVisible(Integer.valueOf(View.GONE));
		}
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dt_detail_list, container, false);
		ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ImageView ivHelp = (ImageView) view.findViewById(R.id.iv_help);
		loadingView = (RelativeLayout) view.findViewById(R.id.fund_progress_bar);

		ivBack.setOnClickListener(this);
		ivHelp.setOnClickListener(this);
		showLoadingDialog();
		recordListView = (ListView) view.findViewById(R.id.lv_records);
		emptyView = (TextView) view.findViewById(R.id.tv_empty);
		recordListView.setOnItemClickListener(new DtPaymentItemClickListener(this));

		return view;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		if (id == R.id.iv_back)
		{

			getFragmentManager().popBackStack();
		}
		else if (id == R.id.iv_help)
		{
			// The help icon sends the record query again instead of opening a help page.
			showLoadingDialog();
		}
	}

	private void showLoadingDialog()
	{
		showLoading();
		RequestParams req = new RequestParams();
		// Example: custId C1 gives "/rs/tradeplan/queryPlanPaymentRecordList/C1" after the
		// fund_protocol base; protocolNo and type "1" go as parameters with method 0.
		String subUrl = "/rs/tradeplan/queryPlanPaymentRecordList/" + FundTradeActivity.custId;
		String requestURL = getString(R.string.fund_protocol) + subUrl;
		req.url = requestURL;
		req.method = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("protocolNo", protocolNo);
		params.put("type", "1");
		req.params = params;
		MiddlewareProxy.sendRequestChecked(req, this, getActivity(), true);
	}

	// 打开某一笔扣款记录的详情页
	void gotoPaymentDetail(String appSheetSerialNo)
	{
		Bundle bundle = new Bundle();
		// The serial number travels under the lowercase key "appsheetserialno", and the
		// transaction is pushed as "dt_detail" so back returns to this list.
		bundle.putString("appsheetserialno", appSheetSerialNo);
		FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment detailFragment = new TradeDtDetailFragment();
		detailFragment.setArguments(bundle);
		mTransaction.replace(R.id.content, detailFragment);
		mTransaction.addToBackStack("dt_detail");
		mTransaction.commit();
	}

	private List parsePaymentRecords(String tmpResult)
	{
		// Stays null unless the code is success; then the list is returned, possibly empty. Any
		// other code or a JSON error returns null.
		List dataval = null;

		List dataObj = new ArrayList();
		try
		{
			// 解析返回的json串，生成实物集合
			JSONObject json = new JSONObject(tmpResult);
			String message = json.getString("message");
			String code = json.getString("code");

			if (code.equals(ResponseCode.SUCCESS))
			{
				JSONArray jsonArray = json.getJSONArray("listData");
				int length = jsonArray.length();
				JSONObject obj = null;
				// 遍历数据并填充到数组中
				for (int i = 0; i < length; i++)
				{
					obj = jsonArray.getJSONObject(i);
					DTPaymentBean bean = new DTPaymentBean();
					// Fund name and code come from this fragment's arguments, not from the record.
					bean.setFundName(fundName);
					bean.setFundCode(fundCode);
					// Every field is required: one missing key throws JSONException, which
					// discards all records parsed so far and returns null.
					bean.setSeq(obj.getString("seq"));
					bean.setAppSheetSerialNo(obj.getString("appSheetSerialNo"));
					bean.setTransActionCfmDate(obj.getString("transActionCfmDate"));
					bean.setNav(obj.getString("nav"));
					bean.setTransActionDate(obj.getString("transActionDate"));
					bean.setConfirmedAmountText(obj.getString("confirmedAmountText"));
					bean.setNum(obj.getString("num"));
					bean.setConfirmedVolText(obj.getString("confirmedVolText"));
					bean.setCheckFlagName(obj.getString("checkFlagName"));
					bean.setShareTypeName(obj.getString("shareTypeName"));
					bean.setChargeText(obj.getString("chargeText"));
					dataObj.add(bean);
				}
				dataval = dataObj;
			}
			else if (isAdded())
			{
				// Falls back to a generic failure text when the message is empty or the word null
				// in any case.
				if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault())))
				{
					message = getString(R.string.loading_get_plan_failure);
				}
				showToast(message);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return dataval;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		setPageName("2008");
		super.onPause();
	}

	@Override
	public final void onResponse(byte[] response, String subUrl)
	{
		dismissLoading();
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
					String result = new String(response, "utf-8");
					// paymentRecords is assigned before either runnable is posted. A non-empty
					// list goes to DtPaymentListRunnable, and a null or empty one goes to
					// DtDetailListShowRunnable.
					paymentRecords = parsePaymentRecords(result);

					if (paymentRecords != null && paymentRecords.size() > 0)
					{
						final Handler mhandler = uiHandler;
						mhandler.post(new DtPaymentListRunnable(this));
					}
					else
					{
						final Handler mhandler = uiHandler;
						mhandler.post(new DtDetailListShowRunnable(this));
					}
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void skipToMain()
	{
		// Reloads only while attached, since showLoadingDialog calls getString.
		if (isAdded())
		{
			showLoadingDialog();
		}
	}

	@Override
	public final void onFailure(String errorMsg)
	{
		dismissLoading();
		if (isAdded())
		{
			showToast(getString(R.string.network_failure));
		}
	}
}
