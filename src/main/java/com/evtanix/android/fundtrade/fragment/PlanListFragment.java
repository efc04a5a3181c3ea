/*
 * Shows the customer's investment plans as a list. onCreateView wires the back and help buttons
 * and calls showLoadingDialog, which shows the base loading view and sends a plan query for
 * FundTradeActivity.custId. onResponse hides the loading view, decodes the reply as UTF-8 and
 * passes it to parsePlanList, which turns the listData array into PlanBean objects and records
 * their count; a non-success code shows the server message instead. A parsed list is stored in
 * plans, and a runnable is posted on uiHandler to update the views. Scroll callbacks save the
 * first visible row and its offset so a re-rendered list reopens at the same spot.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.PlanBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.view.PlanAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, SkipCallback, ResponseListener {
	
	Dialog loadingDialog8;
	
	PlanAdapter planAdapter;
	
	ListView planListView = null;
	/**
	 * Set by onResponse from parsePlanList. It is null when the last reply could not be parsed or
	 * had a non-success code, and the update runnable then shows nothing.
	 */
	List plans;
	
	TextView emptyText;
	/**
	 * Number of listData entries as text, written before the items are read. The list header shows
	 * it in parentheses, e.g. a three-item reply gives the title followed by "(3)".
	 */
	String listCountText;
	
	/**
	 * Saved by onScrollStateChanged and replayed through setSelectionFromTop after the adapter is
	 * rebuilt.
	 */
	int firstVisiblePosition = 0;
	int firstItemTop = 0;
	
	/**
	 * Taken from the "process" argument in onCreate. The value "dtThird" changes what the back
	 * button does.
	 */
	private String process = null;
	
	/**
	 * Despite its name, this shows the base loading view and starts the plan query. onResponse and
	 * onFailure both hide the loading view again. It runs on view creation and again from
	 * skipToMain.
	 */
	private void showLoadingDialog() {
		showLoading();
		
		RequestParams requestParams = new RequestParams();
		String httpmethod = "/rs/tradeplan/queryinvestmentplan/"
				+ FundTradeActivity.custId;
		// The URL is the server string resource, then the query path, then the customer id, e.g.
		// server + "/rs/tradeplan/queryinvestmentplan/" + custId.
		requestParams.url = getString(com.evtanix.android.fundtrade.R.string.server) + httpmethod;
		requestParams.method = 0;
		MiddlewareProxy.sendRequestChecked(requestParams, this, getActivity(), true);
	}
	
	// Opens the detail list of one investment plan
	void showDtDetailList(String protocolNo, String fundName, String fundCode) {
		Bundle bundle = new Bundle();
		bundle.putString("protocolNo", protocolNo);
		bundle.putString("fundName", fundName);
		bundle.putString("fundCode", fundCode);
		// The detail fragment replaces this one under the back-stack name "dt_detail_list", so
		// back returns to the list.
		FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment detailFragment = new DtDetailListFragment();
		detailFragment.setArguments(bundle);
		trans.replace(com.evtanix.android.fundtrade.R.id.content, detailFragment);
		trans.addToBackStack("dt_detail_list");
		trans.commit();
	}
	
	/**
	 * Returns a list only when code equals SUCCESS_CODE. Every field of every item is read with
	 * getString, so one missing key throws a JSONException. That exception is caught and the whole
	 * result becomes null.
	 */
	private List parsePlanList(String json) {
		List result =null;
		// This local list shadows the plans field; the field is set only by onResponse from the
		// return value.
		List plans = new ArrayList();
		try {
			JSONObject obj = new JSONObject(json);
			String  message = obj.getString("message");
			String code = obj.getString("code");
			if (code.equals(ResponseCode.SUCCESS_CODE)) {
				JSONArray jsonArray = obj.getJSONArray("listData");
				int len = jsonArray.length();
				listCountText = len+"";
				for (int i = 0; i < len; i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					PlanBean plan = new PlanBean();
					plan.setCapitalMethod(item.getString("capitalMethod"));
					plan.setBankName(item.getString("bankName"));
					plan.setBankAccount(item.getString("bankAccount"));
					plan.setFundCode(item.getString("fundCode"));
					plan.setFundName(item.getString("fundName"));
					plan.setTransActionAccountId(item.getString("transActionAccountId"));
					plan.setShareType(item.getString("shareType"));
					plan.setFirstAppDay(item.getString("firstAppDay"));
					plan.setEndType(item.getString("endType"));
					plan.setPurposeOfPeSubs(item.getString("purposeOfPeSubs"));
					plan.setFrequencyOfPeSubs(item.getString("frequencyOfPeSubs"));
					plan.setPeriodSubTimeUnit(item.getString("periodSubTimeUnit"));
					plan.setValidFlag(item.getString("validFlag"));
					plan.setProtocolNo(item.getString("protocolNo"));
					
					plan.setApplicationAmountText(item.getString("applicationAmountText"));
					plan.setCapitalMethodName(item.getString("capitalMethodName"));
					plan.setMaxPeriod(item.getString("maxPeriod"));
					plan.setPlanStatus(item.getString("planStatus"));
					plan.setMinText(item.getString("minText"));
					plan.setMaxText(item.getString("maxText"));
					
					plan.setNextAppDay(item.getString("nextAppDay"));
					plan.setAgmOpenDay(item.getString("agmOpenDay"));
					plan.setConfirmedVolText(item.getString("confirmedVolText"));
					plan.setShareTypeName(item.getString("shareTypeName"));
					plan.setSumCfmAmount(item.getString("sumCfmAmount"));
					
					plan.setInvestmentCount(item.getString("investmentCount"));
					plan.setEndCondition(item.getString("endCondition"));
					plan.setPlanSubTimeUnit(item.getString("planSubTimeUnit"));
					plan.setValidFlagName(item.getString("validFlagName"));
					plan.setAppday(item.getString("appday"));
					
					plans.add(plan);
				}
				result = plans;
			}else if (isAdded()) {
				if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))) {
					message = getString(com.evtanix.android.fundtrade.R.string.server_error);
				}
				showToast(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Chooses between the list and the empty text from the size of plans. It returns early when
	 * the fragment is detached or plans is null, so a failed reply leaves the views as they were.
	 */
	class PlanListUpdateRunnable implements Runnable {
		public void run() {
			if (!PlanListFragment.this.isAdded() || plans == null) {
				return;
			}
			
			if (plans.size() > 0) {
				emptyText.setVisibility(View.GONE);
				planListView.setVisibility(View.VISIBLE);
				// A fresh adapter is built from plans on every run instead of updating an old one.
				PlanAdapter adapter = new PlanAdapter(getActivity(), getActivity(), plans);
				planListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				View header = View.inflate(getActivity(), com.evtanix.android.fundtrade.R.layout.plan_header,null);
				TextView titleTextView = (TextView)header.findViewById(com.evtanix.android.fundtrade.R.id.list_title);
				String count = "";
				if (listCountText != null) {
					count = listCountText;
				}
				String title = getString(com.evtanix.android.fundtrade.R.string.investment_plan_title);
				titleTextView.setText(title + "(" + count + ")");
				// The header shows the title with the count in parentheses and is added as a
				// non-selectable row, since the third argument is false.
				planListView.addHeaderView(header, null, false);
				
				// Restores the saved row and pixel offset so re-rendering does not jump back to
				// the top.
				planListView.setSelectionFromTop(firstVisiblePosition, firstItemTop);
			}else {
				emptyText.setVisibility(View.VISIBLE);
				planListView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public final void onResponse(byte[] result, String entity) {
		dismissLoading();
		if (result == null) {
			if (this.isAdded()) {
				showToast(getString(com.evtanix.android.fundtrade.R.string.server_error));
			}
		} else {
			try {
				if (result != null) {
						String response = new String(result, "utf-8");
						this.plans = parsePlanList(response);
						 if (!this.isAdded() || plans == null) {
							return;
						}
						 uiHandler.post(new com.evtanix.android.fundtrade.fragment.PlanListUpdateRunnable(this));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public final void skipToMain() {
		if (!this.isAdded()) {
			return;
		}
		showLoadingDialog();
	}

	@Override
	public final void onFailure(String s) {
		dismissLoading();
		if (!this.isAdded()) {
			return;
		}
		showToast(getString(com.evtanix.android.fundtrade.R.string.network_error));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.evtanix.android.fundtrade.R.id.back_btn) {
			// 后退或关闭
			if (id == com.evtanix.android.fundtrade.R.id.back_btn) {
				// 跳转到我的账户
				if (process != null && "dtThird".equals(process)) {
					FundTradeUtil.enableAllFlags();
					// With an empty back stack there is nothing to pop, so MyAccountFragment
					// replaces this page without a back-stack entry. Otherwise a FundTradeActivity
					// host is finished. Any other host pops back to the entry named "myAccount",
					// and flag 0 keeps that entry on the stack.
					if (getFragmentManager().getBackStackEntryCount() == 0) {
						FragmentTransaction trans = getFragmentManager().beginTransaction();
						trans.replace(com.evtanix.android.fundtrade.R.id.content, new MyAccountFragment());
						trans.commit();
					} else {
						if (getActivity() instanceof FundTradeActivity) {
							getActivity().finish();
						} else {
							getFragmentManager().popBackStack("myAccount", 0);
						}
					}
				}else {
					// Any process value other than "dtThird", or none at all, just pops the top
					// back-stack entry.
					getFragmentManager().popBackStack();
				}
			}
		} else if (id == com.evtanix.android.fundtrade.R.id.help_icon) {
			// The help button opens TipFragment with the DT page type and tip number 7, under the
			// back-stack name "dtTip".
			Bundle bundle = new Bundle();
			bundle.putInt(ResponseCode.PAGE_TYPE_KEY, ResponseCode.PAGE_TYPE_DT);
			bundle.putInt("help_tip", 7);

			FragmentTransaction itran4 = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment tipFragment = new TipFragment();
            tipFragment.setArguments(bundle);
            itran4.replace(com.evtanix.android.fundtrade.R.id.content, tipFragment);
            itran4.addToBackStack("dtTip");
            itran4.commit();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tab bar is hidden when the host is not a FundTradeActivity. This fragment is
		// registered as the connection listener so skipToMain can reload the list.
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		Bundle b = getArguments();
		if (b != null) {
			process = b.getString("process");
		}
		ConnectionChangeReceiver.getInstance().setListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(com.evtanix.android.fundtrade.R.layout.plan_list, container, false);
		ImageView backBtn = (ImageView) view.findViewById(com.evtanix.android.fundtrade.R.id.back_btn);
        ImageView helpBtn = (ImageView) view.findViewById(com.evtanix.android.fundtrade.R.id.help_icon);
        // loadingView is the base-class field that the loading calls work with. It is set here,
        // before the first request is started.
        loadingView = view.findViewById(com.evtanix.android.fundtrade.R.id.loading_data);
        backBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        
        emptyText = (TextView) view.findViewById(com.evtanix.android.fundtrade.R.id.plan_empty_text);
        planListView = (ListView) view.findViewById(com.evtanix.android.fundtrade.R.id.plan_list);
        
        // 加载页面数据
        showLoadingDialog();
        
        planListView.setOnScrollListener(this);
        return view;
    }
	
	 @Override
	public void onPause() {
		setPageName("2024");
		super.onPause();
	}

	// 页面显示时调用
    @Override
    public void onResume() {
        super.onResume();

    }

	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * State 0 is SCROLL_STATE_IDLE, so the first visible row is stored only when scrolling stops.
	 * The first child's top offset is refreshed on every state change, and is 0 when there are no
	 * children. Example: stopping with row 4 at the top, scrolled up 30 pixels, later gives
	 * setSelectionFromTop(4, -30).
	 */
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		if (arg1 == 0) {
			firstVisiblePosition = planListView.getFirstVisiblePosition();
		}
		
		View view = planListView.getChildAt(0);
		firstItemTop = view == null ? 0 : view.getTop();
	}

}
