/*
 * Drives the account home screen: day profit, total assets, holdings count, pending trades, up to
 * five recent trade rows and a news banner, with taps routed to other fragments by replacing one
 * container and adding to the back stack. onCreateView binds the views, loads cached home data
 * through TradeHomeRequest.loadLocalTradeHome and builds the news operations. A pull-down refresh
 * checks connectivity, requests fresh data and refreshes the news. Results come back through
 * listener objects that are handed this fragment, and the show methods may be called off the main
 * thread, so each one posts to uiHandler when it is not on the main looper.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.bank.Browser;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.protocol.TradeHomeParam;
import com.evtanix.android.fundtrade.protocol.TradeHomeRequest;
import com.evtanix.android.fundtrade.protocol.TradeHomeTradeItemParam;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.view.RunnerTextView;
import com.evtanix.android.manager.AsyncImageLoader;
import com.evtanix.android.manager.MyAccountOperation;
import com.evtanix.android.manager.MyAccountOperations;
import com.evtanix.android.manager.OperationProtocol;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 资产首页
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2, SkipCallback {

	/**
	 * Pull-down container. onRefreshComplete ends its spinner and is reached from showAccountData,
	 * showRecords, showError and stopRefreshing.
	 */
	PullToRefreshScrollView refreshScrollView = null;
	
	// 申赎宝
	private RelativeLayout sybLayout = null;// 申赎宝布局
	private TextView assetText = null;// 资产文本

	private RelativeLayout fundValueLayout = null;// 份额布局

	private TextView viewDetailText = null;// 显示所有份额文本
	private TextView dailyProfitText = null;

	private RelativeLayout pendingLayout = null;// 待处理布局
	private TextView pendingText = null;// 待处理文本

	private LinearLayout recordContainer = null;// 交易流水容器

	private RelativeLayout moreLayout = null;// 更多交易布局

	private TextView profitLabelText = null;// 盈亏标题
	/**
	 * setRunValue may animate the number, so onDestroyView stops it through stopRunning.
	 */
	private RunnerTextView profitValueText = (RunnerTextView) null;// 当日盈亏值
	private TextView totalAssetText = null;// 总资产文本

	/**
	 * Set by showAccountData and reset to null before each network or cache request, so onClick
	 * may see null while a request is in flight.
	 */
	private TradeHomeParam accountData = null;// 资产对象

	/**
	 * Zero-length array used only as the monitor for showTradeHome.
	 */
	byte[] lock = new byte[0];

	/**
	 * onDestroyView dismisses and clears this dialog when it is set.
	 */
	private Dialog loadingDialog7 = null;
	
	RelativeLayout newsLayout = null;
	private TextView newsTitleText = null;
	private TextView newsSubText = null;
	private ImageView newsUnreadIcon = null;
	ImageView newsArrowIcon = null;
	
	/**
	 * Replaced with a new instance by dismissTipDialog; refreshNews installs its listener, so it
	 * must be non-null first.
	 */
	private MyAccountOperations accountOperations = null;
	/**
	 * The banner entry that a news tap marks as read and opens; set only by refreshNews.
	 */
	private MyAccountOperation currentOperation = null;

	/**
	 * 显示资产详情
	 * 
	 * @param tradeHomeParam
	 */
	void showAccountData(TradeHomeParam tradeHomeParam, boolean hasAnimation) {
		// Results can arrive after the fragment is detached, when getResources and the views are
		// no longer usable.
		if (!isAdded()) {
			return;
		}
		// With null data the previous display and accountData stay as they were, and the refresh
		// spinner is not ended here.
		if (tradeHomeParam == null) {
			LogUtil.stop();
			return;
		}

		accountData = tradeHomeParam;
		// Ends the pull-down spinner once data is in hand.
		refreshScrollView.onRefreshComplete();

		// 日期，在转换一次日期格式为“MM月dd日”
		String newDate = DateUtil.reformatDate(accountData.newDate, "yyyy-MM-dd", "MM月dd日");
		// The "yyyy-MM-dd" date becomes "MM月dd日", with "盈亏" appended to form the label.
		profitLabelText.setText(newDate + "盈亏");
		profitLabelText.setTextColor(Color.argb(180, 255, 255, 255));
		String dayProfit = accountData.sumDayProfitLoss;
		// The literal text "null" is treated like a missing value; either case shows "--" instead
		// of the animated number.
		if (dayProfit != null && !"null".equals(dayProfit)) {
			dayProfit.startsWith("-");
			profitValueText.setRunValue(dayProfit, hasAnimation);
		} else {
			profitValueText.setText("--");
		}

		// 总资产
		String totalAssetValue = accountData.sumValue;
		// Font size shrinks with string length: 10 or 11 characters give 20dip, 12 or more give
		// 18dip, and shorter or null values give 24dip. For example "1234567.89" has 10
		// characters, so it gets 20dip.
		if (totalAssetValue != null && totalAssetValue.length() >= 10 && totalAssetValue.length() < 12) {
			totalAssetText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		} else if (totalAssetValue != null && totalAssetValue.length() >= 12) {
			totalAssetText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		} else {
			totalAssetText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		}
		// A blank value shows "0.00", but the font size above is still chosen from the raw value.
		totalAssetText.setText(Validator.isBlank(totalAssetValue) ? "0.00" : totalAssetValue);

		String incomeString = accountData.sumProfitLoss;
		// The sign decides the colour and prefix: "-12.30" is shown unchanged, "12.30" becomes
		// "+12.30" in another colour, and empty, null or "null" shows "0.00" in a third colour.
		if (incomeString != null && incomeString.length() > 0 && !"null".equals(incomeString)) {
			boolean isNegative = incomeString.startsWith("-");
			if (isNegative) {
				dailyProfitText.setTextColor(getResources().getColor(2131099677));
				dailyProfitText.setText(incomeString);
			} else {
				dailyProfitText.setTextColor(getResources().getColor(2131099678));
				dailyProfitText.setText("+" + incomeString);
			}
		} else {
			dailyProfitText.setText("0.00");
			dailyProfitText.setTextColor(getResources().getColor(2131099653));
		}

		// sumCount is inserted as-is, before any check on its value.
		viewDetailText.setText("查看资产明细(" + accountData.sumCount + "只)");

		// 持有基金只数
		String strFundCount = accountData.sumCount;
		// The fund value row is clickable only when the count parses to more than zero. A parse
		// failure leaves its clickability unchanged, which starts as false in onCreateView.
		if (strFundCount != null && !"".equals(strFundCount)) {
			int fundCount = 0;
			try {
				fundCount = Integer.parseInt(strFundCount);
				if (fundCount > 0) {
					fundValueLayout.setClickable(true);
				} else {
					fundValueLayout.setClickable(false);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.stop();
		}

		// sybSumVol is shown with "元" appended; a blank value shows "0.00元".
		assetText.setText(Validator.isBlank(accountData.sybSumVol) ? "0.00元" : accountData.sybSumVol + "元");
		
		// Final copy for the click listeners below, which send tradeReqSum to openTradeReq.
		final TradeHomeParam data = tradeHomeParam;
		// Replaces the listener that onCreateView set to this fragment, so from the first data
		// onward a tap opens the trade request list.
		pendingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openTradeReq(data.tradeReqSum);
			}
		});

		// sum takes precedence: a non-blank sum other than "0" shows "N笔待确认". Otherwise a usable
		// tradeReqSum shows "N笔". Otherwise the row shows "0笔" and is not clickable.
		if (!Validator.isBlank(accountData.sum) && !"0".equals(accountData.sum)) {
			pendingLayout.setClickable(true);
			pendingText.setText(accountData.sum + "笔待确认");
		} else if (!Validator.isBlank(accountData.tradeReqSum) && !"0".equals(accountData.tradeReqSum)) {
			pendingLayout.setClickable(true);
			pendingText.setText(accountData.tradeReqSum + "笔");
		} else {
			pendingLayout.setClickable(false);
			pendingText.setText("0笔");
		}

		try {
			// A sum of 0 clears the record rows and hides "more". A sum from 1 to 5 hides it,
			// because showRecords shows up to five rows. Larger or negative counts show it. A null
			// or non-numeric sum throws NumberFormatException and hides it.
			int sum = Integer.parseInt(accountData.sum);
			if (sum == 0) {
				if (recordContainer.getChildCount() > 0) {
					recordContainer.removeAllViews();
				}
				moreLayout.setVisibility(View.GONE);
			} else if (sum > 0 && sum <= 5) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
				moreLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openTradeReq(data.tradeReqSum);
					}
				});
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			LogUtil.stop();
			moreLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 在主线程显示资产详情和交易流水
	 */
	void showTradeHome(final TradeHomeParam tradeHomeParam, final List records, final boolean hasAnimation) {
		// Holding the lock keeps each caller's account post and records post adjacent in the
		// uiHandler queue, with the account data always queued first.
		synchronized (lock) {
			// On the main thread the view updates run directly; on any other thread they are
			// posted, because views may only be touched from the main thread.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				showAccountData(tradeHomeParam, hasAnimation);
			} else {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						showAccountData(tradeHomeParam, hasAnimation);
					}
				});
			}
			if (Looper.getMainLooper() == Looper.myLooper()) {
				showRecords(records);
			} else {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						showRecords(records);
					}
				});
			}
		}
	}

	/**
	 * 提示错误信息并结束刷新
	 */
	void showError(final String message) {
		// Off the main thread it reposts itself and runs this branch later. The toast and
		// stopRefreshing happen only while attached.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			if (isAdded()) {
				CustomToast.makeText(getActivity(), message).show();
				stopRefreshing();
			}
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					showError(message);
				}
			});
		}
	}

	/**
	 * 按业务类型打开交易详情
	 */
	void openTradeDetail(String appSheetSerialNo, String businessCode) {
		// Both the serial number and the business code must be non-null and non-empty; otherwise
		// only an error is logged.
		if (appSheetSerialNo != null && !"".equals(appSheetSerialNo) && businessCode != null
				&& !"".equals(businessCode)) {
			if (isAdded()) {
				Fragment detailFragment = null;
				// Code "143" gets no detail fragment, so nothing opens. "024", "036" and "039" get
				// their own detail screens, and every other code, including "020" and "022", gets
				// TradeShenBuyDetailFragment.
				if (!"143".equals(businessCode)) {
					if ("024".equals(businessCode)) {
						detailFragment = new TradeRedemptionDetailFragment();
					} else if ("036".equals(businessCode)) {
						detailFragment = new TradeConvertDetailFragment();
					} else if ("039".equals(businessCode)) {
						detailFragment = new TradeDtDetailFragment();
					} else {
						detailFragment = new TradeShenBuyDetailFragment();
					}
				}
				if (detailFragment == null) {
					return;
				}
				// The detail replaces the shared container and is added to the back stack, so Back
				// returns here. process="myaccount" tells the detail where it was opened from.
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putString("appsheetserialno", appSheetSerialNo);
				bundle.putString("process", "myaccount");
				detailFragment.setArguments(bundle);
				transaction.replace(2131034152, detailFragment);
				transaction.addToBackStack("myaccount");
				transaction.commit();
			}
		} else {
			Log.e("MyAccountFragment", "appsheetserialno or businessCode is null ");
		}
	}

	/**
	 * 打开交易申请列表
	 */
	void openTradeReq(String tradingReqCount) {
		// Records an analytics event, sets the static openedTradeReq flag and clears
		// MiddlewareProxy's extras before opening TradeReqFragment with the pending count.
		if (isAdded()) {
			MobclickAgent.onEvent(getActivity(), "myaccount_totaltrade_onclick");
			ResponseCode.openedTradeReq = true;
			Bundle bundle = new Bundle();
			bundle.putString("tradingReqCount", tradingReqCount);
			MiddlewareProxy.setExtras((Map) null);
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			Fragment fragment = new TradeReqFragment();
			fragment.setArguments(bundle);
			transaction.replace(2131034152, fragment);
			transaction.addToBackStack("TradeReq");
			transaction.commit();
		}
	}

	/**
	 * 隐藏资讯栏
	 */
	void hideNews() {
		// Safe to call from any thread: off the main looper the hide is posted to uiHandler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			newsLayout.setVisibility(View.GONE);
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					newsLayout.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Touches views directly, so callers must be on the main thread; refreshNews posts to it when
	 * it is not.
	 */
	void showOperation(MyAccountOperation operation) {
		// A null operation leaves the banner as it was.
		if (operation == null) {
			LogUtil.stop();
			return;
		}
		newsLayout.setVisibility(View.VISIBLE);
		newsTitleText.setText(operation.content);
		newsSubText.setText(operation.contentSub);
		// Only isRead "1" hides the unread dot; any other value, including null, shows it.
		newsUnreadIcon.setVisibility("1".equals(operation.isRead) ? View.GONE
				: View.VISIBLE);
		// Loads the image asynchronously with a placeholder resource. The arrow icon is replaced
		// only when a drawable actually arrives.
		AsyncImageLoader.loadDrawable(operation.imgurl, new AsyncImageLoader.ImageCallback2() {
			
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if (imageDrawable != null) {
					newsArrowIcon.setImageDrawable(imageDrawable);
				}
			}
		}, this.getResources(), 2130837668, true);
	}

	/**
	 * 显示交易流水
	 * 
	 * @param akListList
	 */
	void showRecords(List akListList) {
		// A null or empty list leaves the previous rows in place, and an empty list also leaves
		// the spinner running.
		if (!isAdded()) {
			return;
		}
		if (akListList == null) {
			return;
		}
		if (akListList.size() > 0) {
			refreshScrollView.onRefreshComplete();
			// Caps the rows at five. For example, with 8 records only the first 5 are built;
			// whether "more" shows depends on accountData.sum, not on this list.
			int size = akListList.size() > 5 ? 5 : akListList.size();
			// Old rows are removed first so that repeated refreshes do not stack duplicates.
			if (recordContainer.getChildCount() > 0) {
				recordContainer.removeAllViews();
			}

			for (int i = 0; i < size; i++) {
				TradeHomeTradeItemParam recordItemParam = (TradeHomeTradeItemParam) akListList.get(i);
				View recordItemView = LayoutInflater.from(getActivity()).inflate(2130903098,
						null);
				TextView fundNameText = (TextView) recordItemView.findViewById(2131034490);// 基金名称
				TextView acceptTimeText = (TextView) recordItemView.findViewById(2131034491);// 受理时间
				TextView incomeTextView = (TextView) recordItemView.findViewById(2131034492);// 交易流水金额
				TextView confirmTimeText = (TextView) recordItemView
						.findViewById(2131034493); // 确认日期

				// Each known business code prefixes the fund name with its type. An unknown code
				// leaves the name view with the layout's own text.
				String fundName = "";
				String codeString = recordItemParam.businessCode;
				if ("024".equals(codeString)) {// 赎回
					fundName = "赎回-" + recordItemParam.fundName;
					fundNameText.setText(fundName);
				} else if ("036".equals(codeString)) {// 转换
					fundName = "转换-" + recordItemParam.fundName;
					fundNameText.setText(fundName);
				} else if ("039".equals(codeString)) {// 定投
					fundName = "定投-" + recordItemParam.fundName;
					fundNameText.setText(fundName);
				} else if ("022".equals(codeString)) {// 申购
					fundName = "申购-" + recordItemParam.fundName;
					fundNameText.setText(fundName);
				} else if ("020".equals(codeString)) {// 认购
					fundName = "认购-" + recordItemParam.fundName;
					fundNameText.setText(fundName);
				}

				// compareWithToday returning 0 gives "今天 HH:mm" and 1 gives "昨天 HH:mm"; any other
				// result shows "MM-dd HH:mm".
				Date tempDate = DateUtil.parseDate(recordItemParam.acceptTime, "yyyy.MM.dd HH:mm:ss");
				int diff = DateUtil.compareWithToday(tempDate);
				if (diff == 0) {
					acceptTimeText.setText("今天 "
							+ DateUtil.reformatDate(recordItemParam.acceptTime, "yyyy.MM.dd HH:mm:ss", "HH:mm"));
				} else if (diff == 1) {
					acceptTimeText.setText("昨天 "
							+ DateUtil.reformatDate(recordItemParam.acceptTime, "yyyy.MM.dd HH:mm:ss", "HH:mm"));
				} else {
					acceptTimeText.setText(DateUtil.reformatDate(recordItemParam.acceptTime, "yyyy.MM.dd HH:mm:ss",
							"MM-dd HH:mm"));
				}
				String tempString = recordItemParam.confirmTime;
				// confirmTime is read without seconds ("yyyy.MM.dd HH:mm") and shown as
				// "预计MM-dd日确认".
				confirmTimeText.setText("预计" + DateUtil.reformatDate(tempString, "yyyy.MM.dd HH:mm", "MM-dd") + "日确认");
				// Redemption ("024") and conversion ("036") rows show a share volume in 份; every
				// other code shows an amount in 元.
				if ("024".equals(codeString) || "036".equals(codeString)) {
					incomeTextView.setText(recordItemParam.applicationVol + "份");
				} else {
					incomeTextView.setText(recordItemParam.applicationAmount + "元");
				}
				// Final copies captured by the row's click listener, which opens the matching
				// detail screen.
				final TradeHomeTradeItemParam item = recordItemParam;
				final String businessCode = codeString;
				recordItemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openTradeDetail(item.appsheetSerialNo, businessCode);
					}
				});
				recordContainer.addView(recordItemView);
			}
		}
	}

	/**
	 * 初始化资讯数据
	 */
	private void dismissTipDialog() {

		// Replaces accountOperations, starts its news initialisation and clears its listener.
		// refreshNews must run afterwards so that updates reach this fragment.
		accountOperations = new MyAccountOperations(this.getActivity());
		accountOperations.initMyAccountNews();
		accountOperations.setMyAccountNewsListener(null);
	}

	/**
	 * 请求资产数据
	 * 
	 * @return
	 */
	private boolean requestAccountData() {
		// When detached this returns false, as no request is sent.
		if (!isAdded()) {
			LogUtil.stop();
			return false;
		}
		// Cleared so that a tap on the income detail during the request sends no stale totalBonus.
		// The return value is whatever requestTradeHome reports.
		accountData = null;
		TradeHomeRequest request = new TradeHomeRequest();
		return request.requestTradeHome(getActivity(), new MyAccountListener(this));
	}
	
	/**
	 * 通知下拉刷新结束刷新
	 */
	 final void stopRefreshing() {
		// Callable from any thread; off the main looper the completion is posted.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			refreshScrollView.onRefreshComplete();
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					refreshScrollView.onRefreshComplete();
				}
			});
		}
	}
	 final void refreshNews() {
		 if (!isAdded()) {
			 return;
		 }
		 // A cached operation is shown at once, and the listener handles later updates. A failed
		 // update hides the news bar.
		 final MyAccountOperation operation = MiddleProxy.getAccountOperation();
		 // Needs accountOperations already built by dismissTipDialog, which onCreateView and
		 // onPullDownToRefresh both call before this.
		 accountOperations.setMyAccountNewsListener(new MyAccountNewsCallback(this));
		 // With no cached operation, neither currentOperation nor the banner is changed.
		 if (operation != null) {
			 currentOperation = operation;
			 if (Looper.myLooper() == Looper.getMainLooper()) {
				 showOperation(operation);
			 } else {
				 uiHandler.post(new Runnable() {
					 @Override
					 public void run() {
						 showOperation(operation);
					 }
				 });
			 }
		 }
	 }

	/**
	 * 检查网络后重新请求数据，无网络时提示并结束刷新
	 */
	@Override
	public final void onPullDownToRefresh() {
		if (!isAdded()) {
			return;
		}
		// A missing ConnectivityManager or no active network counts as offline.
		boolean networkAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService("connectivity");
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				networkAvailable = ni.isConnectedOrConnecting();
			}
		}
		if (networkAvailable) {
			// The account request is sent first; the news operations are then rebuilt before
			// refreshNews reinstalls the listener on the new instance.
			requestAccountData();
			dismissTipDialog();
			refreshNews();
		} else if (isAdded()) {
			CustomToast.makeText(getActivity(), getActivity().getString(
					2131231510)).show();
			stopRefreshing();
		}
	}

	/**
	 * The mode is PULL_FROM_START, so only pull-down refreshes are configured and this stays
	 * empty.
	 */
	@Override
	public final void onPullUpToRefresh() {

	}

	/**
	 * Reached through SkipCallback; onCreate registers this fragment with
	 * ConnectionChangeReceiver. Only the account data is re-requested, not the news.
	 */
	@Override
	public final void skipToMain() {
		if (isAdded()) {
			requestAccountData();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Inside FundTradeActivity this icon closes the activity; in the tab screen it opens the
		// message centre.
		if (id == 2131034222) {
			if (getActivity() instanceof FundTradeActivity) {
				getActivity().finish();
			} else {
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				transaction.replace(2131034152, new MessageCenterFragment());
				transaction.addToBackStack("messageCenter");
				transaction.commit();
			}
		} else if (id == 2131034449) {// 申赎宝
			// Dismisses the loading indicator before opening SybFragment with isFromTrade=true.
			MobclickAgent.onEvent(getActivity(), "myaccount_syb_onclick");
			dismissLoading();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromTrade", true);
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			Fragment fragment = new SybFragment();
			fragment.setArguments(bundle);
			transaction.replace(2131034152, fragment);
			transaction.addToBackStack("syb");
			transaction.commit();
		} else if (id == 2131034441) {
			MobclickAgent.onEvent(getActivity(), "myaccount_fundvalue_detail_onclick");
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.addToBackStack("FundValueDetail");
			fragmentTransaction.replace(2131034152, new FundValueDetailFragment());
			fragmentTransaction.commit();
		} else if (id == 2131034439) {// 我的收益
			MobclickAgent.onEvent(getActivity(), "myaccount_detail_onclick");
			dismissLoading();
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			Bundle bundle = new Bundle();
			// When accountData is null the bundle goes out without totalBonus.
			if (accountData != null) {
				bundle.putString("totalBonus", accountData.totalCredit);
			}
			Fragment fragment = new MyAccountDetailFragment();
			fragment.setArguments(bundle);
			fragmentTransaction.replace(2131034152, fragment);
			fragmentTransaction.addToBackStack("myaccountDetail");
			fragmentTransaction.commit();
		} 
		else if (id == com.evtanix.android.fundtrade.R.id.ft_myaccount_dt_layout) {// 定投
			MobclickAgent.onEvent(getActivity(), "myaccount_dt_onclick");
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(2131034152, new DtFragment());
			fragmentTransaction.addToBackStack("dt");
			fragmentTransaction.commit();
		}
		else if(id == 2131034460){
					
			MobclickAgent.onEvent(getActivity(), "myaccount_news_onclick");
			// A news tap marks the entry read in memory and in the "financing" table, then hides
			// the dot. A jumpurl starting with "action" goes to OperationProtocol, any other URL
			// opens in Browser, and a null jumpurl opens nothing.
			if (isAdded() && null != currentOperation) {
				currentOperation.isRead = "1";
				
				//更新 myAccountOperation在内存时的已读状态
				MiddleProxy.setAccountOperation(currentOperation);
				
				//更新数据库状态
				MiddleProxy.fundDataBase.updateObject("financing", currentOperation);

				newsUnreadIcon.setVisibility(View.GONE);
				// 判断url 是scheme还是http
				if (null != currentOperation.jumpurl) {
					if (currentOperation.jumpurl.startsWith("action")) {
						OperationProtocol operationProtocol = new OperationProtocol(
								getActivity());
						operationProtocol.protocolUrl(currentOperation.jumpurl);
					} else {
						Intent intent = new Intent(getActivity(), Browser.class);
						intent.putExtra("title", currentOperation.title);
						intent.putExtra("html", currentOperation.jumpurl);
						getActivity().startActivity(intent);
					}
				}
			}
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bottom tabs are shown only when not hosted by FundTradeActivity; onResume repeats
		// this on every return.
		if (!(this.getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(Integer.valueOf(View.VISIBLE));
		}
		// Registers this fragment as the receiver's listener, which is how skipToMain can be
		// called.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the layout, binds every view field and wires clicks to onClick. The show
		// methods need these fields, so it must run before any result is displayed.
		View resultView = inflater.inflate(2130903092, container, false);
		ImageView rightImageView = (ImageView) resultView.findViewById(2131034439);
		rightImageView.setOnClickListener(this);
		ImageView leftImageView = (ImageView) resultView.findViewById(2131034222);
		leftImageView.setOnClickListener(this);
		// Inside FundTradeActivity the left icon becomes a back icon with a caption, and onClick
		// finishes the activity on its tap.
		if (this.getActivity() instanceof FundTradeActivity) {
			leftImageView.setVisibility(View.VISIBLE);
			leftImageView.setImageResource(2130837593);
			((TextView) resultView.findViewById(com.evtanix.android.fundtrade.R.id.left_btn_caption)).setText(com.evtanix.android.fundtrade.R.string.back_button);
		} else {
			// In the tab screen the layout's own icon opens the message centre (onClick).
			leftImageView.setVisibility(View.VISIBLE);
		}

		refreshScrollView = (PullToRefreshScrollView) resultView.findViewById(2131034440);

		profitLabelText = (TextView) resultView.findViewById(2131034443);
		profitValueText = (RunnerTextView) resultView.findViewById(2131034444);
		totalAssetText = (TextView) resultView.findViewById(2131034446);

		sybLayout = (RelativeLayout) resultView.findViewById(2131034449);
		assetText = (TextView) resultView.findViewById(2131034452);

		fundValueLayout = (RelativeLayout) resultView.findViewById(2131034441);

		dailyProfitText = (TextView) resultView.findViewById(2131034445);
		viewDetailText = (TextView) resultView.findViewById(2131034447);

		pendingLayout = (RelativeLayout) resultView.findViewById(2131034454);

		recordContainer = (LinearLayout) resultView.findViewById(2131034458);
		moreLayout = (RelativeLayout) resultView.findViewById(2131034459);
		pendingText = (TextView) resultView.findViewById(2131034456);

		newsLayout = (RelativeLayout) resultView.findViewById(2131034460);
		newsTitleText = (TextView) resultView.findViewById(2131034463);
		newsSubText = (TextView) resultView.findViewById(2131034464);
		newsUnreadIcon = (ImageView) resultView.findViewById(2131034465);
		newsArrowIcon = (ImageView) resultView.findViewById(2131034461);

		sybLayout.setOnClickListener(this);
		// This listener is replaced by the one in showAccountData once data arrives.
		pendingLayout.setOnClickListener(this);
		fundValueLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		resultView.findViewById(com.evtanix.android.fundtrade.R.id.ft_myaccount_dt_layout).setOnClickListener(this);

		// Stays disabled until showAccountData sees a positive holdings count.
		fundValueLayout.setClickable(false);
		
		// Pull from the top only, which is why onPullUpToRefresh is empty.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(MyAccountFragment.this);
		refreshScrollView.q();
		refreshScrollView.s();
		refreshScrollView.t();
		
		// 加载本地缓存的资产数据
		if (!isAdded()) {
			LogUtil.stop();
		} else {
			accountData = null;
			TradeHomeRequest request = new TradeHomeRequest();
			request.loadLocalTradeHome(getActivity(), new MyAccountRefreshListener(this));
		}

		// The static needRefresh flag triggers one immediate refresh and is then cleared, so it
		// fires only once per set.
		if (ResponseCode.needRefresh) {
			refreshScrollView.setRefreshing();
			ResponseCode.needRefresh = false;
		}
		// Builds accountOperations here so that onResume's refreshNews finds it non-null.
		dismissTipDialog();
		return resultView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Ends the spinner, the number animation and any open dialog once the views are gone.
		super.onDestroyView();
		
		// 结束刷新状态
		if (refreshScrollView != null) {
			stopRefreshing();
		}
		
		if (profitValueText!=null) {
			profitValueText.stopRunning();
		}
		if (loadingDialog7 != null) {
			loadingDialog7.dismiss();
			loadingDialog7 = null;
		}
	}

	@Override
	public void onPause() {
		setPageName("2019");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!(this.getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(Integer.valueOf(View.VISIBLE));
		}
		// Each resume re-shows the cached banner entry and reinstalls the news listener.
		refreshNews();
	}
}
