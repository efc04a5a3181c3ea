/*
 * Shows a customer's fund trade records of one kind (buy, redemption or dividend), chosen with a
 * radio group, as a paged list grouped by month. loadPage sends a paged request to the endpoint
 * for the current tradeType, and the reply comes back through onResponse. onResponse passes a
 * reply to parseResponse only when its path matches the current tradeType. parseResponse sets
 * pageCount, builds TradeDetail records and appends them by month into dateKeys and recordsByDate,
 * then posts a runnable on uiHandler to show the groups, the empty text or the error text.
 * Pull-down, the refresh button, a tab change and skipToMain go back to page 1, and pull-up moves
 * currentPage forward until pageCount.
 */
package com.evtanix.android.fundtrade.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.TradeDetail;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.view.SybTradeDetailListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易记录详情
 * 
 */
public class SybTradeDetailFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,OnRefreshListener2,SkipCallback,ResponseListener {
	/** 交易记录类型 **/
	private RadioGroup tradeTypeGroup = null; 
	/** 交易类型, 买入 **/
	private RadioButton buyRadioButton = null; 
	/** 交易类型, 赎回**/
	private RadioButton redeemRadioButton = null;
	/** 交易类型, 分红 **/
	private RadioButton dividendRadioButton = null;

	/**
	 * List view that receives the grouped records; its refresh callbacks come back to this
	 * fragment as the OnRefreshListener2.
	 */
	SybTradeDetailListView recordListView = null;
	TextView emptyTextView = null;

	/**
	 * 0 selects the buy endpoint, 1 redemption and 2 dividend, both in loadPage and in the reply
	 * check in onResponse.
	 */
	int tradeType = 0; // 默认是买入
	/**
	 * One-based page number; pull-up raises it before loadPage, and every reset sets it back to 1.
	 */
	private int currentPage = 1;
	/**
	 * Starts at 1 so that onPullUpToRefresh() treats page 1 as the last page until a response sets the real count.
	 */
	private int pageCount = 1;
	/**
	 * Set by loadPage and cleared by onResponse or onFailure. While it is true, onPullDownToRefresh() and onPullUpToRefresh() start
	 * no new request.
	 */
	private boolean loading = false;
	
	/**
	 * Zero-length array that serves only as the monitor that parseResponse holds while it groups
	 * records and posts the show runnable.
	 */
	private byte[] lock = new byte[0];
	
	/**
	 * Month keys in the order they first appear, with recordsByDate mapping each key to a raw List
	 * of TradeDetail; pages are appended to both until something clears them.
	 */
	List dateKeys = new ArrayList<String>(); // 分组中的日期信息
	Map recordsByDate = new HashMap(); // 以日期分组后的交易记录
	
	/**
	 * Posted when a parsed page has no records; it hides the list and shows the empty-detail text.
	 */
	private class TradeDetailHideRunnable implements Runnable {
		@Override
		public void run() {
			emptyTextView.setText(getString(R.string.syb_invest_detail_empty_text));
			recordListView.setVisibility(View.GONE);
			emptyTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Passes the whole accumulated grouping on every post, so a later page extends the groups
	 * already shown instead of replacing them.
	 */
	private class TradeDetailShowRunnable implements Runnable {
		@Override
		public void run() {
			// The adapter gets the groups only when there is at least one group.
			if (dateKeys != null && dateKeys.size() > 0) {
				recordListView.setData(dateKeys, recordsByDate, tradeType + "");
			}
			recordListView.setVisibility(View.VISIBLE);
			emptyTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * dismissTipDialog runs first because it makes the list visible and hides the empty text; the
	 * visibility is then set the other way so that the error text stays on screen.
	 */
	private class TradeDetailErrorRunnable implements Runnable {
		@Override
		public void run() {
			dismissTipDialog();
			recordListView.setVisibility(View.GONE);
			emptyTextView.setVisibility(View.VISIBLE);
			emptyTextView.setText(getString(R.string.net_request_error));
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.back) {// 返回按钮，删除当前fragment,返回上一个fragment
			getFragmentManager().popBackStack();
		} else if (id == R.id.person_header_refresh_imageview) {// 刷新按钮
			// Clears the groups already shown and restarts at page 1.
			dismissTipDialog();
			currentPage = 1;
			loadPage(tradeType, currentPage);
		}
	}

	/**
	 * 以请求参数方式加载指定页交易详情
	 * @param requestTradeType 交易类型
	 * @param indexPage 需要请求的页码
	 * 
	 * */
	private void loadPage(int requestTradeType, int indexPage) {
		loading = true;
		int pageSize = Integer.valueOf(getString(R.string.investor_trade_request_pageSize));
		int registPage = indexPage;
		// First row number of the page, counted from 1; if pageSize were 10, page 3 would give
		// (3-1)*10+1 = 21.
		int offerNo = (registPage - 1) * pageSize + 1;// 数据开始行号
		
		// Stores the requested kind so that onResponse can tell whether a reply still belongs to
		// the tab being shown.
		this.tradeType = requestTradeType;
		
		RequestParams rParams = new RequestParams();
		
		String targetUrl = "";
		// For a tradeType other than 0, 1 or 2, targetUrl stays empty and only the customer id is
		// added to the base URL.
		if (tradeType == 0) {
			targetUrl = "/rs/income/shenBuyTradeList/";
		} else if (tradeType == 1) {
			targetUrl = "/rs/income/redemptionTradeList/";
		} else if (tradeType == 2) {
			targetUrl = "/rs/income/bounsTradeList/";
		} 
		
		targetUrl += FundTradeActivity.custId;
		rParams.url = getString(R.string.syb_base_url) + targetUrl;
		rParams.method = 0;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("offer", String.valueOf(offerNo));
		// The limit reuses the same resource string that gave pageSize, so the server page size
		// and offerNo stay in step.
		params.put("limit", getString(R.string.investor_trade_request_pageSize));
		
		rParams.params = params;
		MiddlewareProxy.sendRequestChecked(rParams, this, getActivity(), true);
	}

	/**
	 * Despite its name, it shows no dialog: it stops the refresh indicators, makes the list
	 * visible and empties both collections, so the adapter is refreshed with no groups.
	 */
	private void dismissTipDialog() {
		// Stops both pull-to-refresh and load-more, then empties every group.
		recordListView.onRefreshComplete(); // 所有下拉刷新/上拉加载动作停止 
		recordListView.setVisibility(View.VISIBLE);
		emptyTextView.setVisibility(View.GONE);
		
		if (dateKeys != null) {
			dateKeys.clear();
			recordsByDate.clear();
			recordListView.refreshAdapter();
		}
	}
	
	/**
	 * Clears as above, then shows the message as a toast.
	 */
	private void dismissTipDialog(String message) {
		dismissTipDialog();
		showToast(message);
	}
	
	/**
	 * 根据交易时间分组
	 * 
	 * */
	private void groupByDate(List list, String _tradeType) {
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				String key = "";
				
				TradeDetail record = (TradeDetail) iterator.next();
				// Dividends are keyed by confirmation date and other kinds by accept time, each
				// reformatted to a year-and-month string, so every record from the same month
				// shares one group.
				if ("2".equals(_tradeType)) { // 分红按确认日期分组
					key = DateUtil.reformatDate(record.getVc_transactioncfmdate(), "yyyy.MM.dd", "yyyy年MM月");
				} else {
					key = DateUtil.reformatDate(record.getVc_accepttime(), "yyyy.MM.dd hh:mm:ss", "yyyy年MM月");
				}
				// The first record of a month adds its key and an empty list, so groups keep the
				// order in which records arrive.
				if (!dateKeys.contains(key)) {
					dateKeys.add(key);
					recordsByDate.put(key, new ArrayList());
				}
				if (dateKeys.contains(key)) {
					((List) recordsByDate.get(key)).add(record);
				}
			}
		}
	}
	
	/**
	 * 分页加载的内容解析
	 * 
	 * */
	private void parseResponse(String strResponse) {
		List recordList = new ArrayList();
		try {
			JSONObject resultJSONObject = new JSONObject(strResponse);
			String displayMsg = resultJSONObject.getString("message");
			// The code is read as a string so that it can be compared with
			// ResponseCode.SUCCESS_CODE.
			String respCode = new StringBuilder().append(resultJSONObject.getString("code")).toString();
			
			// On a non-success code, a blank or "null" message is replaced with the generic
			// network error, the groups are cleared and a toast is shown; parsing then goes on,
			// and a missing singleData throws into the catch.
			if (!respCode.equals(ResponseCode.SUCCESS_CODE)) {
				if (displayMsg == null || "".equals(displayMsg) || "null".equals(displayMsg.toLowerCase(Locale.getDefault()))) {
					displayMsg = getString(R.string.net_request_error);
				}
				dismissTipDialog(displayMsg);
			}
			
			JSONObject singleDataObj = resultJSONObject.getJSONObject("singleData");
			int totalRecord = Integer.valueOf(singleDataObj.getString("ov_sum"));
			int pageSize = Integer.valueOf(getString(R.string.investor_trade_request_pageSize));
			
			// Ceiling division that never goes below one page: with pageSize 10, a total of 25
			// gives 3, 20 gives 2 and 0 gives 0/10+1 = 1.
			if (totalRecord % pageSize == 0 && totalRecord >= pageSize) {
				this.pageCount = totalRecord / pageSize;
			} else {
				this.pageCount = totalRecord / pageSize + 1;
			}
			
			// Fields are read with optString, so a key that is absent becomes an empty string
			// rather than failing the whole page.
			JSONArray ov_cursor = singleDataObj.getJSONArray("ov_cursor");
			int count = ov_cursor.length();
			for (int i = 0; i < count; i++) {
				JSONObject object = ov_cursor.getJSONObject(i);
				TradeDetail record = new TradeDetail();
				record.setSeq(object.optString("seq"));
				record.setVc_fundcode(object.optString("vc_fundcode"));
				record.setVc_fundname(object.optString("vc_fundname"));
				record.setNum(object.optString("num"));
				record.setCancelflag(object.optString("cancelflag"));
				record.setVc_accepttime(object.optString("vc_accepttime"));
				record.setVc_transactionaccountid(object.optString("vc_transactionaccountid"));
				record.setVc_transactiontime(object.optString("vc_transactiontime"));
				record.setC_sharetype(object.optString("c_sharetype"));
				record.setVc_businesscode(object.optString("vc_businesscode"));
				record.setVc_businessname(object.optString("vc_businessname"));
				record.setNd_applicationamount(object.optString("nd_applicationamount"));
				record.setNd_nav(object.optString("nd_nav"));
				record.setC_confirmflagname(object.optString("c_confirmflagname"));
				record.setC_checkflag(object.optString("c_checkflag"));
				record.setVc_bankaccount(object.optString("vc_bankaccount"));
				record.setVc_bankname(object.optString("vc_bankname"));
				record.setCapitalmethod(object.optString("capitalmethod"));
				record.setCapitalmethodname(object.optString("capitalmethodname"));
				record.setVc_appsheetserialno(object.optString("vc_appsheetserialno"));
				record.setCheckflagname(object.optString("checkflagname"));
				record.setC_confirmflag(object.optString("c_confirmflag"));
				record.setVc_transactiondate(object.optString("vc_transactiondate"));
				record.setNd_applicationvol(object.optString("nd_applicationvol"));
				
				record.setC_dividendorshare(object.optString("c_dividendorshare"));
				record.setNd_confirmedamount(object.optString("nd_confirmedamount"));
				
				record.setVc_transactioncfmdate(object.optString("vc_transactioncfmdate"));
				record.setNd_volofdividendforreinvest(object.optString("nd_volofdividendforreinvest"));
				recordList.add(record);
			}
			
			// Grouping and posting happen under the lock, so no second grouping can start between
			// building the groups and queuing their display.
			if (recordList.size() > 0) { // 有交易记录时
				synchronized (lock) { // 分组时加锁
					groupByDate(recordList, new StringBuilder().append(tradeType).toString());
					uiHandler.post(new TradeDetailShowRunnable());
				}
			} else { // 没有交易记录时
				uiHandler.post(new TradeDetailHideRunnable()); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullDownToRefresh() {
		if (!loading) {
			if (dateKeys != null) {
				dateKeys.clear();
				recordsByDate.clear();
				recordListView.refreshAdapter();
			}
			currentPage = 1;
			loadPage(tradeType, currentPage);
		}
	}

	@Override
	public final void onResponse(byte[] data, String requestUrl) {
		boolean matched = false;
		loading = false;
		// A null body clears the list and shows the generic network error as a toast, but only
		// while the fragment is attached.
		if(data == null){
			if(isAdded()){
				dismissTipDialog(getString(R.string.net_request_error));
			}
			return;
		}
		if (data!= null) {
			try {
				String strResponse = new String(data, "utf-8");
				if (isAdded()) {
					// A reply is parsed only if its path matches the current tradeType and the
					// fragment is attached, so a late reply after a tab switch is dropped and the
					// current type is requested instead.
					if (requestUrl.contains("/rs/income/shenBuyTradeList/")) {
						if (this.tradeType == 0) {
							matched = true;
						}
					} else if (requestUrl.contains("/rs/income/redemptionTradeList/")) {
						if (this.tradeType == 1) {
							matched = true;
						}
					} else if (requestUrl.contains("/rs/income/bounsTradeList/")) {
						if (this.tradeType == 2) {
							matched = true;
						}
					}
					
					if (matched) {
						parseResponse(strResponse);
					} else {
						loadPage(this.tradeType, currentPage);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		if (currentPage >= pageCount) {
			CustomToast.showText(getActivity(), "已经是最后一页!", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0).show();
            recordListView.completeRefresh();
		} else if (!loading) {
			loadPage(tradeType, ++currentPage);
		}
	}

	@Override
	public final void skipToMain() {
		if (isAdded()) {
			currentPage = 1;
			loadPage(tradeType, currentPage);
		}
	}

	@Override
	public final void onFailure(String errMsg) {
		loading = false;
		uiHandler.post(new TradeDetailErrorRunnable()); 
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		if (id == R.id.rb_buyer) {
			trackEvent("syb_tradereq_buy_onclick");
			buyRadioButton.setTextColor(Color.WHITE);
			redeemRadioButton.setTextColor(0xff656572);
			dividendRadioButton.setTextColor(0xff656572);
			
			dismissTipDialog(); 
			currentPage = 1; 
			this.tradeType = 0; 
			recordListView.setRefreshing(); 
		} else if (id == R.id.rb_seller) {
			trackEvent("syb_tradereq_enchashment_onclick");
			buyRadioButton.setTextColor(0xff656572);
			redeemRadioButton.setTextColor(Color.WHITE);
			dividendRadioButton.setTextColor(0xff656572);
			
			dismissTipDialog(); 
			currentPage = 1; 
			this.tradeType = 1; 
			recordListView.setRefreshing(); 
		} else if (id == R.id.rb_dividend) {
			trackEvent("syb_tradereq_dividend_onclick");
			buyRadioButton.setTextColor(0xff656572);
			redeemRadioButton.setTextColor(0xff656572);
			dividendRadioButton.setTextColor(Color.WHITE);
			
			dismissTipDialog();
			currentPage = 1;
			this.tradeType = 2;
			recordListView.setRefreshing();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_syb_trade_detail, container, false);
		ImageView backImageView = (ImageView) view.findViewById(R.id.back);
		ImageView refreshImageView = (ImageView) view.findViewById(R.id.person_header_refresh_imageview);
		
		backImageView.setOnClickListener(this);
		refreshImageView.setOnClickListener(this);
		
		tradeTypeGroup = (RadioGroup) view.findViewById(R.id.radioGroup_switch);
		buyRadioButton = (RadioButton) view.findViewById(R.id.rb_buyer); 
		redeemRadioButton = (RadioButton) view.findViewById(R.id.rb_seller); 
		dividendRadioButton = (RadioButton) view.findViewById(R.id.rb_dividend); 
		recordListView = (SybTradeDetailListView) view.findViewById(R.id.lv_tradeRecords);
		emptyTextView = (TextView) view.findViewById(R.id.tv_empty);
		
		// The listener is attached before the buy button is checked, so that check goes through
		// onCheckedChanged if it changes the button's state; loadPage is then called directly for
		// the current tradeType and page.
		tradeTypeGroup.setOnCheckedChangeListener(this);
		buyRadioButton.setChecked(true);
		recordListView.setOnRefreshListener(this);
		loadPage(tradeType, currentPage);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dateKeys != null) {
			dateKeys.clear();
			recordsByDate.clear();
		}
	}

	@Override
	public void onPause() {
		// The page name is set before super.onPause() runs.
		setPageName("2049");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
