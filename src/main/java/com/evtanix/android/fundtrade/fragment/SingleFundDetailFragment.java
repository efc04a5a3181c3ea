/*
 * Shows one fund holding, passed in as a FundValueBean argument, with a header of name, code, bank
 * account tail and income figures above a radio tab bar that switches among four pull-to-refresh
 * lists: maturity redemptions, daily income, dividends and trade flow. A tab change or a pull
 * gesture calls a load method, which sends a request through MiddlewareProxy with this fragment as
 * the listener. onResponse or onFailure then parses the JSON, merges the page into the cached list
 * for that tab and posts the list to its view on mHandler. The mNo_update_data flag is set before
 * each request and cleared in those callbacks, so pull gestures are ignored while a request is
 * pending. Buttons and a popup panel replace the activity's container with buy, redeem, convert or
 * dividend screens pushed on the back stack.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.DailyIncomeBean;
import com.evtanix.android.fundtrade.obj.FundValueBean;
import com.evtanix.android.fundtrade.obj.LcbRedemptionBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.SingleFundDetailDividendBean;
import com.evtanix.android.fundtrade.obj.SingleFundDetailTradeDetailBean;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.NumberUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.view.SingleFundDetailListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @category 基金详情
 *
 */
public class SingleFundDetailFragment extends BaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,
																	 com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2,SkipCallback,ResponseListener {

	/**
	 * Header views are filled once in onCreateView from mCurrentFundValueBean; no response handler
	 * in this class writes to them again.
	 */
	private TextView   mFundNameTv = null;
	private TextView   mFundIdTv = null;
	private TextView   mTotalIncomeTv = null;
	private TextView   mEvaIncomeTv = null;
	private TextView   mTotalPriceTv = null;
	private TextView   mCanUsePriceTv = null;
	private TextView   mBankAccountTv = null;//当前银行账户
	private TextView   mTotalPriceTagTv = null;
	private TextView   mCanUsePriceTagTv = null;
	private ImageView  mBankIcon;
	
	
	/**
	 * Non-null only after the more panel was opened from onClick; a second tap on the panel
	 * button, or onDestroyView, dismisses it and drops the reference.
	 */
	PopupWindow mMorePanelView = null ;
	
	private RadioGroup  mRg = null;
	private RadioButton mRb1;
	private RadioButton mRb2;
	private RadioButton mRb3 ;
	/**
	 * mInfoAreaLl holds the three column headers written by setInfoTexts and is hidden on the
	 * dividend and trade tabs, while mGroupTabLl is set to GONE on every tab.
	 */
	LinearLayout mInfoAreaLl = null;
	LinearLayout mGroupTabLl = null;
	/**
	 * onCheckedChanged leaves exactly one of these four lists visible, and that visibility is the
	 * state that the pull handlers, onResponse, stopListRefresh, handleEmptyResult and skipToMain
	 * read to decide which list a request or result belongs to.
	 */
	SingleFundDetailListView mRedemptionListView = null;
	SingleFundDetailListView mDailyIncomeListView = null;
	SingleFundDetailListView mTradeListView = null;
	SingleFundDetailListView mBonusListView = null;
	private TextView mHeader1Tv;
	private TextView mHeader2Tv;
	private TextView mHeader3Tv;
	
	/**
	 * Read from the "FundValueBean" argument; while it is null, every load method returns without
	 * sending and the header is left unfilled.
	 */
	FundValueBean mCurrentFundValueBean = null;
	
	/**
	 * A fund type of "0" shows the bank icon and balance labels and hides the convert entry; a
	 * fund group of "1" turns the first tab into the redemption list, and "0" routes add and
	 * redeem to the Syb screens.
	 */
	private String mCurrentFundType; 
	private String mFundGroup;
	
	/**
	 * Cached rows per tab, kept across tab switches so that returning to a tab with rows shows
	 * them without a new request; each is replaced or appended to in onResponse and cleared in
	 * onDestroy.
	 */
	private List mRedemptionList = null;
	private List mDailyIncomeList = null;
	private List mBonusList = null;
	private List mTradeDetailList = null;
	
	/**
	 * Reset to false in onCreateView; the trade list's last-item listener only loads more while it
	 * is false.
	 */
	boolean isLastPage = false;
	boolean mNo_update_data = false;//true 请求进行中

	/**
	 * Page counters are 1-based. The total-page fields start at 1 and are overwritten by the parse
	 * methods from the server's ov_sum, so before any response hasNextPage(1, 1) already reports
	 * the last page.
	 */
	private int mCurrent_daily_income_page = 1;
	private int mCurrent_bouns_page = 1;
	private int mCurrent_trade_detail_page = 1;
	private int mDaily_total_page = 1;
	private int mBonus_total_page = 1;
	private int mTrade_total_page = 1;
	/**
	 * Kept in the fragment rather than the view, so when the view is rebuilt after a pushed screen
	 * is popped, onCreateView re-checks the same tab.
	 */
	private int lastIndex = 0;//当前选中的tab：0、1、2
	/**
	 * Zero-length array used only as the monitor around the list updates in onResponse.
	 */
	private byte[] mLock = new byte[0];
	
	/**
	 * Created when the fragment is constructed and bound to that thread's Looper; setData calls,
	 * empty-list swaps and the failure handling are all posted through it.
	 */
	private Handler mHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside FundTradeActivity the shared tab bar is hidden through FundTradeUtil, leaving
		// the full screen to this detail page.
		if(!(getActivity() instanceof FundTradeActivity)){
			FundTradeUtil.setTabVisible(View.GONE);
		}
		Bundle b = getArguments();
		if(b!=null) {
			mCurrentFundValueBean = b.getParcelable("FundValueBean");
		}
		if(mCurrentFundValueBean!=null) {
			mCurrentFundType = mCurrentFundValueBean.getFundType();
			mFundGroup = mCurrentFundValueBean.getFundGroup();
		}
		// Registers this fragment with the shared ConnectionChangeReceiver as its listener;
		// skipToMain() below is the SkipCallback method and reloads the visible list.
		ConnectionChangeReceiver.getInstance().setListener(this);
		
	}
	
	@Override
	public View onCreateView ( LayoutInflater inflater ,ViewGroup container ,Bundle savedInstanceState ) {
		// Builds the view, then checks the radio button for lastIndex. The checked-change listener
		// is set before setChecked, so that check runs onCheckedChanged and starts the first load
		// for the tab.
		View v = inflater.inflate(2130903116, container, false);
		ImageView back_iv = (ImageView) v.findViewById(2131034222);
		mBankIcon = (ImageView) v.findViewById(2131034577);
		LinearLayout morepanel_btn = (LinearLayout) v.findViewById(2131034602);
		Button add_btn = (Button) v.findViewById(2131034600);
		Button redemption_btn = (Button) v.findViewById(2131034601);
		
		back_iv.setOnClickListener(this);
		mBankIcon.setOnClickListener(this);
		morepanel_btn.setOnClickListener(this);
		add_btn.setOnClickListener(this);
		redemption_btn.setOnClickListener(this);
		
		mFundNameTv = (TextView) v.findViewById(2131034575);
		mFundIdTv = (TextView) v.findViewById(2131034576);
		mRg = (RadioGroup) v.findViewById ( 2131034586 ) ;
		mRb1 = (RadioButton) v.findViewById ( 2131034587 ) ;
		mRb2 = (RadioButton) v.findViewById ( 2131034588 ) ;
		mRb3 = (RadioButton) v.findViewById ( 2131034589 );
		
		mGroupTabLl = (LinearLayout) v.findViewById(2131034594);
		mInfoAreaLl = (LinearLayout) v.findViewById(2131034590);
		mRedemptionListView = (SingleFundDetailListView) v.findViewById(2131034595);
		mDailyIncomeListView = (SingleFundDetailListView) v.findViewById(2131034596);
		mTradeListView = (SingleFundDetailListView) v.findViewById(2131034597);
		mBonusListView = (SingleFundDetailListView) v.findViewById(2131034598);
		mHeader1Tv = (TextView) v.findViewById(2131034591);
		mHeader2Tv = (TextView) v.findViewById(2131034592);
		mHeader3Tv = (TextView) v.findViewById(2131034593);
		mTotalIncomeTv = (TextView) v.findViewById(2131034579);
		mEvaIncomeTv = (TextView) v.findViewById(2131034580);
		mTotalPriceTv = (TextView) v.findViewById(2131034582);
		mCanUsePriceTv = (TextView) v.findViewById(2131034584);
		
		mTotalPriceTagTv  = (TextView) v.findViewById(2131034581);
		mCanUsePriceTagTv = (TextView) v.findViewById(2131034583);
		mBankAccountTv = (TextView) v.findViewById(2131034585);
		
		mRg.setOnCheckedChangeListener ( this ) ;
		// Any index other than 1 or 2 falls through to the first tab.
		switch ( lastIndex ) {
			case 0:
			default:
				mRb1.setChecked(true);
				break;
			case 1:
				mRb2.setChecked(true);
				break;
			case 2:
				mRb3.setChecked(true);
				break;
		}
		
		mRedemptionListView.setOnRefreshListener(this);
		mDailyIncomeListView.setOnRefreshListener(this);
		mTradeListView.setOnRefreshListener(this);
		mBonusListView.setOnRefreshListener(this);
		mTradeListView.setOnItemClickListener(new DetailItemClickListener(this));
		// The redemption list has no paging, so only pull-down is enabled on it; the other lists
		// keep the mode the layout gives them.
		mRedemptionListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		isLastPage = false ;
		if ( mCurrentFundValueBean != null ) {
			//设置基金名字，基金id
			mFundNameTv.setText(mCurrentFundValueBean.getFundName());
			mFundIdTv.setText(mCurrentFundValueBean.getFundCode());
			//设置信息区内容：银行名称及卡号尾号
			StringBuilder accountStr = new StringBuilder(String.valueOf(mCurrentFundValueBean.getBankName()));
			String bankString = mCurrentFundValueBean.getBankAccount();
			// Only the last four characters of the account are shown, so "6222000012345678" gives
			// "(尾号5678)"; an account of four characters or fewer, empty or null adds no suffix.
			if(bankString!=null&&!"".equals(bankString)) {
				int length = bankString.length();
				if(length > 4) {
					bankString = "(" + "尾号" + bankString.substring(length - 4, length) + ")";
				}else {
					bankString = "";
				}
			}else {
				bankString = "";
			}
			String bankAccountStr = accountStr.append(bankString).toString();
			mBankAccountTv.setText(bankAccountStr);
			// Type "0" shows the bank icon with balance, available and unpaid-income texts; any
			// other type hides the icon and shows market value, share count and fee. Blank values
			// fall back to "0.00" in both branches.
			if("0".equals(mCurrentFundType)) {
				mBankIcon.setVisibility(View.VISIBLE);
				// The income shown is totalFundIncome minus fundCharge, both parsed by NumberUtil
				// and formatted with formatTwoDecimals; setColoredValue then adds a sign and a
				// color.
				String income = showAlertDialog(mCurrentFundValueBean.getTotalFundIncome(), mCurrentFundValueBean.getFundCharge());
				setColoredValue(income, mTotalIncomeTv);
				String unpayIncome = (Validator.isBlank(mCurrentFundValueBean.getUnpayIncome())) ? "0.00" : mCurrentFundValueBean.getUnpayIncome();
				mEvaIncomeTv.setText("估算收益，含未付收益" + unpayIncome + "元");
				mTotalPriceTagTv.setText("余额");
				mCanUsePriceTagTv.setText("可用");
				String totalPrice = mCurrentFundValueBean.getCurrentValueText();
				mTotalPriceTv.setText(Validator.isBlank(totalPrice) ? "0.00" : totalPrice);
				String canUsePrice = mCurrentFundValueBean.getAvailableVol();
				mCanUsePriceTv.setText(Validator.isBlank(canUsePrice) ? "0.00" : canUsePrice);
			} else {
				mBankIcon.setVisibility(View.GONE);
				String income = showAlertDialog(mCurrentFundValueBean.getTotalFundIncome(), mCurrentFundValueBean.getFundCharge());
				setColoredValue(income, mTotalIncomeTv); 
				mTotalPriceTagTv.setText("市值");
				mCanUsePriceTagTv.setText("份额");
				String charge = (Validator.isBlank(mCurrentFundValueBean.getFundCharge())) ? "0.00" : mCurrentFundValueBean.getFundCharge();
				mEvaIncomeTv.setText("估算盈亏，含手续费" + charge + "元");
				String currentValueText = mCurrentFundValueBean.getCurrentValueText();
				mTotalPriceTv.setText(Validator.isBlank(currentValueText) ? "0.00" : currentValueText);
				String availbleVol = mCurrentFundValueBean.getAvailableVol();
				mCanUsePriceTv.setText(Validator.isBlank(availbleVol) ? "0.00" : availbleVol);
			}
			((View) mBankIcon.getParent()).findViewById(com.evtanix.android.fundtrade.R.id.personal_fund_caption).setVisibility(mBankIcon.getVisibility());
		}
		// Relabels the tabs after the first check has already fired: group "1" and type "0" both
		// show the second button with their own labels, while other funds hide it and keep only
		// the first and third.
		if("1".equals( mFundGroup )) {//理财宝
			mRb2.setVisibility(View.VISIBLE);
			mRb1.setText(getString(2131231355));
			mRb2.setText(getString(2131230973));
		}else if("0".equals(mCurrentFundType)) {
			mRb2.setVisibility(View.VISIBLE);
			mRb1.setText(getString(2131230973));
			mRb2.setText(getString(2131231356));
		}else {
			mRb2.setVisibility(View.GONE);
			mRb1.setText(getString(2131231346));
		}
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * 兑付撤单接口
	 */
	private void dismissTipDialog(){
		if ( mCurrentFundValueBean != null ) {
			// mNo_update_data is set before every request and cleared only in onResponse or
			// onFailure. The fund code and transaction account id are sent as path segments
			// after the base URL from the string resource.
			mNo_update_data = true;
			mRedemptionListView.setRefreshing() ;//开始刷新
			//接口调用参数
			RequestParams rp = new RequestParams();
			String url = "/rs/trade/financial/redemption/" + FundTradeActivity.custId + "/init/" + mCurrentFundValueBean.getFundCode() + "/" + mCurrentFundValueBean.getTransActionAccountId();
			rp.url = getString(2131231493) + url;
			rp.method = 0;
			MiddlewareProxy.sendRequestChecked ( rp, this, getActivity(), true ) ;
		}
	}
	/**
	 * 日收益明细接口
	 */
	private void loadDailyIncome(int page) {
		if(mCurrentFundValueBean!=null) {
			mNo_update_data = true;
			mDailyIncomeListView.setRefreshing() ;//开始刷新
			// The page size comes from a string resource parsed as an int, and the same resource
			// is read again by the parse methods to count pages.
			int limit = Integer.valueOf(getString ( 2131231204 ));
			RequestParams rp = new RequestParams();
			String url = "/rs/incomequery/queryfundprofit/" + FundTradeActivity.custId ;
			rp.url  = getString ( 2131231493 ) + url ;
			rp.method = 0;
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("fundCode", mCurrentFundValueBean.getFundCode());
			params.put("transactionAccountId", mCurrentFundValueBean.getTransActionAccountId());
			// offer is a 1-based row offset: with a limit of 20, page 1 sends offer 1 and page 3
			// sends offer 41.
			params.put("offer", String.valueOf(((page-1)*limit)+1));
			params.put("limit", String.valueOf(limit));
			rp.params = params;
			MiddlewareProxy.sendRequestChecked ( rp, this, getActivity(), true ) ;
		}
	}
	/**
	 * 交易明细接口
	 */
	private void loadTradeDetail(int page) {
		// Same request shape as loadDailyIncome, sent to the transaction-flow endpoint; the
		// response is routed in onResponse by matching that path inside the url.
		if(mCurrentFundValueBean!=null) {
			mNo_update_data = true;
			mTradeListView.setRefreshing() ;//开始刷新
			int limit = Integer.valueOf(getString ( 2131231204 ));
			RequestParams rp = new RequestParams();
			String url = "/rs/incomequery/querytransactionflow/" + FundTradeActivity.custId ;
			rp.url  = getString ( 2131231493 ) + url ;
			rp.method = 0;
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("fundCode", mCurrentFundValueBean.getFundCode());
			params.put("transactionAccountId", mCurrentFundValueBean.getTransActionAccountId());
			params.put("offer", String.valueOf(((page-1)*limit)+1));
			params.put("limit", String.valueOf(limit));
			rp.params = params;
			MiddlewareProxy.sendRequestChecked ( rp, this, getActivity(), true ) ;
		}
	}
	/**
	 * 查询分红明细接口
	 */
	private void loadDividendPage(int page) {
		// Same request shape as loadDailyIncome, sent to the bonus-record endpoint, with its own
		// page counter mCurrent_bouns_page.
		if(mCurrentFundValueBean!=null) {
			mNo_update_data = true;
			mBonusListView.setRefreshing() ;//开始刷新
			int limit = Integer.valueOf(getString ( 2131231204 ));
			RequestParams rp = new RequestParams();
			String url = "/rs/incomequery/querysinglefundbonusrecord/" + FundTradeActivity.custId ;
			rp.url  = getString ( 2131231493 ) + url ;
			rp.method = 0;
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("fundCode", mCurrentFundValueBean.getFundCode());
			params.put("transactionAccountId", mCurrentFundValueBean.getTransActionAccountId());
			params.put("offer", String.valueOf(((page-1)*limit)+1));
			params.put("limit", String.valueOf(limit));
			rp.params = params;
			MiddlewareProxy.sendRequestChecked ( rp, this, getActivity(), true ) ;
		}
	}
	
	/**
	 * 打开基金转换界面
	 */
	static void openConvert(FragmentActivity activity, FundValueBean bean) {
		// Static, so it only uses its arguments; it does nothing unless both are non-null, and the
		// back-stack entry makes the back key return to this page.
		if (bean != null && activity != null) {
			Bundle bundle = new Bundle();
			bundle.putString("code", bean.getFundCode());
			bundle.putString("name", bean.getFundName());
			bundle.putString("transActionAccountId", bean.getTransActionAccountId());
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			Fragment fragment = new ConvertFragment();
			fragment.setArguments(bundle);
			transaction.replace(2131034152, fragment);
			transaction.addToBackStack("singleFundDetail_convent");
			transaction.commit();
		}
	}
	
	/**
	 * 打开理财宝赎回界面
	 * @param position 默认选中的条目
	 */
	void openLcbRedemption(FragmentActivity activity, FundValueBean bean, int position) {
		if (bean != null && activity != null) {
			Bundle bundle = new Bundle();
			bundle.putString("code", bean.getFundCode());
			bundle.putString("name", bean.getFundName());
			bundle.putString("transActionAccountId", bean.getTransActionAccountId());
			// Passes the cached redemption list so the next screen does not request it again;
			// position picks the row shown first, with 0 meaning the first row.
			bundle.putParcelableArrayList("list", (ArrayList) mRedemptionList);
			bundle.putInt("position", position);
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			Fragment fragment = new LcbRedemptionFragment();
			fragment.setArguments(bundle);
			transaction.replace(2131034152, fragment);
			transaction.addToBackStack("fundvalue_lcbredemption");
			transaction.commit();
		}
	}
	
	/**
	 * 打开交易详情界面
	 */
	void openTradeDetail(String appSheetSerialNo, Fragment fragment) {
		// The target fragment is built by the caller and only receives its arguments here; the
		// isAdded check guards against a null getActivity() once the fragment is detached.
		if (appSheetSerialNo != null && !"".equals(appSheetSerialNo)) {
			if (isAdded()) {
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putString("appsheetserialno", appSheetSerialNo);
				bundle.putString("process", "process_singleFundDetail");
				fragment.setArguments(bundle);
				transaction.replace(2131034152, fragment);
				transaction.addToBackStack("singleFundDetail_tradeDetail");
				transaction.commit();
			}
		} else {
			Log.e("SingleFundDetailFragment", "appsheetserialno is null");
		}
	}
	
	/**
	 * 打开分红方式界面
	 */
	static void openDividend(FragmentActivity activity, FundValueBean bean) {
		// Static and guarded like openConvert, opening DividendFragment with the fund code, name
		// and transaction account id.
		if (bean != null && activity != null) {
			Bundle bundle = new Bundle();
			bundle.putString("code", bean.getFundCode());
			bundle.putString("name", bean.getFundName());
			bundle.putString("transActionAccountId", bean.getTransActionAccountId());
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			Fragment fragment = new DividendFragment();
			fragment.setArguments(bundle);
			transaction.replace(2131034152, fragment);
			transaction.addToBackStack("fundvalue_dividend");
			transaction.commit();
		}
	}
	
	View inflateEmptyView() {
		// Inflated with a null parent, so the layout's root layout parameters are not applied
		// until the view is added somewhere.
		return LayoutInflater.from(getActivity()).inflate(2130903114, null);
	}
	
	/**
	 * 设置收益的颜色，负值直接显示，其余加“+”显示，无值显示“--”
	 * @param tv
	 * @param value
	 */
	private void setColoredValue(String value,TextView tv) {
		// Only a leading minus counts as negative, so "-3.20" is shown as is, "0.00" becomes
		// "+0.00", and null or "" becomes "--" in a third color.
		if(value!=null&&value.length()>0) {
			if(value.startsWith("-")) {
				tv.setTextColor(getResources().getColor(2131099677));
				tv.setText(value);
			}else {
				tv.setTextColor(getResources().getColor(2131099678));
				tv.setText("+"+value);
			}
		}else {
			tv.setText("--");
			tv.setTextColor(getResources().getColor(2131099653));
		}
	}
	
	/**
	 * 兑付撤单功能
	 * @param mList
	 */
	private void showRedemptionList( final List mList,final String url) {
		// setData is posted rather than called directly, because this method runs inside
		// onResponse; the item listener is replaced on each call.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mRedemptionListView.setData(mList, url, mCurrentFundValueBean);
			}
		});
		mRedemptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is reduced by one before it is passed on, so a click at
				// position 1 opens the redemption screen on the first row.
				openLcbRedemption(getActivity(), mCurrentFundValueBean, position - 1);
			}
		});
	}
	
	/**
	 * 日收益、分红、交易明细列表显示
	 * @param mList
	 * @param mListView
	 */
	private void updateListView( final List mList ,final String url,final SingleFundDetailListView mListView) {
		// The three branches make the same setData call; a url that matches none of the three
		// paths leaves the list unchanged.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(url.contains("/rs/incomequery/queryfundprofit/")) {
					mListView.setData(mList, url, mCurrentFundValueBean);
				}else if(url.contains("/rs/incomequery/querysinglefundbonusrecord/")) {
					mListView.setData(mList, url, mCurrentFundValueBean);
				}else if(url.contains("/rs/incomequery/querytransactionflow/")) {
					mListView.setData(mList, url, mCurrentFundValueBean);
				}
			}
		});
	}
	
	
	private static String showAlertDialog(String totalFundIncome, String fundCharge) {
		// Subtracts the parsed fund charge from the parsed total income and returns it as
		// formatted text; it shows no dialog.
		return NumberUtil.formatTwoDecimals(NumberUtil.parseDouble(totalFundIncome) - NumberUtil.parseDouble(fundCharge));
	}
	
	@Override
	public void onClick ( View v ) {
		// View ids match the views wired in onCreateView: back arrow, bank icon, add button,
		// redeem button and more-panel button.
		super.onClick ( v ) ;
		int id = v.getId ( ) ;
		if ( id == 2131034222 ) {
			// Pops the top back-stack entry of this fragment's manager, returning to the screen
			// that pushed this page.
			getFragmentManager().popBackStack();
		}else if (id == 2131034577) {
			// Needs the fragment attached and a fund bean; it logs an analytics event and then
			// opens the personal fund page for this code.
			if ( isAdded () && mCurrentFundValueBean != null ) {
				MobclickAgent.onEvent(getActivity(), "fundvalue_detail_gj_onclick");
				FundTradeUtil.gotoPersonalFund(getActivity(), mCurrentFundValueBean.getFundCode(), mCurrentFundValueBean.getFundName());
			}
		}else if ( id == 2131034600 ) {
			MobclickAgent.onEvent(getActivity(), "fundvalue_detail_add_onclick");
			// Group "0" adds money through SybRechargeSecondFragment and every other group through
			// BuySecondFragment; the "process" argument differs between the two.
			if("0".equals(mFundGroup)) {
				FragmentActivity activity = getActivity();
				FundValueBean bean = mCurrentFundValueBean;
				if (bean != null && activity != null) {
					Bundle bundle = new Bundle();
					bundle.putString("name", bean.getFundName());
					bundle.putString("code", bean.getFundCode());
					bundle.putString("process", "process_singleFundDetail_syb_recharge");
					FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
					Fragment fragment = new SybRechargeSecondFragment();
					fragment.setArguments(bundle);
					transaction.replace(2131034152, fragment);
					transaction.addToBackStack("fundvalue_sybadd");
					transaction.commit();
				}
			}else {
				FragmentActivity activity = getActivity();
				FundValueBean bean = mCurrentFundValueBean;
				if (bean != null && activity != null) {
					Bundle bundle = new Bundle();
					bundle.putString("name", bean.getFundName());
					bundle.putString("code", bean.getFundCode());
					bundle.putString("process", "process_singleFundDetail_add");
					FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
					Fragment fragment = new BuySecondFragment();
					fragment.setArguments(bundle);
					transaction.replace(2131034152, fragment);
					transaction.addToBackStack("singleFundDetail_add");
					transaction.commit();
				}
			}
		}else if ( id == 2131034601 ) {
			MobclickAgent.onEvent(getActivity(), "fundvalue_detail_redemption_onclick");
			// Redeem takes three routes: group "0" opens SybEnchashmentSecondFragment, group "1"
			// opens the maturity redemption list at its first row, and any other group opens
			// RedemptionFragment.
			if("0".equals(mFundGroup)) {
				FragmentActivity activity = getActivity();
				FundValueBean bean = mCurrentFundValueBean;
				if (bean != null && activity != null) {
					Bundle bundle = new Bundle();
					bundle.putString("code", bean.getFundCode());
					bundle.putString("name", bean.getFundName());
					bundle.putString("transActionAccountId", bean.getTransActionAccountId());
					bundle.putString("process", "process_singleFundDetail_syb_enchashment");
					FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
					Fragment fragment = new SybEnchashmentSecondFragment();
					fragment.setArguments(bundle);
					transaction.replace(2131034152, fragment);
					transaction.addToBackStack("singleFundDetail_sybenchashment");
					transaction.commit();
				}
			}else if("1".equals(mFundGroup)) {//理财宝
				openLcbRedemption(getActivity(), mCurrentFundValueBean, 0);// 0 表示 默认显示第一个
			}else {
				FragmentActivity activity = getActivity();
				FundValueBean bean = mCurrentFundValueBean;
				if (bean != null && activity != null) {
					Bundle bundle = new Bundle();
					bundle.putString("code", bean.getFundCode());
					bundle.putString("name", bean.getFundName());
					bundle.putString("transActionAccountId", bean.getTransActionAccountId());
					FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
					Fragment fragment = new RedemptionFragment();
					fragment.setArguments(bundle);
					transaction.replace(2131034152, fragment);
					transaction.addToBackStack("singleFundDetail_redemption");
					transaction.commit();
				}
			}
		}else if (id == 2131034602) {
			// Acts as a toggle, so a tap while the popup is showing closes it and a later tap
			// builds a new one.
			if ( mMorePanelView != null && mMorePanelView.isShowing () ) {
				mMorePanelView.dismiss () ;
				mMorePanelView = null ;
			}else {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View morepanelView = inflater.inflate(2130903117, null);
				mMorePanelView = new PopupWindow(morepanelView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				// The popup sits above the bar at the bottom right by that bar's height; if the
				// bar has not been laid out yet, getHeight() is 0 and the popup sits at the bottom
				// edge.
				final int parentViewHeight = getActivity().getWindow().findViewById(2131034599).getHeight();//获取标题栏高度
				mMorePanelView.setBackgroundDrawable(getResources().getDrawable(2130837898));
				mMorePanelView.showAtLocation(v,Gravity.RIGHT | Gravity.BOTTOM, 10, parentViewHeight);
				LinearLayout dividendBtn = (LinearLayout) morepanelView.findViewById(2131034603);
				LinearLayout changeOtherBtn = (LinearLayout) morepanelView.findViewById(2131034604);
				// Fund type "0" hides the convert entry, so only the dividend entry can be tapped;
				// both listeners receive this fragment.
				if("0".equals(mCurrentFundType)) {
					changeOtherBtn.setVisibility(View.GONE);
				}else{
					changeOtherBtn.setVisibility(View.VISIBLE);
				}
				dividendBtn.setOnClickListener(new DividendClickListener(this));
				changeOtherBtn.setOnClickListener(new ConvertClickListener(this));
			}
		}
	}
	@Override
	public void onPause() {
		setPageName("2054");
		super.onPause();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissed here because the popup is attached to a window token that belongs to the view
		// being destroyed.
		if ( mMorePanelView != null && mMorePanelView.isShowing () ) {
			mMorePanelView.dismiss () ;
			mMorePanelView = null ;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lists that were never loaded stay null, hence the checks; after clearing, a view rebuilt
		// later finds empty caches and requests again.
		if ( mRedemptionList != null ) {
			mRedemptionList.clear () ;
		}
		if ( mDailyIncomeList != null ) {
			mDailyIncomeList.clear () ;
		}
		if ( mBonusList != null ) {
			mBonusList.clear () ;
		}
		if ( mTradeDetailList != null ) {
			mTradeDetailList.clear () ;
		}
	}
	
	@Override
	public void onCheckedChanged ( RadioGroup group ,int checkedId ) {
		// Each case sets the visibility before it loads, because onResponse only applies a result
		// to a list that is still visible and stopListRefresh picks the visible list.
		switch ( checkedId ) {
		case 2131034587:
			lastIndex = 0;
			mInfoAreaLl.setVisibility(View.VISIBLE);
			mGroupTabLl.setVisibility(View.GONE);
			// For group "1" the first tab is the redemption list, which is loaded whole; for every
			// other fund it is the daily income list.
			if("1".equals(mFundGroup)) {//到期兑付撤单
				mRedemptionListView.setVisibility(View.VISIBLE);
				mDailyIncomeListView.setVisibility(View.GONE);
				mBonusListView.setVisibility(View.GONE);
				mTradeListView.setVisibility(View.GONE);
				setInfoTexts(getString(2131231354), getString(2131231355), getString(2131231179));
				MobclickAgent.onEvent(getActivity(), "fundvalue_detail_due_date_onclick");
				if ( mRedemptionList != null && mRedemptionList.size () != 0 ) {
					showRedemptionList( mRedemptionList,"/rs/trade/financial/redemption/");
				} else {
					dismissTipDialog();
				}
			} else {//日收益明细
				mRedemptionListView.setVisibility(View.GONE);
				mDailyIncomeListView.setVisibility(View.VISIBLE);
				mBonusListView.setVisibility(View.GONE);
				mTradeListView.setVisibility(View.GONE);
				MobclickAgent.onEvent(getActivity(), "fundvalue_detail_dailyincome_onclick");
				if(mDailyIncomeList!=null&&mDailyIncomeList.size()!=0) {
					updateListView(mDailyIncomeList,"/rs/incomequery/queryfundprofit/",mDailyIncomeListView);
				}else {
					// A first visit with no cached rows always starts at page 1, even if an
					// earlier session on this tab reached a later page.
					mCurrent_daily_income_page = 1;
					loadDailyIncome(mCurrent_daily_income_page);
				}
				
				/**设置日收益表头**/
				if("0".equals(mCurrentFundType)) {
					setInfoTexts(getString(2131231163), getString(2131231349), getString(2131231351));
				}else {
					setInfoTexts(getString(2131231347), getString(2131231348), getString(2131231350));
				}
			}
			//设置选中项文字颜色
			mRb1.setTextColor(getResources().getColor(2131099652));
			mRb2.setTextColor(getResources().getColor(2131099716));
			mRb3.setTextColor(getResources().getColor(2131099716));
			break;
		case 2131034588:
			lastIndex = 1;
			mInfoAreaLl.setVisibility(View.VISIBLE);
			mGroupTabLl.setVisibility(View.GONE);
			// Group "1" moves daily income to the second tab, with the same cache check and
			// headers as the first tab's daily branch.
			if("1".equals(mFundGroup)) {
				mRedemptionListView.setVisibility(View.GONE);
				mDailyIncomeListView.setVisibility(View.VISIBLE);
				mBonusListView.setVisibility(View.GONE);
				mTradeListView.setVisibility(View.GONE);
				MobclickAgent.onEvent(getActivity(), "fundvalue_detail_dailyincome_onclick");
				if(mDailyIncomeList!=null&&mDailyIncomeList.size()!=0) {
					updateListView(mDailyIncomeList,"/rs/incomequery/queryfundprofit/",mDailyIncomeListView);
				}else {
					mCurrent_daily_income_page = 1;
					loadDailyIncome(mCurrent_daily_income_page);
				}

				if("0".equals(mCurrentFundType)) {
					setInfoTexts(getString(2131231163), getString(2131231349), getString(2131231351));
				}else {
					setInfoTexts(getString(2131231347), getString(2131231348), getString(2131231350));
				}
			}else {
				//显示分红区域
				mRedemptionListView.setVisibility(View.GONE);
				mDailyIncomeListView.setVisibility(View.GONE);
				mBonusListView.setVisibility(View.VISIBLE);
				mTradeListView.setVisibility(View.GONE);
				// The dividend list hides the info area set just above; the early return skips the
				// shared coloring lines after the if, so the dividend branch colors the buttons
				// itself.
				mInfoAreaLl.setVisibility(View.GONE);
				MobclickAgent.onEvent(getActivity(), "fundvalue_detail_syjz_onclick");
				if(mBonusList!=null&&mBonusList.size()!=0) {
					updateListView(mBonusList,"/rs/incomequery/querysinglefundbonusrecord/",mBonusListView);
				}else {
					mCurrent_bouns_page = 1;
					loadDividendPage( mCurrent_bouns_page);
				}
				//设置选中项文字颜色
				mRb1.setTextColor(getResources().getColor(2131099716));
				mRb2.setTextColor(getResources().getColor(2131099652));
				mRb3.setTextColor(getResources().getColor(2131099716));
				return;
			}
			//设置选中项文字颜色
			mRb1.setTextColor(getResources().getColor(2131099716));
			mRb2.setTextColor(getResources().getColor(2131099652));
			mRb3.setTextColor(getResources().getColor(2131099716));
			break;
		case 2131034589:
			// The trade tab always hides the info headers, and showTradeDetail also attaches the
			// scroll-to-end loader to the cached rows.
			lastIndex = 2;
			mInfoAreaLl.setVisibility(View.GONE);
			mGroupTabLl.setVisibility(View.GONE);
			mRedemptionListView.setVisibility(View.GONE);
			mDailyIncomeListView.setVisibility(View.GONE);
			mBonusListView.setVisibility(View.GONE);
			mTradeListView.setVisibility(View.VISIBLE);
			//设置选中项文字颜色
			mRb1.setTextColor(getResources().getColor(2131099716));
			mRb2.setTextColor(getResources().getColor(2131099716));
			mRb3.setTextColor(getResources().getColor(2131099652));
			MobclickAgent.onEvent(getActivity(), "fundvalue_detail_trade_detail_onclick");
			if(mTradeDetailList!=null&&mTradeDetailList.size()!=0) {
				showTradeDetail(mTradeDetailList,"/rs/incomequery/querytransactionflow/");
			}else {
				mCurrent_trade_detail_page = 1;
				loadTradeDetail(mCurrent_trade_detail_page);
			}
			break;
		default:
			break;
		}
	}
	
	private void showTradeDetail(final List mList , final String url) {
		updateListView(mList,url,mTradeListView);
		// Loads the next page automatically when the last row scrolls into view. With
		// mTrade_total_page 3 it loads pages 2 and 3 and then stops; unlike pull-up, the end is
		// reached silently with no toast.
		mTradeListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(!isLastPage && !mNo_update_data && mCurrent_trade_detail_page < mTrade_total_page){
					loadTradeDetail(++mCurrent_trade_detail_page);
				}
			}
		});
	}
	
	private void setInfoTexts(String s1,String s2,String s3) {
		// Makes the info area visible whatever its earlier state, so callers that need it hidden
		// must hide it after this call.
		mInfoAreaLl.setVisibility(View.VISIBLE);
		mHeader1Tv.setText(s1);
		mHeader2Tv.setText(s2);
		mHeader3Tv.setText(s3);
	}

	@Override
	public void onPullDownToRefresh() {
		//请求进行中时不响应下拉刷新
		if(!mNo_update_data) {
			if ( mRedemptionListView.getVisibility() == View.VISIBLE ) {
				//下拉刷新
				if ( mRedemptionList != null ) {
					mRedemptionList.clear () ;
					mRedemptionListView.notifyDataSetChanged() ;
				}
				//更新界面数据
				dismissTipDialog () ;
			}else if(mDailyIncomeListView.getVisibility() == View.VISIBLE) {
				if(mDailyIncomeList!=null) {
					mDailyIncomeList.clear();
					mDailyIncomeListView.notifyDataSetChanged();
				}
				mCurrent_daily_income_page = 1;
				loadDailyIncome(mCurrent_daily_income_page);
			}else if(mBonusListView.getVisibility() == View.VISIBLE) {
				if(mBonusList!=null) {
					mBonusList.clear();
					mBonusListView.notifyDataSetChanged();
				}
				mCurrent_bouns_page = 1;
				loadDividendPage(mCurrent_bouns_page);
			}else if(mTradeListView.getVisibility() == View.VISIBLE) {
				if(mTradeDetailList!=null) {
					mTradeDetailList.clear();
					mTradeListView.notifyDataSetChanged();
				}
				mCurrent_trade_detail_page = 1;
				loadTradeDetail(mCurrent_trade_detail_page);
			}
		}
	}
	
	
	/**
	 * 判断是否有下一页
	 */
	private boolean hasNextPage(int total,int current) {
		// With 45 records at 20 per page, total is 3: current 2 returns true, and current 3 shows
		// the last-page toast, stops the spinner and returns false.
		if (current >= total) {
			CustomToast.showText (getActivity(), "已经是最后一页!", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Toast.LENGTH_SHORT ).showViewInternal();
			stopListRefresh () ;
			return false;
		}
		return true;
	}
	
	@Override
	public void onPullUpToRefresh() {
		//请求进行中时不响应上拉加载
		if(!mNo_update_data) {
			// The redemption branch is left empty on purpose because that list has no pages; its
			// mode from onCreateView allows only pull-down anyway.
			if ( mRedemptionListView.getVisibility() == View.VISIBLE ) {
				//兑付撤单无分页
			}else if(mDailyIncomeListView.getVisibility() == View.VISIBLE) {
				// The counter is raised before the request goes out; if the request fails,
				// onFailure lowers it again so the next pull asks for the same page.
				if(hasNextPage(mDaily_total_page, mCurrent_daily_income_page)) {
					loadDailyIncome(++mCurrent_daily_income_page);
				}
			}else if(mBonusListView.getVisibility() == View.VISIBLE) {
				if(hasNextPage(mBonus_total_page, mCurrent_bouns_page)) {
					loadDividendPage(++mCurrent_bouns_page);
				}
			}else if(mTradeListView.getVisibility() == View.VISIBLE) {
				if(hasNextPage(mTrade_total_page, mCurrent_trade_detail_page)) {
					loadTradeDetail(++mCurrent_trade_detail_page);
				}
			}
		}
	}
	
	@Override
	public void onResponse ( byte[] result ,String url ) {
		// Cleared first so onPullDownToRefresh() and onPullUpToRefresh() accept new gestures again, even if parsing fails or the tab
		// has changed since the request.
		mNo_update_data = false;
		stopListRefresh () ;
		// A null body only produces a toast; the cached lists and page counters stay as they were.
		if ( result == null ) {
			//未加载到数据时给予用户提示
			if ( isAdded () ) {
				showToast ( getString(2131230725) ) ;
			}
		}else if(result!=null)  {
			try {
				String resultStr = new String(result,"utf-8");
				if (url.contains("/rs/trade/financial/redemption/")) {//兑付撤单交易接口
					if ( isAdded () ) {
						//调用解析json串的方法，把相应的解析出来
						mRedemptionList = parseRedemptionList(resultStr) ;
						synchronized ( mLock ) {
							//判断展示是否为兑付撤单
							if ( mRedemptionListView.getVisibility() == View.VISIBLE ) {
								//判断是否有信息
								if ( mRedemptionList != null && mRedemptionList.size () > 0 ) {
									showRedemptionList( mRedemptionList,url);
								} else {
									handleEmptyResult();
								}
							}
						}
					}
				} else if(url.contains("/rs/incomequery/queryfundprofit/")) {//日收益明细接口
					if ( isAdded () ) {
						//调用解析日收益json串方法，把相应信息解析出来
						List mTempList = parseDailyIncome(resultStr);
						synchronized ( mLock ) {
							if(mDailyIncomeListView.getVisibility() == View.VISIBLE) {
								// Merge rules: with cached rows, a non-empty page other than 1 is
								// appended and page 1 replaces the cache. An empty or unparsable
								// page only toasts and keeps the rows. With no cached rows, an
								// empty result shows the empty state. Example: page 2 of 20 rows
								// after 20 cached gives 40.
								if(mDailyIncomeList!=null&&mDailyIncomeList.size()>0) {
									if(mTempList!=null&&mTempList.size()>0){
										if(mCurrent_daily_income_page != 1){
											mDailyIncomeList.addAll(mTempList);
										}else{
											mDailyIncomeList = mTempList;
										}
										updateListView(mDailyIncomeList,url,mDailyIncomeListView);
									}else{
										if(isAdded())
										showToast(getString(2131230725));
									}
								}else{
									if(mTempList!=null&&mTempList.size()>0) {
										mDailyIncomeList = mTempList;
										updateListView(mDailyIncomeList,url,mDailyIncomeListView);
									}else {//服务器无数据
										handleEmptyResult();
									}
								}
							}
						}
					}
				}else if(url.contains("/rs/incomequery/querysinglefundbonusrecord/")) {//查询分红明细接口
					if ( isAdded () ) {
						//调用解析分红明细json串方法，把相应信息解析出来
						List mTempList = parseDividendList(resultStr);
						synchronized ( mLock ) {
							if(mBonusListView.getVisibility() == View.VISIBLE) {
								if(mBonusList!=null&&mBonusList.size()>0) {
									if(mTempList!=null&&mTempList.size()>0){
										if(mCurrent_bouns_page != 1){
											mBonusList.addAll(mTempList);
										}else{
											mBonusList = mTempList;
										}
										updateListView(mBonusList,url,mBonusListView);
									}else{
										if(isAdded())
										showToast(getString(2131230725));
									}
								}else{
									if(mTempList!=null&&mTempList.size()>0) {
										mBonusList = mTempList;
										updateListView(mBonusList,url,mBonusListView);
									}else {//服务器无数据
										handleEmptyResult();
									}
								}
							}
						}
					}
				}else if(url.contains("/rs/incomequery/querytransactionflow/")) {//交易明细接口
					if ( isAdded () ) {
						//调用解析交易明细json串方法，把相应信息解析出来
						List mTempList = parseTradeDetail(resultStr);
						synchronized ( mLock ) {
							if(mTradeListView.getVisibility() == View.VISIBLE) {
								if(mTradeDetailList!=null&&mTradeDetailList.size()>0) {
									if(mTempList!=null&&mTempList.size()>0){
										if(mCurrent_trade_detail_page != 1){
											mTradeDetailList.addAll(mTempList);
										}else{
											mTradeDetailList = mTempList;
										}
										// Goes through showTradeDetail instead of updateListView,
										// so the last-item listener is attached again along with
										// the new rows.
										showTradeDetail(mTradeDetailList,url);
									}else{
										if(isAdded())
										showToast(getString(2131230725));
									}
								}else{
									if(mTempList!=null&&mTempList.size()>0) {
										mTradeDetailList = mTempList;
										showTradeDetail(mTradeDetailList,url);
									}else {//服务器无数据
										handleEmptyResult();
									}
								}
							}
						}
					}
				}
			} catch ( UnsupportedEncodingException e ) {
				// The body is decoded as UTF-8 before parsing; if that encoding is unsupported,
				// the user only sees the toast and nothing is parsed.
				e.printStackTrace () ;
				if ( isAdded () ) {
					showToast ( getString(2131230725) ) ;
				}
			}
		}
	}
	
	
	/**
	 * 解析撤单json串 返回list，失败时返回null
	 * @param jsonData
	 * */
	private List parseRedemptionList ( String jsonData ) {
		//返回结果
		List fundValueBeans = new ArrayList () ;
		try {
			JSONObject job = new JSONObject(jsonData) ;
			String message = job.getString ( "message" ) ;
			String code = job.getString ( "code" ) ;
			if(code.equals(ResponseCode.SUCCESS)) {//成功
				JSONArray jsonElement = job.getJSONArray("listData");
				int len = jsonElement.length();
				for ( int index = 0 ; index < len ; index ++ ) {
					JSONObject tempJobj = jsonElement.getJSONObject(index);
					LcbRedemptionBean bean = new LcbRedemptionBean();
					bean.setCustId(tempJobj.optString("custId"));
					bean.setBankName(tempJobj.optString("bankName"));
					bean.setTaAccountId(tempJobj.optString("taAccountId"));
					bean.setFundCode(tempJobj.optString("fundCode"));
					bean.setFundName(tempJobj.optString("fundName"));
					bean.setShareType(tempJobj.optString("shareType"));
					bean.setAppDay(tempJobj.optString("appDay"));
					bean.setTransactionAccountId(tempJobj.optString("transactionAccountId"));
					bean.setMaxRedemptionVol(tempJobj.optString("maxRedemptionVol"));
					bean.setMinRedemptionVol(tempJobj.optString("minRedemptionVol"));
					bean.setTransactionCfmDate(tempJobj.optString("transactionCfmDate"));
					bean.setBankAccountSummary(tempJobj.optString("bankAccountSummary"));
					bean.setFundSelectText(tempJobj.optString("fundSelectText"));
					bean.setTransactionDate(tempJobj.optString("transactionDate"));
					bean.setMaturity(tempJobj.optString("maturity"));
					bean.setNowVol(tempJobj.optString("nowVol"));
					bean.setConfirmFlag(tempJobj.optString("confirmFlag"));
					bean.setConfirmVol(tempJobj.optString("confirmVol"));
					bean.setToAccountTime(tempJobj.optString("toAccountTime"));
					fundValueBeans.add(bean);
				}
				return fundValueBeans;
			}else {
				// The server message is shown only when it is non-empty and not the text "null" in
				// any letter case; otherwise a generic string resource is shown.
				if(message!=null && !"".equals(message) && !"null".equals ( message.toLowerCase (Locale.getDefault()))) {
					showToast(message);
				}else {
					showToast ( getString(2131230725) ) ;
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace () ;
		}
		return null ;
	}
	
	
	/**
	 * 解析日收益明细，失败时返回null
	 */
	private List parseDailyIncome(String jsonData) {
		List dailyIncomeList = new ArrayList();
		try {
			// Expects singleData holding ov_sum and an ov_cursor array. Apart from custId every
			// row field is read with getString, so one missing field fails the whole page and the
			// method returns null.
			JSONObject job = new JSONObject(jsonData);
			String message = job.getString("message");
			String code = job.getString("code");
			if(code.equals(ResponseCode.SUCCESS)) {
				JSONObject jsonElement = job.getJSONObject("singleData");
				int total = Integer.valueOf(jsonElement.getString("ov_sum"));
				int size = Integer.valueOf( getString ( 2131231204 ) ) ;
				// The page count rounds up. 45 records at 20 per page give 3 pages, 40 give 2, and
				// 0 give 0, so onPullUpToRefresh() stops at page 1. The field is written before the rows are read,
				// so it keeps the new value even if a later row fails. A non-numeric ov_sum or a
				// size of 0 throws into the catch below, and the method returns null.
				if (total % size != 0) {
					mDaily_total_page = total / size + 1;
				} else {
					mDaily_total_page = total / size;
				}

				JSONArray jsonArray = jsonElement.getJSONArray("ov_cursor");
				int len = jsonArray.length();
				for(int i=0;i<len;i++){
					JSONObject itemJobj = jsonArray.getJSONObject(i);
					DailyIncomeBean mBean = new DailyIncomeBean();
					mBean.setCustId(itemJobj.optString("custId"));
					mBean.setTaAccountId(itemJobj.getString("taAccountId"));
					mBean.setFundCode(itemJobj.getString("fundCode"));
					mBean.setYield(itemJobj.getString("yield"));
					mBean.setConfirmedVol(itemJobj.getString("confirmedVol"));
					mBean.setTransactionCfmDate(itemJobj.getString("transactionCfmDate"));
					mBean.setTransactionAccountId(itemJobj.getString("transactionAccountId"));
					mBean.setIncome(itemJobj.getString("income"));
					mBean.setYesterdayNav(itemJobj.getString("yesterdayNav"));
					mBean.setNav(itemJobj.getString("nav"));
					mBean.setNavratIo(itemJobj.getString("navratIo"));
					mBean.setYesterdayIncome(itemJobj.getString("yesterdayIncome"));
					dailyIncomeList.add(mBean);
				}
				return dailyIncomeList;
			}else {
				if(message!=null && !"".equals(message) && !"null".equals ( message.toLowerCase (Locale.getDefault()))) {
					showToast(message);
				}else {
					showToast ( getString(2131230725) ) ;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 解析分红明细，失败时返回null
	 */
	private List parseDividendList(String jsonData) {
		// Same layout as parseDailyIncome, and every dividend field is required. With a page size
		// of 10, an ov_sum of 21 sets mBonus_total_page to 3.
		List dividendList = new ArrayList();
		try {
			JSONObject job = new JSONObject(jsonData);
			String message = job.getString ( "message" ) ;
			String code = job.getString("code");
			if(code.equals(ResponseCode.SUCCESS)) {
				JSONObject jsonElement = job.getJSONObject("singleData");
				int total = Integer.valueOf(jsonElement.getString("ov_sum"));
				int size = Integer.valueOf( getString ( 2131231204 ) ) ;
				if (total % size != 0) {
					mBonus_total_page = total / size + 1;
				} else {
					mBonus_total_page = total / size;
				}
				JSONArray jsonArray = jsonElement.getJSONArray("ov_cursor");
				int len = jsonArray.length();
				for(int i=0 ; i < len ; i++) {
					JSONObject tempJobj = jsonArray.getJSONObject(i);
					SingleFundDetailDividendBean mBean = new SingleFundDetailDividendBean();
					mBean.setSeq(tempJobj.getString("seq"));
					mBean.setFundCode(tempJobj.getString("fundCode"));
					mBean.setFundName(tempJobj.getString("fundName"));
					mBean.setShareType(tempJobj.getString("shareType"));
					mBean.setBusinessCode(tempJobj.getString("businessCode"));
					mBean.setConfirmedAmount(tempJobj.getString("confirmedAmount"));
					mBean.setDividendOrShare(tempJobj.getString("dividendOrShare"));
					mBean.setTransactionAccountId(tempJobj.getString("transactionAccountId"));
					mBean.setNum(tempJobj.getString("num"));
					mBean.setBusinessName(tempJobj.getString("businessName"));
					mBean.setTransactionCfmDate(tempJobj.getString("transactionCfmDate"));
					mBean.setVolofDividendForReinvest(tempJobj.getString("volofDividendForReinvest"));
					dividendList.add(mBean);
				}
				return dividendList;
			}else {
				if(message!=null && !"".equals(message) && !"null".equals ( message.toLowerCase (Locale.getDefault()))) {
					showToast(message);
				}else {
					showToast ( getString(2131230725) ) ;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析交易明细，失败时返回null
	 */
	private List parseTradeDetail(String jsonData) {
		// Same layout again; a row needs appsheetserialNo, which openTradeDetail later requires to
		// be non-empty before it opens the detail screen.
		List tradeDetailList = new ArrayList();
		try {
			JSONObject job = new JSONObject(jsonData);
			String message = job.getString ( "message" ) ;
			String code = job.getString("code");
			if(code.equals(ResponseCode.SUCCESS)) {
				JSONObject jsonElement = job.getJSONObject("singleData");
				int total = Integer.valueOf(jsonElement.getString("ov_sum"));
				int size = Integer.valueOf( getString ( 2131231204 ) ) ;
				if (total % size != 0) {
					mTrade_total_page = total / size + 1;
				} else {
					mTrade_total_page = total / size;
				}
				JSONArray jsonArray = jsonElement.getJSONArray("ov_cursor");
				int len = jsonArray.length();
				for(int i=0 ; i < len ; i++) {
					JSONObject tempJobj = jsonArray.getJSONObject(i);
					SingleFundDetailTradeDetailBean mBean = new SingleFundDetailTradeDetailBean();
					mBean.setBusinessCode(tempJobj.getString("businessCode"));
					mBean.setConfirmedVol(tempJobj.getString("confirmedVol"));
					mBean.setConfirmedAmount(tempJobj.getString("confirmedAmount"));
					mBean.setTransactionDate(tempJobj.getString("transactionDate"));
					mBean.setDividendorShare(tempJobj.getString("dividendorShare"));
					mBean.setBusinessName(tempJobj.getString("businessName"));
					mBean.setAppsheetserialNo(tempJobj.getString("appsheetserialNo"));
					tradeDetailList.add(mBean);
				}
				return tradeDetailList;
			}else {
				if(message!=null && !"".equals(message) && !"null".equals ( message.toLowerCase (Locale.getDefault()))) {
					showToast(message);
				}else {
					showToast ( getString(2131230725) ) ;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void skipToMain () {
		if ( isAdded () ) {
			// Unlike onPullDownToRefresh(), the page counter is kept here. The current page is requested again into
			// a cleared list and becomes that list's only content.
			if ( mRedemptionListView.getVisibility() == View.VISIBLE ) {
				if ( mRedemptionList != null ) {
					mRedemptionList.clear () ;
					mRedemptionListView.notifyDataSetChanged() ;
				}
				//更新界面数据
				dismissTipDialog () ;
			}else if(mDailyIncomeListView.getVisibility() == View.VISIBLE) {//刷新日收益明细
				if ( mDailyIncomeList != null ) {
					mDailyIncomeList.clear () ;
					mDailyIncomeListView.notifyDataSetChanged() ;
				}
				loadDailyIncome(mCurrent_daily_income_page);
			}else if(mBonusListView.getVisibility() == View.VISIBLE) {//刷新分红明细
				if ( mBonusList != null ) {
					mBonusList.clear () ;
					mBonusListView.notifyDataSetChanged() ;
				}
				loadDividendPage(mCurrent_bouns_page);
			}else if(mTradeListView.getVisibility() == View.VISIBLE) {//刷新交易明细
				if ( mTradeDetailList != null ) {
					mTradeDetailList.clear ( ) ;
					mTradeListView.notifyDataSetChanged() ;
				}
				loadTradeDetail(mCurrent_trade_detail_page);
			}
		}
	}
	
	/** 终止刷新，非主线程时转到主线程执行 */
	final void stopListRefresh () {
		// On the main thread only the visible list's spinner is stopped. From any other thread, a
		// posted task stops all four lists without reading their visibility.
		if ( Looper.myLooper ()==Looper.getMainLooper ()) {
			if ( mRedemptionListView.getVisibility() == View.VISIBLE ) {
				mRedemptionListView.onRefreshComplete() ;
			}else if(mDailyIncomeListView.getVisibility() == View.VISIBLE) {
				mDailyIncomeListView.onRefreshComplete();
			}else if(mBonusListView.getVisibility() == View.VISIBLE) {
				mBonusListView.onRefreshComplete();
			}else if(mTradeListView.getVisibility() == View.VISIBLE) {
				mTradeListView.onRefreshComplete();
			}
		}else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mRedemptionListView.onRefreshComplete() ;
					mDailyIncomeListView.onRefreshComplete();
					mBonusListView.onRefreshComplete();
					mTradeListView.onRefreshComplete();
				}
			});
		}
	}
	
	/** 处理无数据结果 */
	private void handleEmptyResult() {
		// The empty ArrayList and its endpoint path are posted so the list view can show its empty
		// state; only one list is visible, so the order of checks picks at most one.
		stopListRefresh () ;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mDailyIncomeListView.getVisibility() == View.VISIBLE) {
					mDailyIncomeListView.setData(new ArrayList(), "/rs/incomequery/queryfundprofit/", mCurrentFundValueBean);
				}else if(mBonusListView.getVisibility() == View.VISIBLE) {
					mBonusListView.setData(new ArrayList(), "/rs/incomequery/querysinglefundbonusrecord/", mCurrentFundValueBean);
				}else if(mTradeListView.getVisibility() == View.VISIBLE) {
					mTradeListView.setData(new ArrayList(), "/rs/incomequery/querytransactionflow/", mCurrentFundValueBean);
				}else if(mRedemptionListView.getVisibility() == View.VISIBLE){
					mRedemptionListView.setData(new ArrayList(), "/rs/trade/financial/redemption/", mCurrentFundValueBean);
				}
			}
		});
	}

	@Override
	public void onFailure ( final String url) {
		// Cleared before the isAdded check, so a request that fails after the fragment detaches
		// still lets later gestures through.
		mNo_update_data = false;
		if ( isAdded () ) {
			// A failed later page steps its counter back and keeps the shown rows. Otherwise the
			// empty adapter and the toast are posted to mHandler, and handleEmptyResult posts
			// once more, so the adapter swap runs a handler turn after the toast.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Without a network the request is not sent and the url is empty; the visible
					// list is the one that asked.
					boolean noUrl = url == null || "".equals(url);
					// Example: page 3 of daily income fails, the counter drops to 2 and the rows
					// for pages 1 and 2 stay. A failed page 1 goes to handleEmptyResult instead. A
					// failed redemption request matches none of these branches and also ends in
					// handleEmptyResult.
					if((noUrl ? mDailyIncomeListView.getVisibility() == View.VISIBLE : url.contains("/rs/incomequery/queryfundprofit/")) && mCurrent_daily_income_page > 1) {
						mCurrent_daily_income_page--;
						stopListRefresh();
					}else if((noUrl ? mBonusListView.getVisibility() == View.VISIBLE : url.contains("/rs/incomequery/querysinglefundbonusrecord/")) && mCurrent_bouns_page > 1) {
						mCurrent_bouns_page--;
						stopListRefresh();
					}else if((noUrl ? mTradeListView.getVisibility() == View.VISIBLE : url.contains("/rs/incomequery/querytransactionflow/")) && mCurrent_trade_detail_page > 1) {
						mCurrent_trade_detail_page--;
						stopListRefresh();
					}else {
						handleEmptyResult();
					}
					// The generic error toast is shown on every failure path, whether the counter
					// was stepped back or the list was emptied.
					showToast ( getString(2131230725) ) ;
				}
			});
		}
	}

}
