/*
 * Renders one fund's detail screen and keeps it up to date. onCreateView inflates the page and
 * sends the fund-detail request. receive() gets every response, decodes it as UTF-8 and routes it
 * by URL to uiHandler as message codes 100 to 103; handleUiMessage turns those codes into view
 * changes. Which of the new-fund, currency-type or normal layouts is shown depends on the parsed
 * basicData, and each layout's views are bound on its first display. Radio-group changes then
 * request chart, gz and holdings data or load web pages. Those later steps read the shared fields
 * basicData, periodSyMap, periodHspointMap and selectedPeriod.
 */
package com.evtanix.android.bank.fragement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.log.Logger;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.ChartView;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.bank.widget.GzChartView;
import com.evtanix.android.communication.cache.CacheManager;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.manager.FundInfo;
import com.evtanix.android.manager.PersonalBasicData;
import com.evtanix.android.util.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own buttons, radio groups and pull-to-refresh views, and as a
 * SkipCallback. Most view fields stay null until handleUiMessage binds the layout they belong to,
 * so code that reads them must run after that layout has been shown.
 */
@SuppressLint("HandlerLeak")
public class PersonalHomeFragment extends BaseFragment implements View.OnClickListener,
		android.widget.RadioGroup.OnCheckedChangeListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2, SkipCallback {

	/**
	 * Public and static, so they are shared by every instance. Each time the currency or normal
	 * layout is bound, these are overwritten with that layout's views, so they point at whichever
	 * layout was bound last.
	 */
	public static TextView chartMarketValueText = null;
	public static TextView chartDailyGainText = null;
	public static TextView chartYieldText = null;
	private ImageView backButton = null;
	ImageView favoriteButton = null;
	TextView fundNameText = null;
	TextView fundCodeText = null;
	/**
	 * Four alternative page bodies. Every branch of message 100 makes exactly one of them visible
	 * (0) and sets the other three to GONE (8).
	 */
	View emptyStateView = null;
	View normalFundView = null;
	View newFundView = null;
	View currencyFundView = null;
	LinearLayout webLoadingLayout = null;
	TextView emptyText = null;
	RadioGroup tabRadioGroup = null;
	RadioButton tabDetailRadio = null;
	RadioButton tabGzRadio = null;
	RadioButton tabNearRadio = null;
	/**
	 * Null until the normal layout is first bound. handleUiMessage treats null as "not yet bound",
	 * and onDestroyView resets it so a recreated view hierarchy is bound again.
	 */
	PullToRefreshScrollView mainScrollView = null;
	LinearLayout tabContentLayout = null;
	TextView netValueText = null;
	TextView rateText = null;
	TextView navDateText = null;
	TextView fundTypeText = null;
	TextView assetText = null;
	TextView monthReturnText = null;
	TextView yearReturnText = null;
	TextView subscribeOldRateText = null;
	TextView subscribeRateText = null;
	TextView periodMonthText = null;
	TextView periodTMonthText = null;
	TextView periodHYearText = null;
	TextView periodYearText = null;
	Button buyButton = null;
	/**
	 * Found by the same id as the currency layout's redeemButton, so both reach the same onClick
	 * case, which starts regular investment. It starts hidden and is shown only when the data has
	 * dt equal to "1".
	 */
	LinearLayout redeemLayout = null;
	LinearLayout chartWrapper = null;
	LinearLayout chartContainer = null;
	LinearLayout gzChartContainer = null;
	RadioGroup periodRadioGroup = null;
	RadioButton periodMonthRadio = null;
	RadioButton periodTMonthRadio = null;
	RadioButton periodHYearRadio = null;
	RadioButton periodYearRadio = null;
	LinearLayout gzLoadingLayout = null;
	TextView gzEmptyText = null;
	View detailTabView = null;
	View gzTabView = null;
	TextView monthSyText = null;
	TextView monthHspointText = null;
	TextView tMonthSyText = null;
	TextView tMonthHspointText = null;
	TextView hYearSyText = null;
	TextView hYearHspointText = null;
	TextView yearSyText = null;
	TextView yearHspointText = null;
	LinearLayout stockListLayout1 = null;
	LinearLayout stockListLayout2 = null;
	ListView stockListView1 = null;
	ListView stockListView2 = null;
	LinearLayout currencyTabContent = null;
	TextView currencyDateText = null;
	TextView currencyNetText = null;
	TextView currencyRateText = null;
	TextView currencyTypeText = null;
	TextView currencyRiskText = null;
	TextView currencyLiquidityText = null;
	TextView currencyProfitText = null;
	/**
	 * Opens the income-calculator dialog in onClick. It exists only in the currency layout.
	 */
	Button planButton = null;
	Button redeemButton = null;
	Button currencyBuyButton = null;
	RadioGroup currencyTabGroup = null;
	RadioButton currencyTabRadio1 = null;
	RadioButton currencyTabRadio2 = null;
	RadioButton currencyTabRadio3 = null;
	View currencyDetailView = null;
	LinearLayout chartLoadingLayout = null;
	TextView chartEmptyText = null;
	TextView monthSyValueText = null;
	TextView monthAvgText = null;
	TextView tMonthSyValueText = null;
	TextView tMonthAvgText = null;
	TextView yearSyValueText = null;
	TextView yearAvgText = null;
	PullToRefreshScrollView currencyScrollView = null;
	TextView newRgStartText = null;
	TextView newRgEndText = null;
	TextView newTypeText = null;
	TextView newMjgmText = null;
	TextView newMzText = null;
	TextView newSgflText = null;
	Button newBuyButton = null;
	RadioGroup newTabGroup = null;
	RadioButton newTabRadio1 = null;
	RadioButton newTabRadio2 = null;
	RadioButton newTabRadio3 = null;
	PullToRefreshScrollView newScrollView = null;
	LinearLayout newTabContent = null;
	/**
	 * Recoloured on every display: the currency layout gives the up icon one colour and clears the
	 * down icon, while the normal layout gives the two icons different colours.
	 */
	public ImageView trendUpIcon = null;
	public ImageView trendDownIcon = null;
	/**
	 * Whether the fund is in the saved favourites. onCreateView sets it from the database, and the
	 * favourite button flips it after saving or deleting the record.
	 */
	private boolean favorited = false;
	/**
	 * Set in onCreate by casting the host activity. Its fundCode and fundName are read to build
	 * every request URL and can be filled in from parsed data or from the saved state.
	 */
	PersonalFundActivity hostActivity = null;
	/**
	 * Result of parseBasicData for the latest index response. It is null when parsing failed or
	 * the error id was not 0, and it is cleared again in onDestroy.
	 */
	PersonalBasicData basicData = null;
	/**
	 * Keys are "month", "tmonth" and "year", each mapping to a map with "sy" and "avg". The map is
	 * replaced only when the response contains "syInfo", and it is null when any of the three
	 * periods is missing.
	 */
	Map periodSyMap = null;
	/**
	 * Always rebuilt by a successful parse. Keys are "month", "tmonth", "hyear" and "year", each
	 * mapping to a map with "sy" and "hspoint" strings.
	 */
	Map periodHspointMap = null;
	/**
	 * Last chosen chart period: one of "month", "tmonth", "hyear" or "year". It is reapplied
	 * through checkPeriodRadio each time a layout is redrawn, so the chart request repeats for the
	 * same period.
	 */
	String selectedPeriod = "month";
	/**
	 * The %s placeholder is filled with hostActivity.fundCode through String.format when a
	 * new-fund tab is chosen. tzznUrl has no placeholder and is loaded as it is.
	 */
	private String newsUrlTemplate = "http://fund.example/mobile/%s/newcpxq.html";
	private String managerUrlTemplate = "http://fund.example/mobile/%s/newmanager.html";
	private String tzznUrl = "http://fund.example/mobile/tzzn.html";
	/**
	 * Every view update from a network response passes through this handler: receive() sends codes
	 * 100 to 103 to it, and runnables are posted to it for refresh, error and holdings updates.
	 */
	private Handler uiHandler = new PersonalHomeMessageHandler(this);
	/**
	 * One shared listener for the four period text views of the normal layout.
	 */
	View.OnClickListener periodClickListener = new PersonalHomeTabClickListener(this);

	// Income of an amount at a yearly percentage rate over a number of days
	static String calculateProfit(String amount, String rate, String days) {
		// The rate is treated as a yearly percentage spread over 365 days. For example, amount
		// "10000", rate "3.65" and days "30" give 10000*3.65*30/36500 = 30.0, returned as "30.0".
		// Any input that does not parse counts as 0, so the result is then "0.0".
		double income = parseDoubleOrZero(amount) * parseDoubleOrZero(rate) * parseDoubleOrZero(days) / 36500.0;
		return String.valueOf(income);
	}

	/**
	 * Shows the web view and hides its loading indicator when one is given. It is the success
	 * counterpart of showWebError.
	 */
	static void showWebView(WebView webView, LinearLayout loadingLayout) {
		webView.setVisibility(0);
		if (loadingLayout != null) {
			loadingLayout.setVisibility(8);
		}
	}

	/**
	 * Returns without doing anything when the fragment has no activity or no web view is given.
	 * JavaScript is enabled before the page loads, and the client receives the loading layout so
	 * that the loading indicator can be changed once the page finishes or fails.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebPage(LinearLayout loadingLayout, WebView webView, String url) {
		if (getActivity() == null || webView == null) {
			return;
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PersonalHomeWebViewClient(this, loadingLayout));
		webView.loadUrl(url);
	}

	/**
	 * Does nothing when data is null. Otherwise it passes the product parameter and the parcelable
	 * data as arguments to a new PersonalProductDetailFragment, replaces the container with it,
	 * and adds the change to the back stack under "personal_product" so that Back returns to this
	 * page.
	 */
	static void openProductDetail(PersonalHomeFragment fragment, int productParam, PersonalBasicData data) {
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("product_param", productParam);
			bundle.putParcelable("personal_basic", data);
			FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
			Fragment detailFragment = new PersonalProductDetailFragment();
			detailFragment.setArguments(bundle);
			transaction.replace(2131034152, detailFragment);
			transaction.addToBackStack("personal_product");
			transaction.commit();
		}
	}

	// 1: error toast, 100: basic data loaded, 101: chart data, 102: gz chart data, 103: holdings data
	static void handleUiMessage(PersonalHomeFragment fragment, Message message) {
		// Every branch first checks isAdded, so a message that arrives after the fragment is
		// detached changes nothing. Codes other than 1 and 100 to 103 are ignored.
		int what = message.what;
		if (what == 1) {
			if (fragment.isAdded()) {
				Toast.makeText(fragment.getActivity(), fragment.getString(2131231513), 1).show();
			}
		} else if (what == 100) {
			if (fragment.isAdded()) {
				// Display reads the cached basicData, not anything carried in the message. This is
				// why showBasicInfo can redraw the page by sending code 100 with no new request.
				PersonalBasicData data = fragment.basicData;
				if (fragment.isAdded()) {
					// No data: only the empty-state view is shown, with "数据为空" as its text. The
					// favourite button stays unclickable, so a fund that failed to load cannot be
					// saved.
					if (data == null) {
						fragment.normalFundView.setVisibility(8);
						fragment.currencyFundView.setVisibility(8);
						fragment.emptyStateView.setVisibility(0);
						fragment.newFundView.setVisibility(8);
						fragment.webLoadingLayout.setVisibility(8);
						fragment.emptyText.setVisibility(0);
						fragment.emptyText.setText("数据为空");
						fragment.favoriteButton.setClickable(false);
					} else {
						fragment.favoriteButton.setClickable(true);
						// Fills in code and name from the parsed data only when the activity has
						// none, so values passed in by the caller win. Later URLs and the header
						// use whatever ends up here.
						if (fragment.hostActivity.fundCode == null || "".equals(fragment.hostActivity.fundCode)) {
							fragment.hostActivity.fundCode = fragment.basicData.getId();
						}
						if (fragment.hostActivity.fundName == null || "".equals(fragment.hostActivity.fundName)) {
							fragment.hostActivity.fundName = fragment.basicData.getName();
						}
						fragment.fundNameText.setText(fragment.hostActivity.fundName);
						fragment.fundCodeText.setText(fragment.hostActivity.fundCode);
						String type = data.getType();
						// Layout choice is ordered. ifNew equal to "1" wins over the type, then
						// the type "货币型" selects the currency layout, and anything else selects
						// the normal layout.
						if ("1".equals(data.getIfNew())) {
							fragment.normalFundView.setVisibility(8);
							fragment.currencyFundView.setVisibility(8);
							fragment.emptyStateView.setVisibility(8);
							fragment.newFundView.setVisibility(0);
							// Finds and wires the new-fund views only the first time; after that,
							// newScrollView is no longer null. It becomes null again after
							// onDestroyView, so a recreated view is bound again.
							if (fragment.newScrollView == null) {
								View newView = fragment.newFundView;
								fragment.newRgStartText = (TextView) newView.findViewById(2131034969);
								fragment.newRgEndText = (TextView) newView.findViewById(2131034970);
								fragment.newTypeText = (TextView) newView.findViewById(2131034971);
								fragment.newMjgmText = (TextView) newView.findViewById(2131034972);
								fragment.newMzText = (TextView) newView.findViewById(2131034973);
								fragment.newSgflText = (TextView) newView.findViewById(2131034979);
								fragment.newBuyButton = (Button) newView.findViewById(2131034938);
								fragment.newTabGroup = (RadioGroup) newView.findViewById(2131034974);
								fragment.newTabRadio1 = (RadioButton) newView.findViewById(2131034975);
								fragment.newTabRadio2 = (RadioButton) newView.findViewById(2131034976);
								fragment.newTabRadio3 = (RadioButton) newView.findViewById(2131034977);
								fragment.newScrollView = (PullToRefreshScrollView) newView.findViewById(2131034965);
								fragment.newTabContent = (LinearLayout) newView.findViewById(2131034978);
								fragment.newBuyButton.setOnClickListener(fragment);
								fragment.newTabGroup.setOnCheckedChangeListener(fragment);
								fragment.newScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								fragment.newScrollView.setOnRefreshListener(fragment);
								fragment.newScrollView.q();
								fragment.newScrollView.s();
								fragment.newScrollView.t();
							}
							// Ends any pull-to-refresh animation that is running now that fresh
							// data is on screen.
							fragment.refreshAllScrollViews();
							String rgstart = data.getRgstart();
							// An empty value shows the shared fallback string in opaque black
							// (-16777216 is 0xFF000000). The same fallback resource is used for
							// empty fields throughout this method.
							if ("".equals(rgstart)) {
								fragment.newRgStartText.setText(fragment.getString(2131231731));
								fragment.newRgStartText.setTextColor(-16777216);
							} else {
								fragment.newRgStartText.setText(rgstart);
							}
							String rgend = data.getRgend();
							if ("".equals(rgend)) {
								fragment.newRgEndText.setText(fragment.getString(2131231731));
								fragment.newRgEndText.setTextColor(-16777216);
							} else {
								// The end value is prefixed with "-" so that it reads as the
								// second half of a range after the start text.
								fragment.newRgEndText.setText("-" + rgend);
							}
							String newType = data.getType();
							fragment.newTypeText.setText("".equals(newType) ? "--" : newType);
							String mjgm = data.getMjgm();
							fragment.newMjgmText.setText("".equals(mjgm) ? "--" : mjgm);
							String mz = data.getMz();
							fragment.newMzText.setText("".equals(mz) ? "--" : mz);
							// Three button states. buy "1" with ztsg "1" gives a grey button with
							// the text "暂停购买"; buy "1" otherwise gives the drawable background
							// with white text; any other buy value gives a grey button with
							// "暂不支持交易". For sgfl, "" and "999" give blank text, "0.0" gives a
							// string resource, and any other value gets a percent sign, so "1.2"
							// shows as "1.2%".
							if ("1".equals(data.getBuy())) {
								if ("1".equals(data.getZtsg())) {
									if ("".equals(data.getSgfl())) {
										fragment.newSgflText.setText("");
									} else if ("0.0".equals(data.getSgfl())) {
										fragment.newSgflText.setText(fragment.getString(2131231686));
									} else if ("999".equals(data.getSgfl())) {
										fragment.newSgflText.setText("");
									} else {
										fragment.newSgflText.setText(data.getSgfl() + "%");
									}
									fragment.newBuyButton.setBackgroundColor(Color.rgb(41, 42, 46));
									fragment.newBuyButton.setTextColor(Color.rgb(170, 170, 170));
									fragment.newBuyButton.setText("暂停购买");
								} else {
									if ("".equals(data.getSgfl())) {
										fragment.newSgflText.setText("");
									} else if ("0.0".equals(data.getSgfl())) {
										fragment.newSgflText.setText(fragment.getString(2131231686));
									} else if ("999".equals(data.getSgfl())) {
										fragment.newSgflText.setText("");
									} else {
										fragment.newSgflText.setText(data.getSgfl() + "%");
									}
									fragment.newBuyButton.setBackgroundResource(2130837880);
									fragment.newBuyButton.setTextColor(Color.rgb(255, 255, 255));
								}
							} else {
								fragment.newSgflText.setText(fragment.getString(2131231687));
								fragment.newSgflText.setTextSize(14.0F);
								fragment.newSgflText.setTextColor(Color.rgb(119, 119, 119));
								fragment.newBuyButton.setBackgroundColor(Color.rgb(41, 42, 46));
								fragment.newBuyButton.setTextColor(Color.rgb(170, 170, 170));
								fragment.newBuyButton.setText("暂不支持交易");
							}
							// Checking the first tab, when it was not already checked, calls
							// onCheckedChanged, which loads that tab's web page into
							// newTabContent.
							fragment.newTabRadio1.setChecked(true);
						} else if ("货币型".equals(type)) {
							fragment.normalFundView.setVisibility(8);
							fragment.currencyFundView.setVisibility(0);
							fragment.emptyStateView.setVisibility(8);
							fragment.newFundView.setVisibility(8);
							// Binds the currency layout once, including its own copy of the period
							// radio group and chart views. Because the period and chart fields are
							// shared with the normal layout, they always refer to the layout bound
							// most recently.
							if (fragment.currencyScrollView == null) {
								View currencyView = fragment.currencyFundView;
								fragment.currencyDateText = (TextView) currencyView.findViewById(2131034923);
								fragment.currencyNetText = (TextView) currencyView.findViewById(2131034924);
								fragment.currencyRateText = (TextView) currencyView.findViewById(2131034925);
								fragment.currencyTypeText = (TextView) currencyView.findViewById(2131034926);
								fragment.currencyRiskText = (TextView) currencyView.findViewById(2131034927);
								fragment.currencyLiquidityText = (TextView) currencyView.findViewById(2131034928);
								fragment.currencyProfitText = (TextView) currencyView.findViewById(2131034929);
								fragment.planButton = (Button) currencyView.findViewById(2131034936);
								fragment.redeemButton = (Button) currencyView.findViewById(2131034937);
								fragment.currencyBuyButton = (Button) currencyView.findViewById(2131034938);
								fragment.currencyTabGroup = (RadioGroup) currencyView.findViewById(2131034930);
								fragment.currencyTabRadio1 = (RadioButton) currencyView.findViewById(2131034931);
								fragment.currencyTabRadio2 = (RadioButton) currencyView.findViewById(2131034932);
								fragment.currencyTabRadio3 = (RadioButton) currencyView.findViewById(2131034933);
								fragment.periodRadioGroup = (RadioGroup) currencyView.findViewById(2131034945);
								fragment.periodTMonthRadio = (RadioButton) currencyView.findViewById(2131034947);
								fragment.periodHYearRadio = (RadioButton) currencyView.findViewById(2131034948);
								fragment.periodYearRadio = (RadioButton) currencyView.findViewById(2131034949);
								fragment.currencyScrollView = (PullToRefreshScrollView) currencyView.findViewById(2131034921);
								fragment.currencyTabContent = (LinearLayout) currencyView.findViewById(2131034934);
								fragment.redeemButton.setVisibility(8);
								fragment.currencyDetailView = currencyView.findViewById(2131034935);
								View detailView = fragment.currencyDetailView;
								fragment.periodRadioGroup = (RadioGroup) detailView.findViewById(2131034945);
								fragment.periodMonthRadio = (RadioButton) detailView.findViewById(2131034946);
								fragment.periodTMonthRadio = (RadioButton) detailView.findViewById(2131034947);
								fragment.periodHYearRadio = (RadioButton) detailView.findViewById(2131034948);
								fragment.periodYearRadio = (RadioButton) detailView.findViewById(2131034949);
								fragment.chartWrapper = (LinearLayout) detailView.findViewById(2131034950);
								chartMarketValueText = (TextView) detailView.findViewById(2131034952);
								chartDailyGainText = (TextView) detailView.findViewById(2131034954);
								chartYieldText = (TextView) detailView.findViewById(2131034955);
								fragment.trendUpIcon = (ImageView) detailView.findViewById(2131034951);
								fragment.trendDownIcon = (ImageView) detailView.findViewById(2131034953);
								fragment.chartContainer = (LinearLayout) detailView.findViewById(2131034956);
								fragment.monthSyValueText = (TextView) detailView.findViewById(2131034959);
								fragment.monthAvgText = (TextView) detailView.findViewById(2131034960);
								fragment.tMonthSyValueText = (TextView) detailView.findViewById(2131034961);
								fragment.tMonthAvgText = (TextView) detailView.findViewById(2131034962);
								fragment.yearSyValueText = (TextView) detailView.findViewById(2131034963);
								fragment.yearAvgText = (TextView) detailView.findViewById(2131034964);
								fragment.chartLoadingLayout = (LinearLayout) detailView.findViewById(2131034957);
								fragment.chartEmptyText = (TextView) detailView.findViewById(2131034958);
								fragment.planButton.setOnClickListener(fragment);
								fragment.redeemButton.setOnClickListener(fragment);
								fragment.currencyBuyButton.setOnClickListener(fragment);
								fragment.currencyTabGroup.setOnCheckedChangeListener(fragment);
								fragment.periodRadioGroup.setOnCheckedChangeListener(fragment);
								fragment.currencyScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								fragment.currencyScrollView.setOnRefreshListener(fragment);
								fragment.currencyScrollView.q();
								fragment.currencyScrollView.s();
								fragment.currencyScrollView.t();
							}
							fragment.refreshAllScrollViews();
							// A non-empty date is converted by DateUtil.reformatDate from the
							// "yyyy-mm-dd" pattern to "mm-dd" and wrapped in parentheses. A null
							// or empty date leaves the text blank.
							String date = data.getDate();
							if (date != null && !"".equals(date)) {
								String shortDate = DateUtil.reformatDate(date, "yyyy-mm-dd", "mm-dd");
								fragment.currencyDateText.setText("(" + shortDate + ")");
							} else {
								fragment.currencyDateText.setText("");
							}
							// Each currency field shows its value as it is, or the shared fallback
							// string when the value is empty.
							String net = data.getNet();
							if ("".equals(net)) {
								fragment.currencyNetText.setText(fragment.getString(2131231731));
							} else {
								fragment.currencyNetText.setText(net);
							}
							String rate = data.getRate();
							if ("".equals(rate)) {
								fragment.currencyRateText.setText(fragment.getString(2131231731));
							} else {
								fragment.currencyRateText.setText(rate);
							}
							String moneyType = data.getMoneyType();
							if ("".equals(moneyType)) {
								fragment.currencyTypeText.setText(fragment.getString(2131231731));
							} else {
								fragment.currencyTypeText.setText(moneyType);
							}
							String moneyRisk = data.getMoneyRisk();
							if ("".equals(moneyRisk)) {
								fragment.currencyRiskText.setText(fragment.getString(2131231731));
							} else {
								fragment.currencyRiskText.setText(moneyRisk);
							}
							String moneyLcqx = data.getMoneyLcqx();
							if ("".equals(moneyLcqx)) {
								fragment.currencyLiquidityText.setText(fragment.getString(2131231731));
							} else {
								fragment.currencyLiquidityText.setText(moneyLcqx);
							}
							String moneySyfp = data.getMoneySyfp();
							if ("".equals(moneySyfp)) {
								fragment.currencyProfitText.setText(fragment.getString(2131231731));
							} else {
								fragment.currencyProfitText.setText(moneySyfp);
							}
							// Same three button states as the new-fund layout, but with no
							// fee-rate text.
							if ("1".equals(data.getBuy())) {
								if ("1".equals(data.getZtsg())) {
									fragment.currencyBuyButton.setBackgroundColor(Color.rgb(41, 42, 46));
									fragment.currencyBuyButton.setTextColor(Color.rgb(170, 170, 170));
									fragment.currencyBuyButton.setText("暂停购买");
								} else {
									fragment.currencyBuyButton.setBackgroundResource(2130837880);
									fragment.currencyBuyButton.setTextColor(Color.rgb(255, 255, 255));
								}
							} else {
								fragment.currencyBuyButton.setBackgroundColor(Color.rgb(41, 42, 46));
								fragment.currencyBuyButton.setTextColor(Color.rgb(170, 170, 170));
								fragment.currencyBuyButton.setText("暂不支持交易");
							}
							// The button that onClick sends to regular investment is visible only
							// when dt is "1".
							fragment.redeemButton.setVisibility("1".equals(data.getDt()) ? 0 : 8);
							fragment.currencyTabRadio1.setChecked(true);
							fragment.trendUpIcon.setBackgroundColor(Color.rgb(254, 69, 63));
							fragment.trendDownIcon.setBackgroundDrawable(null);
							// Clearing first makes sure the next setChecked is a real change, so
							// onCheckedChanged runs and requests the flash chart even if the same
							// period was already checked. The clear itself arrives with id -1,
							// which matches no case but still hides the chart and shows the
							// loading view.
							fragment.periodRadioGroup.clearCheck();
							fragment.checkPeriodRadio(fragment.selectedPeriod);
							// Each period's "sy" and "avg" show as "--" when empty and with a "%"
							// appended otherwise, so "2.1" becomes "2.1%". A missing period map
							// leaves its texts unchanged.
							if (fragment.periodSyMap != null) {
								Map syMap = fragment.periodSyMap;
								Map monthMap = (Map) syMap.get("month");
								if (monthMap != null) {
									fragment.monthSyValueText.setText("".equals(monthMap.get("sy")) ? "--"
											: (String) monthMap.get("sy") + "%");
									fragment.monthAvgText.setText("".equals(monthMap.get("avg")) ? "--"
											: (String) monthMap.get("avg") + "%");
								}
								Map tMonthMap = (Map) syMap.get("tmonth");
								if (tMonthMap != null) {
									fragment.tMonthSyValueText.setText("".equals(tMonthMap.get("sy")) ? "--"
											: (String) tMonthMap.get("sy") + "%");
									fragment.tMonthAvgText.setText("".equals(tMonthMap.get("avg")) ? "--"
											: (String) tMonthMap.get("avg") + "%");
								}
								Map yearMap = (Map) syMap.get("year");
								if (yearMap != null) {
									fragment.yearSyValueText.setText("".equals(yearMap.get("sy")) ? "--"
											: (String) yearMap.get("sy") + "%");
									fragment.yearAvgText.setText("".equals(yearMap.get("avg")) ? "--"
											: (String) yearMap.get("avg") + "%");
								}
							}
						} else {
							// The normal layout is bound once, like the other two, and gets the gz
							// chart, stock lists and period text views as well.
							fragment.normalFundView.setVisibility(0);
							fragment.currencyFundView.setVisibility(8);
							fragment.emptyStateView.setVisibility(8);
							fragment.newFundView.setVisibility(8);
							if (fragment.mainScrollView == null) {
								View normalView = fragment.normalFundView;
								fragment.netValueText = (TextView) normalView.findViewById(2131034991);
								fragment.rateText = (TextView) normalView.findViewById(2131034968);
								fragment.navDateText = (TextView) normalView.findViewById(2131034992);
								fragment.fundTypeText = (TextView) normalView.findViewById(2131034993);
								fragment.assetText = (TextView) normalView.findViewById(2131034995);
								fragment.monthReturnText = (TextView) normalView.findViewById(2131034994);
								fragment.yearReturnText = (TextView) normalView.findViewById(2131034996);
								fragment.subscribeOldRateText = (TextView) normalView.findViewById(2131035009);
								fragment.subscribeRateText = (TextView) normalView.findViewById(2131035008);
								fragment.buyButton = (Button) normalView.findViewById(2131034938);
								fragment.redeemLayout = (LinearLayout) normalView.findViewById(2131034937);
								fragment.periodMonthText = (TextView) normalView.findViewById(2131034997);
								fragment.periodTMonthText = (TextView) normalView.findViewById(2131034998);
								fragment.periodHYearText = (TextView) normalView.findViewById(2131034999);
								fragment.periodYearText = (TextView) normalView.findViewById(2131035000);
								fragment.redeemLayout.setVisibility(8);
								fragment.mainScrollView = (PullToRefreshScrollView) normalView.findViewById(2131034989);
								fragment.tabContentLayout = (LinearLayout) normalView.findViewById(2131035004);
								fragment.tabRadioGroup = (RadioGroup) normalView.findViewById(2131034974);
								fragment.tabDetailRadio = (RadioButton) normalView.findViewById(2131035001);
								fragment.tabGzRadio = (RadioButton) normalView.findViewById(2131035002);
								fragment.tabNearRadio = (RadioButton) normalView.findViewById(2131035003);
								fragment.detailTabView = normalView.findViewById(2131035005);
								fragment.gzTabView = normalView.findViewById(2131035006);
								fragment.periodRadioGroup = (RadioGroup) normalView.findViewById(2131034945);
								fragment.periodMonthRadio = (RadioButton) normalView.findViewById(2131034946);
								fragment.periodTMonthRadio = (RadioButton) normalView.findViewById(2131034947);
								fragment.periodHYearRadio = (RadioButton) normalView.findViewById(2131034948);
								fragment.periodYearRadio = (RadioButton) normalView.findViewById(2131034949);
								fragment.chartWrapper = (LinearLayout) normalView.findViewById(2131034950);
								chartMarketValueText = (TextView) normalView.findViewById(2131034952);
								chartDailyGainText = (TextView) normalView.findViewById(2131034954);
								chartYieldText = (TextView) normalView.findViewById(2131034955);
								fragment.trendUpIcon = (ImageView) normalView.findViewById(2131034951);
								fragment.trendDownIcon = (ImageView) normalView.findViewById(2131034953);
								fragment.chartContainer = (LinearLayout) normalView.findViewById(2131034956);
								fragment.gzChartContainer = (LinearLayout) normalView.findViewById(2131034981);
								fragment.chartLoadingLayout = (LinearLayout) normalView.findViewById(2131034957);
								fragment.chartEmptyText = (TextView) normalView.findViewById(2131034958);
								fragment.gzLoadingLayout = (LinearLayout) normalView.findViewById(2131034982);
								fragment.gzEmptyText = (TextView) normalView.findViewById(2131034984);
								fragment.stockListLayout1 = (LinearLayout) normalView.findViewById(2131034985);
								fragment.stockListView1 = (ListView) normalView.findViewById(2131034986);
								fragment.stockListLayout2 = (LinearLayout) normalView.findViewById(2131034987);
								fragment.stockListView2 = (ListView) normalView.findViewById(2131034988);
								fragment.monthSyText = (TextView) normalView.findViewById(2131035012);
								fragment.monthHspointText = (TextView) normalView.findViewById(2131035013);
								fragment.tMonthSyText = (TextView) normalView.findViewById(2131035014);
								fragment.tMonthHspointText = (TextView) normalView.findViewById(2131035015);
								fragment.hYearSyText = (TextView) normalView.findViewById(2131035016);
								fragment.hYearHspointText = (TextView) normalView.findViewById(2131035017);
								fragment.yearSyText = (TextView) normalView.findViewById(2131035018);
								fragment.yearHspointText = (TextView) normalView.findViewById(2131035019);
								fragment.tabRadioGroup.setOnCheckedChangeListener(fragment);
								fragment.periodRadioGroup.setOnCheckedChangeListener(fragment);
								fragment.buyButton.setOnClickListener(fragment);
								fragment.redeemLayout.setOnClickListener(fragment);
								// The four period text views share periodClickListener; the period
								// radio group reports to this fragment instead.
								fragment.periodMonthText.setOnClickListener(fragment.periodClickListener);
								fragment.periodTMonthText.setOnClickListener(fragment.periodClickListener);
								fragment.periodHYearText.setOnClickListener(fragment.periodClickListener);
								fragment.periodYearText.setOnClickListener(fragment.periodClickListener);
								fragment.mainScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								fragment.mainScrollView.setOnRefreshListener(fragment);
								fragment.mainScrollView.q();
								fragment.mainScrollView.s();
								fragment.mainScrollView.t();
							}
							fragment.refreshAllScrollViews();
							// An empty type shows "--".
							String normalType = data.getType();
							fragment.fundTypeText.setText("".equals(normalType) ? "--" : normalType);
							String net = data.getNet();
							if ("".equals(net)) {
								fragment.netValueText.setText(fragment.getString(2131231731));
								fragment.netValueText.setTextColor(-16777216);
							} else {
								fragment.netValueText.setText(net);
								// The text colour depends only on the sign: a value that starts
								// with "-" gets one colour resource, and any other value gets the
								// other.
								fragment.netValueText.setTextColor(net.startsWith("-")
										? fragment.getResources().getColor(2131099677)
										: fragment.getResources().getColor(2131099678));
							}
							String rate = data.getRate();
							if ("".equals(rate)) {
								fragment.rateText.setText(fragment.getString(2131231731));
								fragment.rateText.setTextColor(-16777216);
							} else {
								fragment.rateText.setText(rate + "%");
								fragment.rateText.setTextColor(rate.startsWith("-")
										? fragment.getResources().getColor(2131099677)
										: fragment.getResources().getColor(2131099678));
							}
							// An empty date gives blank text; otherwise the date is reformatted to
							// "mm-dd" and put in parentheses, as in the currency layout.
							String date = data.getDate();
							if ("".equals(date)) {
								fragment.navDateText.setText("");
							} else {
								String shortDate = DateUtil.reformatDate(date, "yyyy-mm-dd", "mm-dd");
								fragment.navDateText.setText("(" + shortDate + ")");
							}
							String asset = data.getAsset();
							// Asset is shown with the unit suffix "亿元" appended, or "--" when
							// empty.
							fragment.assetText.setText("".equals(asset) ? "--" : asset + "亿元");
							String tmonth = data.getTmonth();
							if ("".equals(tmonth)) {
								fragment.monthReturnText.setText(fragment.getString(2131231731));
								fragment.monthReturnText.setTextColor(-16777216);
							} else {
								fragment.monthReturnText.setText(tmonth + "%");
								fragment.monthReturnText.setTextColor(tmonth.startsWith("-")
										? fragment.getResources().getColor(2131099677)
										: fragment.getResources().getColor(2131099678));
							}
							String year = data.getYear();
							if ("".equals(year)) {
								fragment.yearReturnText.setText(fragment.getString(2131231731));
								fragment.yearReturnText.setTextColor(-16777216);
							} else {
								fragment.yearReturnText.setText(year + "%");
								fragment.yearReturnText.setTextColor(year.startsWith("-")
										? fragment.getResources().getColor(2131099677)
										: fragment.getResources().getColor(2131099678));
							}
							// Fee-rate display uses sgoldfl and sgfl together. Both "" give the
							// fallback text; both "0" give a string resource; both "999" give the
							// fallback text; any other pair shows the old rate struck through
							// beside the new one. For example "1.5" and "0.15" show a struck
							// "1.5%" and "0.15%". The button styling then matches the new-fund
							// layout.
							if ("1".equals(data.getBuy())) {
								if ("1".equals(data.getZtsg())) {
									String sgoldfl = data.getSgoldfl();
									String sgfl = data.getSgfl();
									if ("".equals(sgoldfl) && "".equals(sgfl)) {
										fragment.subscribeOldRateText.setText(fragment.getString(2131231731));
										fragment.subscribeRateText.setText("");
									} else if (sgoldfl.equals("0") && sgfl.equals("0")) {
										fragment.subscribeOldRateText.setText("");
										fragment.subscribeRateText.setText(fragment.getString(2131231686));
									} else if (sgoldfl.equals("999") && sgfl.equals("999")) {
										fragment.subscribeOldRateText.setText(fragment.getString(2131231731));
										fragment.subscribeRateText.setText("");
									} else {
										String oldRate = sgoldfl + "%";
										SpannableString struckRate = new SpannableString(oldRate);
										// The span runs from 0 to the full length, so the whole
										// old rate, percent sign included, is struck through.
										struckRate.setSpan(new StrikethroughSpan(), 0, oldRate.length(), 33);
										fragment.subscribeOldRateText.setText(struckRate);
										fragment.subscribeRateText.setText(sgfl + "%");
									}
									fragment.buyButton.setBackgroundColor(Color.rgb(41, 42, 46));
									fragment.buyButton.setTextColor(Color.rgb(170, 170, 170));
									fragment.buyButton.setText("暂停购买");
								} else {
									String sgoldfl = data.getSgoldfl();
									String sgfl = data.getSgfl();
									if ("".equals(sgoldfl) && "".equals(sgfl)) {
										fragment.subscribeOldRateText.setText(fragment.getString(2131231731));
										fragment.subscribeRateText.setText("");
									} else if (sgoldfl.equals("0") && sgfl.equals("0")) {
										fragment.subscribeOldRateText.setText("");
										fragment.subscribeRateText.setText(fragment.getString(2131231686));
									} else if (sgoldfl.equals("999") && sgfl.equals("999")) {
										fragment.subscribeOldRateText.setText(fragment.getString(2131231731));
										fragment.subscribeRateText.setText("");
									} else {
										String oldRate = sgoldfl + "%";
										SpannableString struckRate = new SpannableString(oldRate);
										struckRate.setSpan(new StrikethroughSpan(), 0, oldRate.length(), 33);
										fragment.subscribeOldRateText.setText(struckRate);
										fragment.subscribeRateText.setText(sgfl + "%");
									}
									fragment.buyButton.setBackgroundResource(2130837880);
									fragment.buyButton.setTextColor(Color.rgb(255, 255, 255));
								}
							} else {
								// When buying is not offered, the second rate view is hidden, and
								// the first one shows the unavailable string in smaller grey text.
								fragment.subscribeRateText.setVisibility(8);
								fragment.subscribeOldRateText.setText(fragment.getString(2131231687));
								fragment.subscribeOldRateText.setTextSize(14.0F);
								fragment.subscribeOldRateText.setTextColor(Color.rgb(119, 119, 119));
								fragment.buyButton.setBackgroundColor(Color.rgb(41, 42, 46));
								fragment.buyButton.setTextColor(Color.rgb(170, 170, 170));
								fragment.buyButton.setText("暂不支持交易");
							}
							fragment.redeemLayout.setVisibility("1".equals(data.getDt()) ? 0 : 8);
							// The normal layout gives the up and down icons different colours,
							// unlike the currency layout.
							fragment.trendUpIcon.setBackgroundColor(Color.rgb(63, 157, 254));
							fragment.trendDownIcon.setBackgroundColor(Color.rgb(254, 69, 63));
							// Selecting the detail tab puts detailTabView into tabContentLayout
							// through onCheckedChanged.
							fragment.tabDetailRadio.setChecked(true);
							// The gz tab is offered only when ifgz is "1".
							fragment.tabGzRadio.setVisibility("1".equals(data.getIfgz()) ? 0 : 8);
							// Emptying the gz chart here makes the next gz tab selection fetch
							// fresh data, because onCheckedChanged fetches only when this
							// container has no children.
							if (fragment.gzChartContainer != null && fragment.gzChartContainer.getChildCount() > 0) {
								fragment.gzChartContainer.removeAllViews();
							}
							fragment.periodRadioGroup.clearCheck();
							fragment.checkPeriodRadio(fragment.selectedPeriod);
							// Each period's "sy" and "hspoint" show as "--" when empty, otherwise
							// with a "%" appended.
							if (fragment.periodHspointMap != null) {
								Map hspointMap = fragment.periodHspointMap;
								Map monthMap = (Map) hspointMap.get("month");
								if (monthMap != null) {
									fragment.monthSyText.setText("".equals(monthMap.get("sy")) ? "--"
											: (String) monthMap.get("sy") + "%");
									fragment.monthHspointText.setText("".equals(monthMap.get("hspoint")) ? "--"
											: (String) monthMap.get("hspoint") + "%");
								}
								Map tMonthMap = (Map) hspointMap.get("tmonth");
								if (tMonthMap != null) {
									fragment.tMonthSyText.setText("".equals(tMonthMap.get("sy")) ? "--"
											: (String) tMonthMap.get("sy") + "%");
									fragment.tMonthHspointText.setText("".equals(tMonthMap.get("hspoint")) ? "--"
											: (String) tMonthMap.get("hspoint") + "%");
								}
								Map hYearMap = (Map) hspointMap.get("hyear");
								if (hYearMap != null) {
									fragment.hYearSyText.setText("".equals(hYearMap.get("sy")) ? "--"
											: (String) hYearMap.get("sy") + "%");
									fragment.hYearHspointText.setText("".equals(hYearMap.get("hspoint")) ? "--"
											: (String) hYearMap.get("hspoint") + "%");
								}
								Map yearMap = (Map) hspointMap.get("year");
								if (yearMap != null) {
									fragment.yearSyText.setText("".equals(yearMap.get("sy")) ? "--"
											: (String) yearMap.get("sy") + "%");
									fragment.yearHspointText.setText("".equals(yearMap.get("hspoint")) ? "--"
											: (String) yearMap.get("hspoint") + "%");
								}
							}
						}
					}
				}
			}
		} else if (what == 101) {
			if (fragment.isAdded()) {
				// Non-empty content with basicData present replaces the chart with a new ChartView
				// built from the content and the fund type. Empty or null content shows "数据为空" and
				// hides the chart. Non-empty content while basicData is null leaves the views as
				// they are.
				String content = (String) message.obj;
				if (content != null && !"".equals(content)) {
					if (fragment.basicData != null) {
						fragment.chartLoadingLayout.setVisibility(8);
						fragment.chartEmptyText.setVisibility(8);
						fragment.chartContainer.setVisibility(0);
						fragment.chartWrapper.setVisibility(0);
						if (fragment.chartContainer != null && fragment.chartContainer.getChildCount() > 0) {
							fragment.chartContainer.removeAllViews();
						}
						fragment.chartContainer.addView(new ChartView(fragment.getActivity(), content,
								fragment.basicData.getType()));
					}
				} else {
					fragment.chartLoadingLayout.setVisibility(8);
					fragment.chartEmptyText.setVisibility(0);
					fragment.chartEmptyText.setText("数据为空");
					fragment.chartContainer.setVisibility(8);
					fragment.chartWrapper.setVisibility(8);
				}
			}
		} else if (what == 102) {
			if (fragment.isAdded()) {
				// A list with at least one point replaces the gz chart with a new GzChartView. A
				// null or empty list is logged, and the empty text is shown instead of the chart.
				List gzList = parseGzList((String) message.obj);
				if (gzList != null && gzList.size() != 0) {
					fragment.gzLoadingLayout.setVisibility(8);
					fragment.gzEmptyText.setVisibility(8);
					fragment.gzChartContainer.setVisibility(0);
					if (fragment.gzChartContainer != null && fragment.gzChartContainer.getChildCount() > 0) {
						fragment.gzChartContainer.removeAllViews();
					}
					fragment.gzChartContainer.addView(new GzChartView(fragment.getActivity(), gzList));
				} else {
					Log.e("PersonalHomeFragment", "refreshGzChartView getGzList is null");
					fragment.gzLoadingLayout.setVisibility(8);
					fragment.gzEmptyText.setVisibility(0);
					fragment.gzEmptyText.setText("数据为空");
					fragment.gzChartContainer.setVisibility(8);
				}
			}
		} else if (what == 103 && fragment.isAdded()) {
			// The holdings JSON is parsed here; parseHoldings then posts the list update to the
			// handler.
			fragment.parseHoldings((String) message.obj);
		}
	}

	// Shows at most ten rows, each 50dp high
	static void fillStockList(PersonalHomeFragment fragment, ListView listView, List list, boolean isQdii) {
		// rowCount is the smaller of the list size and 10. A list of 4 gives a 200dp height, and a
		// list of 15 gives 500dp. DensityUtil converts the height to pixels before it is applied,
		// and the adapter receives the whole list either way.
		int maxRows = 10;
		if (fragment.isAdded()) {
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			int rowCount = list.size() < 10 ? list.size() : maxRows;
			layoutParams.height = DensityUtil.dipToPx(fragment.getActivity(), rowCount * 50);
			listView.setLayoutParams(layoutParams);
			listView.setAdapter(new PersonalHomeListAdapter(fragment, list, isQdii));
		}
	}

	/**
	 * True when the field holds at least one character.
	 */
	static boolean hasText(EditText editText) {
		return editText.getText().toString().length() != 0;
	}

	/**
	 * Hides both the web view and its loading indicator, so neither shows after a failed load.
	 */
	static void showWebError(WebView webView, LinearLayout loadingLayout) {
		webView.setVisibility(8);
		if (loadingLayout != null) {
			loadingLayout.setVisibility(8);
		}
	}

	// Shows the cached basicData again, as the basic-data message does
	final void showBasicInfo() {
		// No request is made; the handler redraws whatever basicData holds right now.
		uiHandler.sendEmptyMessage(100);
	}

	/**
	 * Scroll views may only be touched on the main thread. On any other thread, the same work is
	 * posted as a runnable to uiHandler. Views that are not bound (null) are skipped.
	 */
	final void refreshAllScrollViews() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (mainScrollView != null) {
				mainScrollView.onRefreshComplete();
			}
			if (currencyScrollView != null) {
				currencyScrollView.onRefreshComplete();
			}
			if (newScrollView != null) {
				newScrollView.onRefreshComplete();
			}
		} else {
			uiHandler.post(new PersonalHomeRefreshRunnable(this));
		}
	}

	/**
	 * Does nothing when the fragment is detached. The fund code is added as the code query
	 * parameter. receive() recognises the response by the index path, parses it into basicData and
	 * sends code 100.
	 */
	private void requestFundDetail() {
		if (!isAdded()) {
			return;
		}
		String url = "http://fund.example/interface/Net/index/" + "?code=" + hostActivity.fundCode;
		MiddleProxy.sendRequest(this, url);
	}

	/**
	 * Used when the holdings response cannot be parsed, so no empty lists remain on screen.
	 */
	final void hideStockLists() {
		if (!isAdded()) {
			return;
		}
		this.stockListLayout1.setVisibility(8);
		this.stockListLayout2.setVisibility(8);
	}

	/**
	 * No request is made before basicData is loaded. The period string is sent as the date
	 * parameter, and the response comes back as code 101.
	 */
	private void requestFlashData(String period) {
		if (this.basicData != null) {
			String url = "http://fund.example/interface/Net/flash/" + "?code=" + hostActivity.fundCode
					+ "&date=" + period;
			MiddleProxy.sendRequest(this, url);
		}
	}

	/**
	 * Returns null unless error.id parses to 0. A JSONException anywhere is caught, and null is
	 * returned. Besides building the result, it sets hostActivity.ready and replaces periodSyMap
	 * and periodHspointMap, so calling it has effects beyond its return value.
	 */
	private PersonalBasicData parseBasicData(String jsonStr) {
		JSONObject dataObj;
		PersonalBasicData parsedData = null;
		try {
			JSONObject root = new JSONObject(jsonStr);
			if (Integer.valueOf(root.getJSONObject("error").optString("id")).intValue() == 0) {
				PersonalBasicData basicDataResult = new PersonalBasicData();
				dataObj = root.getJSONObject("data");
				basicDataResult.setIfNew(dataObj.optString("ifnew"));
				basicDataResult.setRgstart(dataObj.optString("rgstart"));
				basicDataResult.setRgend(dataObj.optString("rgend"));
				basicDataResult.setIfgz(dataObj.optString("ifgz"));
				basicDataResult.setMjgm(dataObj.optString("mjgm"));
				basicDataResult.setMz(dataObj.optString("mz"));
				basicDataResult.setHqCode(dataObj.optString("hqcode"));
				basicDataResult.setBuy(dataObj.optString("buy"));
				basicDataResult.setZtsg(dataObj.optString("ztsg"));
				// The host activity is told whether buying is offered, using the same "1" test the
				// buy button uses.
				hostActivity.ready = dataObj.optString("buy").equals("1");
				basicDataResult.setType(dataObj.optString("type"));
				basicDataResult.setName(dataObj.optString("name"));
				basicDataResult.setId(dataObj.optString("code"));
				basicDataResult.setAdmin(dataObj.optString("admin"));
				basicDataResult.setAdminid(dataObj.optString("adminid"));
				basicDataResult.setDate(dataObj.optString("date"));
				basicDataResult.setAsset(dataObj.optString("asset"));
				// optString returns the JSON text of the manager value. When that text is not
				// empty it must be an array: each entry is appended followed by a space, so
				// ["A","B"] becomes "A B ". A non-array value throws, and the parse then returns
				// null.
				if (dataObj.optString("manager") == null || "".equals(dataObj.optString("manager"))) {
					basicDataResult.setManager("");
				} else {
					JSONArray jsonarr = dataObj.getJSONArray("manager");
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < jsonarr.length(); i++) {
						sb.append(jsonarr.getString(i) + " ");
					}
					basicDataResult.setManager(sb.toString());
				}
				basicDataResult.setYear(dataObj.optString("year"));
				basicDataResult.setTmonth(dataObj.optString("tmonth"));
				// The choice is made on the raw text, not on the parsed keys. If "wfsy", "rmbHq"
				// or "nhsy" appears anywhere in the response, net, rate and range come from wfsy,
				// nhsy and rmbHq, which are the net and rate slots the currency layout shows.
				// Otherwise totalnet, net, rate and range are read.
				if (jsonStr.contains("wfsy") || jsonStr.contains("rmbHq") || jsonStr.contains("nhsy")) {
					basicDataResult.setNet(dataObj.optString("wfsy"));
					basicDataResult.setRate(dataObj.optString("nhsy"));
					basicDataResult.setRange(dataObj.optString("rmbHq"));
				} else {
					basicDataResult.setTotalnet(dataObj.optString("totalnet"));
					basicDataResult.setNet(dataObj.optString("net"));
					basicDataResult.setRate(dataObj.optString("rate"));
					basicDataResult.setRange(dataObj.optString("range"));
				}
				// A tradeInfo value that is not an object is caught here: the three rates become
				// empty and dt is left unset.
				if (jsonStr.contains("tradeInfo")) {
					try {
						JSONObject tradeObj = dataObj.getJSONObject("tradeInfo");
						basicDataResult.setSgoldfl(tradeObj.optString("sgoldfl"));
						basicDataResult.setSgfl(tradeObj.optString("sgfl"));
						basicDataResult.setZkl(tradeObj.optString("zkl"));
						basicDataResult.setDt(tradeObj.optString("dt"));
					} catch (JSONException e) {
						basicDataResult.setSgoldfl("");
						basicDataResult.setSgfl("");
						basicDataResult.setZkl("");
					}
				}
				basicDataResult.setMoneyDqlc(dataObj.optString("dqlc"));
				// Read with getJSONObject, so an hbxInfo value that is not an object makes the
				// whole parse return null.
				if (jsonStr.contains("hbxInfo")) {
					JSONObject hbxObj = dataObj.getJSONObject("hbxInfo");
					basicDataResult.setMoneyLcqx(hbxObj.optString("lcqx"));
					basicDataResult.setMoneyRisk(hbxObj.optString("fx"));
					basicDataResult.setMoneySyfp(hbxObj.optString("syfp"));
					basicDataResult.setMoneyType(hbxObj.optString("lx"));
				}
				// All three periods must be present objects. If month, tmonth or year is missing,
				// periodSyMap becomes null and the currency layout leaves its yield texts
				// unchanged.
				if (jsonStr.contains("syInfo")) {
					JSONObject syObj = dataObj.getJSONObject("syInfo");
					Map<String,Map> syMap = new HashMap();
					Map monthMap = new HashMap();
					Map tMonthMap = new HashMap();
					Map yearMap = new HashMap();
					JSONObject monthObj = syObj.optJSONObject("month");
					if (monthObj != null) {
						monthMap.put("sy", monthObj.optString("sy"));
						monthMap.put("avg", monthObj.optString("avg"));
						JSONObject tMonthObj = syObj.optJSONObject("tmonth");
						if (tMonthObj != null) {
							tMonthMap.put("sy", tMonthObj.optString("sy"));
							tMonthMap.put("avg", tMonthObj.optString("avg"));
							JSONObject yearObj = syObj.optJSONObject("year");
							if (yearObj != null) {
								yearMap.put("sy", yearObj.optString("sy"));
								yearMap.put("avg", yearObj.optString("avg"));
								syMap.put("month", monthMap);
								syMap.put("tmonth", tMonthMap);
								syMap.put("year", yearMap);
							} else {
								syMap = null;
							}
						} else {
							syMap = null;
						}
					} else {
						syMap = null;
					}
					this.periodSyMap = syMap;
				}
				// Always built, even with no hspoint object. "sy" comes from the top-level month,
				// tmonth, hyear and year fields, and "hspoint" from the matching keys of the
				// hspoint object, or "" without it. For example month "2.1" with hspoint.month
				// "1.4" shows as "2.1%" and "1.4%".
				Map<String,Map> hspointMap = new HashMap();
				Map hpMonthMap = new HashMap();
				Map hpTMonthMap = new HashMap();
				Map hpHyearMap = new HashMap();
				Map hpYearMap = new HashMap();
				JSONObject hspointObj = dataObj.optJSONObject("hspoint");
				hpMonthMap.put("sy", dataObj.optString("month"));
				if (hspointObj != null) {
					hpMonthMap.put("hspoint", hspointObj.optString("month"));
				} else {
					hpMonthMap.put("hspoint", "");
				}
				hpTMonthMap.put("sy", dataObj.optString("tmonth"));
				if (hspointObj != null) {
					hpTMonthMap.put("hspoint", hspointObj.optString("tmonth"));
				} else {
					hpTMonthMap.put("hspoint", "");
				}
				hpHyearMap.put("sy", dataObj.optString("hyear"));
				if (hspointObj != null) {
					hpHyearMap.put("hspoint", hspointObj.optString("hyear"));
				} else {
					hpHyearMap.put("hspoint", "");
				}
				hpYearMap.put("sy", dataObj.optString("year"));
				if (hspointObj != null) {
					hpYearMap.put("hspoint", hspointObj.optString("year"));
				} else {
					hpYearMap.put("hspoint", "");
				}
				hspointMap.put("month", hpMonthMap);
				hspointMap.put("tmonth", hpTMonthMap);
				hspointMap.put("hyear", hpHyearMap);
				hspointMap.put("year", hpYearMap);
				this.periodHspointMap = hspointMap;
				parsedData = basicDataResult;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parsedData;
	}

	private void postRequestResult(String message) {
		// Failure, error and timeout callbacks all go through here, so their follow-up runs on the
		// handler's thread.
		this.uiHandler.post(new PersonalHomeLoadRunnable(this, message));
	}

	final void checkPeriodRadio(String period) {
		// Each known period checks its radio, which calls onCheckedChanged and requests that
		// period's chart. Unknown strings change nothing. The radios must be bound before this is
		// called.
		if ("month".equals(period)) {
			this.periodMonthRadio.setChecked(true);
		} else if ("tmonth".equals(period)) {
			this.periodTMonthRadio.setChecked(true);
		} else if ("hyear".equals(period)) {
			this.periodHYearRadio.setChecked(true);
		} else if ("year".equals(period)) {
			this.periodYearRadio.setChecked(true);
		}
	}

	static List parseGzList(String gzData) {
		// Takes the second "|" section, then the third "~" field of it, then splits on ";" into
		// points of the form "time,gz,income". For example "x|a~b~0930,1.01,0.2;0931,1.02,0.3"
		// gives two maps. Trailing empty pieces are dropped by split. Any missing section or field
		// throws and is caught, so malformed or empty text returns null.
		List result;
		if (gzData == null) {
			result = null;
			Log.e("PersonalHomeFragment", "getGzMapList content is null");
		} else {
			try {
				String[] rawData = gzData.split("\\|")[1].split("~")[2].split(";");
				List<Map> list = new ArrayList();
				for (int i = 0; i <= rawData.length - 1; i++) {
					Map map = new HashMap();
					String[] str = rawData[i].split(",");
					map.put("time", str[0]);
					map.put("gz", str[1]);
					map.put("income", str[2]);
					list.add(map);
				}
				result = list;
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * "stock" is an array of arrays of objects; each inner array becomes one list of maps with
	 * name, data1 (ccRate) and data2 (rate). Empty inner arrays still add an empty list, so
	 * positions are kept. "qdiistock" is read the same way but takes data2 from totalPrice. Both
	 * lists are handed to PersonalHomeUpdateRunnable on the handler. Invalid JSON hides both stock
	 * lists.
	 */
	final void parseHoldings(String data) {
		JSONArray jsonArr;
		JSONArray jsonArr2;
		Map tmpObj;
		Map map;
		try {
			JSONObject dataObj = new JSONObject(data).optJSONObject("data");
			List list = new ArrayList();
			// contains("stock") is also true for text that has only "qdiistock"; in that case
			// optJSONArray returns null and the list stays empty.
			if (data.contains("stock")) {
				jsonArr = dataObj.optJSONArray("stock");
				if (jsonArr != null && jsonArr.length() > 0) {
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONArray tempArray = jsonArr.optJSONArray(i);
						List tmpList = new ArrayList();
						if (tempArray != null && tempArray.length() > 0) {
							for (int j = 0; j < tempArray.length(); j++) {
								map = new HashMap();
								JSONObject obj = tempArray.optJSONObject(j);
								map.put("name", obj.optString("name"));
								map.put("data1", obj.optString("ccRate"));
								map.put("data2", obj.optString("rate"));
								tmpList.add(map);
							}
						}
						list.add(tmpList);
					}
				}
			}
			List qdiilist = new ArrayList();
			if (data.contains("qdiistock")) {
				jsonArr2 = dataObj.optJSONArray("qdiistock");
				if (jsonArr2 != null && jsonArr2.length() > 0) {
					for (int i = 0; i < jsonArr2.length(); i++) {
						JSONArray tempArr1 = jsonArr2.optJSONArray(i);
						List tmpList = new ArrayList();
						if (tempArr1 != null && tempArr1.length() > 0) {
							for (int j = 0; j < tempArr1.length(); j++) {
								tmpObj = new HashMap();
								JSONObject obj = tempArr1.optJSONObject(j);
								tmpObj.put("name", obj.optString("name"));
								tmpObj.put("data1", obj.optString("ccRate"));
								tmpObj.put("data2", obj.optString("totalPrice"));
								tmpList.add(tmpObj);
							}
						}
						qdiilist.add(tmpList);
					}
				}
			}
			if (isAdded()) {
				this.uiHandler.post(new PersonalHomeUpdateRunnable(this, list, qdiilist));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			hideStockLists();
		}
	}

	/**
	 * Text that does not parse as a number gives 0, so "3.5" becomes 3.5 and "abc" becomes 0.0.
	 */
	static double parseDoubleOrZero(String str) {
		double value = 0;
		try {
			value = Double.parseDouble(str);
		} catch (NumberFormatException e) {
			// not a number: keep zero
		}
		return value;
	}

	/**
	 * The pattern groups thousands with commas and always keeps two decimals, so "1234567.891"
	 * becomes "1,234,567.89". Because parseDoubleOrZero maps non-numeric text to 0, such input is
	 * shown as "0.00".
	 */
	static String formatThousands(String str) {
		try {
			double value = parseDoubleOrZero(str);
			DecimalFormat df = new DecimalFormat(",##0.00");
			return df.format(value);
		} catch (NumberFormatException e) {
			return str;
		}
	}

	/**
	 * Clears CacheManager, then requests the fund detail again. The response redraws the page and
	 * ends the refresh animation.
	 */
	@Override
	public final void onPullDownToRefresh() {
		CacheManager.clear();
		this.requestFundDetail();
	}

	/**
	 * Left empty because every scroll view here is set to PULL_FROM_START, so only the pull-down
	 * gesture starts a refresh.
	 */
	@Override
	public final void onPullUpToRefresh() {
	}

	/**
	 * Reloads the fund detail when the fragment is attached; otherwise nothing happens.
	 */
	@Override
	public final void skipToMain() {
		if (isAdded()) {
			requestFundDetail();
		}
	}

	/**
	 * The error, failure and timeout callbacks all pass the message to postRequestResult after the
	 * base handling.
	 */
	@Override
	public final void handleRequestError(String message) {
		super.handleRequestError(message);
		this.postRequestResult(message);
	}

	@Override
	public void notifyRequestFail(String message) {
		super.notifyRequestFail(message);
		this.postRequestResult(message);
	}

	/**
	 * Nothing extra happens here; successful data reaches the page through receive().
	 */
	@Override
	public void notifyRequestSuccess(String message) {
		super.notifyRequestSuccess(message);
	}

	@Override
	public void notifyRequestTimeout(String message) {
		super.notifyRequestTimeout(message);
		this.postRequestResult(message);
	}

	/**
	 * Left empty, so requests run without a waiting dialog.
	 */
	@Override
	public void showWatingDialog() {
	}

	/**
	 * Dispatches by which group changed. The top tabs swap the content of tabContentLayout, the
	 * period group reloads the chart, and the currency and new-fund groups swap their tab content,
	 * mostly web pages. Every tab case first removes the current content, and each selection
	 * reports an event with the fund code.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == this.tabRadioGroup) {
			this.tabContentLayout.removeAllViews();
			switch (checkedId) {
			case 2131035001:
				reportEvent("1405", this.hostActivity.fundCode);
				this.tabNearRadio.setTextColor(this.getResources().getColor(2131099705));
				this.tabGzRadio.setTextColor(this.getResources().getColor(2131099705));
				this.tabDetailRadio.setTextColor(this.getResources().getColor(2131099704));
				this.tabContentLayout.addView(this.detailTabView);
				break;
			case 2131035002:
				reportEvent("1433", this.hostActivity.fundCode);
				this.tabNearRadio.setTextColor(this.getResources().getColor(2131099705));
				this.tabGzRadio.setTextColor(this.getResources().getColor(2131099704));
				this.tabDetailRadio.setTextColor(this.getResources().getColor(2131099705));
				this.tabContentLayout.addView(this.gzTabView);
				// The gz data is fetched only once basicData exists and the gz chart is empty. Two
				// requests are made: the gz chart, keyed by hqCode through the %1$s placeholder,
				// which returns as code 102; and the tenzc holdings, keyed by fund code, which
				// return as code 103.
				if (this.basicData != null && this.gzChartContainer.getChildCount() == 0) {
					this.gzLoadingLayout.setVisibility(0);
					this.gzEmptyText.setVisibility(8);
					this.gzChartContainer.setVisibility(8);
					String gzUrl = String.format(
							"http://gz.fund.example/?module=api&controller=index&action=chart&info=vm_fd_%1$s&start=0930",
							new Object[]{this.basicData.getHqCode()});
					MiddleProxy.sendRequest(this, gzUrl);
					String tenzcUrl = "http://fund.example/interface/Net/tenzc/?code=" + this.hostActivity.fundCode;
					MiddleProxy.sendRequest(this, tenzcUrl);
				}
				break;
			case 2131035003:
				reportEvent("1406", this.hostActivity.fundCode);
				this.tabDetailRadio.setTextColor(this.getResources().getColor(2131099705));
				this.tabGzRadio.setTextColor(this.getResources().getColor(2131099705));
				this.tabNearRadio.setTextColor(this.getResources().getColor(2131099704));
				// Each selection of this tab inflates a fresh web layout and loads the near-net
				// page into it.
				View nearTabView = LayoutInflater.from(this.getActivity()).inflate(2130903180, null);
				this.tabContentLayout.addView(nearTabView);
				WebView nearWebView = (WebView) nearTabView.findViewById(2131034920);
				LinearLayout nearLoadingLayout = (LinearLayout) nearTabView.findViewById(2131034918);
				String nearUrl = "http://fund.example/mobile/" + this.hostActivity.fundCode
						+ "/nearnet.html";
				this.loadWebPage(nearLoadingLayout, nearWebView, nearUrl);
				break;
			}
		} else {
			// Runs for every change, including the -1 change from clearCheck: it shows the loading
			// view and removes the old chart before any new request. Each period case highlights
			// its own radio, stores selectedPeriod and requests that period's flash data.
			if (group == this.periodRadioGroup) {
				this.chartLoadingLayout.setVisibility(0);
				this.chartEmptyText.setVisibility(8);
				this.chartContainer.setVisibility(8);
				this.chartWrapper.setVisibility(8);
				if (this.chartContainer.getChildCount() > 0) {
					this.chartContainer.removeAllViews();
				}
				switch (checkedId) {
				case 2131034946:
					reportEvent("1407", this.hostActivity.fundCode);
					this.periodMonthRadio.setTextColor(this.getResources().getColor(2131099652));
					this.periodTMonthRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodHYearRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodYearRadio.setTextColor(this.getResources().getColor(2131099704));
					this.selectedPeriod = "month";
					this.requestFlashData("month");
					break;
				case 2131034947:
					reportEvent("1408", this.hostActivity.fundCode);
					this.periodMonthRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodTMonthRadio.setTextColor(this.getResources().getColor(2131099652));
					this.periodHYearRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodYearRadio.setTextColor(this.getResources().getColor(2131099704));
					this.selectedPeriod = "tmonth";
					this.requestFlashData("tmonth");
					break;
				case 2131034948:
					reportEvent("1409", this.hostActivity.fundCode);
					this.periodMonthRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodTMonthRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodHYearRadio.setTextColor(this.getResources().getColor(2131099652));
					this.periodYearRadio.setTextColor(this.getResources().getColor(2131099704));
					this.selectedPeriod = "hyear";
					this.requestFlashData("hyear");
					break;
				case 2131034949:
					reportEvent("1410", this.hostActivity.fundCode);
					this.periodMonthRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodTMonthRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodHYearRadio.setTextColor(this.getResources().getColor(2131099704));
					this.periodYearRadio.setTextColor(this.getResources().getColor(2131099652));
					this.selectedPeriod = "year";
					this.requestFlashData("year");
					break;
				}
			} else if (group == this.currencyTabGroup) {
				this.currencyTabContent.removeAllViews();
				switch (checkedId) {
				// The first currency tab shows the bound detail view. The other two inflate a
				// fresh web layout and load a page built from the fund code.
				case 2131034931:
					this.currencyTabContent.addView(this.currencyDetailView);
					this.currencyTabRadio1.setTextColor(this.getResources().getColor(2131099702));
					this.currencyTabRadio2.setTextColor(this.getResources().getColor(2131099703));
					this.currencyTabRadio3.setTextColor(this.getResources().getColor(2131099703));
					break;
				case 2131034932:
					View dzTabView = LayoutInflater.from(this.getActivity()).inflate(2130903180, null);
					LinearLayout dzLoadingLayout = (LinearLayout) dzTabView
							.findViewById(2131034918);
					WebView dzWebView = (WebView) dzTabView.findViewById(2131034920);
					this.currencyTabContent.addView(dzTabView);
					this.currencyTabRadio1.setTextColor(this.getResources().getColor(2131099703));
					this.currencyTabRadio2.setTextColor(this.getResources().getColor(2131099702));
					this.currencyTabRadio3.setTextColor(this.getResources().getColor(2131099703));
					String hbxDzUrl = "http://fund.example/mobile/" + this.hostActivity.fundCode
							+ "/nearnet_hbx.html";
					this.loadWebPage(dzLoadingLayout, dzWebView, hbxDzUrl);
					break;
				case 2131034933:
					View zsTabView = LayoutInflater.from(this.getActivity()).inflate(2130903180, null);
					LinearLayout zsLoadingLayout = (LinearLayout) zsTabView
							.findViewById(2131034918);
					WebView zsWebView = (WebView) zsTabView.findViewById(2131034920);
					this.currencyTabContent.addView(zsTabView);
					this.currencyTabRadio1.setTextColor(this.getResources().getColor(2131099703));
					this.currencyTabRadio2.setTextColor(this.getResources().getColor(2131099703));
					this.currencyTabRadio3.setTextColor(this.getResources().getColor(2131099702));
					String hbxZsUrl = "http://fund.example/mobile/" + this.hostActivity.fundCode
							+ "/cpxq.html";
					this.loadWebPage(zsLoadingLayout, zsWebView, hbxZsUrl);
					break;
				}
			} else if (group == this.newTabGroup) {
				this.newTabContent.removeAllViews();
				// Each new-fund tab inflates a fresh web layout. The first two tabs fill the
				// templates with the fund code, and the third loads tzznUrl as it is.
				switch (checkedId) {
				case 2131034975:
					this.newTabRadio1.setTextColor(this.getResources().getColor(2131099702));
					this.newTabRadio2.setTextColor(this.getResources().getColor(2131099703));
					this.newTabRadio3.setTextColor(this.getResources().getColor(2131099703));
					View xmdtLoadingView = LayoutInflater.from(this.getActivity()).inflate(
							2130903180, null);
					LinearLayout xmdtLoadingLayout = (LinearLayout) xmdtLoadingView
							.findViewById(2131034918);
					WebView xmdtWebView = (WebView) xmdtLoadingView.findViewById(2131034920);
					this.newTabContent.addView(xmdtLoadingView);
					this.loadWebPage(xmdtLoadingLayout, xmdtWebView,
							String.format(this.newsUrlTemplate, hostActivity.fundCode));
					break;
				case 2131034976:
					this.newTabRadio1.setTextColor(this.getResources().getColor(2131099703));
					this.newTabRadio2.setTextColor(this.getResources().getColor(2131099702));
					this.newTabRadio3.setTextColor(this.getResources().getColor(2131099703));
					View jljlLoadingView = LayoutInflater.from(this.getActivity()).inflate(
							2130903180, null);
					LinearLayout jljlLoadingLayout = (LinearLayout) jljlLoadingView
							.findViewById(2131034918);
					WebView jljlWebView = (WebView) jljlLoadingView.findViewById(2131034920);
					this.newTabContent.addView(jljlLoadingView);
					this.loadWebPage(jljlLoadingLayout, jljlWebView,
							String.format(this.managerUrlTemplate, hostActivity.fundCode));
					break;
				case 2131034977:
					this.newTabRadio1.setTextColor(this.getResources().getColor(2131099703));
					this.newTabRadio2.setTextColor(this.getResources().getColor(2131099703));
					this.newTabRadio3.setTextColor(this.getResources().getColor(2131099702));
					View tzznLoadingView = LayoutInflater.from(this.getActivity()).inflate(
							2130903180, null);
					LinearLayout tzznLoadingLayout = (LinearLayout) tzznLoadingView
							.findViewById(2131034918);
					WebView tzznWebView = (WebView) tzznLoadingView.findViewById(2131034920);
					this.newTabContent.addView(tzznLoadingView);
					this.loadWebPage(tzznLoadingLayout, tzznWebView, tzznUrl);
					break;
				}
			}
		}
	}

	/**
	 * Dispatches clicks by view id. The back, favourite, plan, regular-invest and buy buttons each
	 * have a case, and any other id does nothing.
	 */
	@Override
	public void onClick(View view) {
		int resId = view.getId();
		switch (resId) {
		case 2131034358:
			this.getActivity().finish();
			break;
		case 2131034911:
			// The new state is the opposite of favorited. With no basicData the button is only
			// disabled. Adding saves a FundInfo under "financing", keyed by fund id, with fund
			// type "1" for "货币型" and "0" otherwise; removing deletes it by id. Either way the icon
			// changes and a message is posted.
			boolean isMyFund = this.favorited? false:true;
			if (this.basicData == null) {
				this.favoriteButton.setClickable(false);
			} else {
				this.favoriteButton.setClickable(true);
				if (isMyFund) {
					this.reportEvent("1403", this.hostActivity.fundCode);
					this.favorited = true;
					this.favoriteButton.setBackgroundResource(2130837876);
					FundInfo favoriteFund = new FundInfo();
					favoriteFund.setFundName(this.basicData.getName());
					favoriteFund.setId(this.basicData.getId());
					favoriteFund.setNav(this.basicData.getNet());
					favoriteFund.setAlternationDate(this.basicData.getDate());
					favoriteFund.setRate(this.basicData.getRate());
					favoriteFund.setFundType("货币型".equals(this.basicData.getType()) ? "1" : "0");
					MiddleProxy.fundDataBase.saveObjectToDb("financing", favoriteFund, favoriteFund.getId());
					this.postMessageText(this.getString(2131231701));
				} else {
					this.reportEvent("1404", this.hostActivity.fundCode);
					this.favorited = false;
					this.favoriteButton.setBackgroundResource(2130837875);
					MiddleProxy.fundDataBase.deleteObjectById(
							"financing", FundInfo.class, this.basicData.getId(), "fund_info");
					this.postMessageText(this.getString(2131231702));
				}
			}
			break;
		case 2131034936:
			this.reportEvent("1434", this.hostActivity.fundCode);
			// The calculator dialog is built only when basicData exists. The input watcher is tied
			// to the amount field, the rate field and the calculate button, and the calculate
			// listener receives basicData so it can work with the fund's figures. The dialog
			// cannot be dismissed by touching outside it, and it is placed at the bottom with a
			// width of -1 (match parent).
			if (this.basicData != null) {
				new Dialog(this.getActivity());
				Dialog styledDialog = new Dialog(this.getActivity(), 2131361801);
				View calcLayout = LayoutInflater.from(this.getActivity()).inflate(2130903182, null);
				ImageView closeIcon = (ImageView) calcLayout.findViewById(2131034939);
				EditText amountEdit = (EditText) calcLayout.findViewById(2131034940);
				EditText rateEdit = (EditText) calcLayout.findViewById(2131034941);
				TextView expectedProfit = (TextView) calcLayout.findViewById(2131034942);
				TextView remainingBalance = (TextView) calcLayout.findViewById(2131034943);
				Button calculateButton = (Button) calcLayout.findViewById(2131034944);
				amountEdit.addTextChangedListener(new PersonalHomeInputWatcher(this, 
						amountEdit, rateEdit, calculateButton));
				closeIcon.setOnClickListener(new DialogDismissListener(this, styledDialog));
				calculateButton.setOnClickListener(new PersonalCalcClickListener(this,
						amountEdit, this.basicData, rateEdit, expectedProfit, remainingBalance));
				styledDialog.setContentView(calcLayout);
				styledDialog.setCanceledOnTouchOutside(false);
				styledDialog.setCancelable(true);
				Window dialogWindow = styledDialog.getWindow();
				dialogWindow.setGravity(80);
				dialogWindow.setWindowAnimations(2131361826);
				WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
				layoutParams.width = -1;
				styledDialog.show();
			}
			break;
		case 2131034937:
			this.reportEvent("1423", this.hostActivity.fundCode);
			String dcFundCode = this.hostActivity.fundCode;
			// Regular investment opens only when dt is "1". The event reported depends on whether
			// FundTradeUtil says a login is needed, but the same call to gotoRegularInvest follows
			// either way.
			if (this.basicData != null && "1".equals(this.basicData.getDt())) {
				if (FundTradeUtil.isLoginRequired(this.getActivity())) {
					this.reportEvent("1425", this.hostActivity.fundCode);
				} else {
					this.reportEvent("1426", this.hostActivity.fundCode);
				}
				FundTradeUtil.gotoRegularInvest(this.getActivity(), dcFundCode);
			}
			break;
		case 2131034938:
			this.reportEvent("1402", this.hostActivity.fundCode);
			String fundCode = this.hostActivity.fundCode;
			// Buying needs basicData with buy equal to "1". A suspended fund (ztsg "1") shows a
			// toast instead of opening the trade. A fund that cannot be bought at all shows the
			// unavailable string resource.
			if (this.basicData != null && this.basicData.getBuy().equals("1")) {
				if ("1".equals(this.basicData.getZtsg())) {
					String buyText = "该基金暂停购买";
					String message = buyText;
					CustomToast toast = CustomToast
							.showText(this.getActivity(), message, 17, 0);
					toast.showViewInternal();
				} else {
					if (FundTradeUtil.isLoginRequired(this.getActivity())) {
						this.reportEvent("1432", this.hostActivity.fundCode);
					} else {
						this.reportEvent("1424", this.hostActivity.fundCode);
					}
					FundTradeUtil.gotoBuy(this.getActivity(), fundCode);
				}
			} else {
				String msg = this.getActivity().getResources().getString(2131231685);
				CustomToast toast = CustomToast.showText(
						this.getActivity(), msg, 17, 0);
				toast.showViewInternal();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The host must be a PersonalFundActivity, because the cast would fail otherwise. This
	 * fragment registers itself as the listener of the ConnectionChangeReceiver singleton.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.hostActivity = (PersonalFundActivity) this.getActivity();
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	/**
	 * The fund-detail request is sent before the views are bound, and its display waits for code
	 * 100 on the handler. The favourite icon starts from whether the text of the saved fund list
	 * contains the fund code, and the button stays unclickable until data arrives. Name and code
	 * are restored from saved state only when the activity has no name.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int isMyFund = 0;
		boolean isMyFund1 = false;
		View layout2130903179 = LayoutInflater.from(this.getActivity()).inflate(
				2130903179, container, false);
		requestFundDetail();
		this.backButton = (ImageView) layout2130903179.findViewById(2131034358);
		this.fundNameText = (TextView) layout2130903179.findViewById(2131034912);
		this.fundCodeText = (TextView) layout2130903179.findViewById(2131034913);
		this.favoriteButton = (ImageView) layout2130903179.findViewById(2131034911);
		String fundList = this.hostActivity.fundCode;
		if (fundList == null) {
			Log.d("PersonalHomeFragment", "PersonalHomeFragment isMyFund code is null");
			Logger.log("PersonalHomeFragment isMyFund code is null");
		} else {
			isMyFund1 = MiddleProxy.fundDataBase.getFundInfos().toString().contains(fundList);
		}
		if (isMyFund1) {
			isMyFund = 1;
		}
		if (isMyFund != 0) {
			this.favorited = true;
			this.favoriteButton.setBackgroundResource(2130837876);
		} else {
			this.favorited = false;
			this.favoriteButton.setBackgroundResource(2130837875);
		}
		this.favoriteButton.setClickable(false);
		this.backButton.setOnClickListener(this);
		this.favoriteButton.setOnClickListener(this);
		this.emptyStateView = layout2130903179.findViewById(2131034914);
		this.normalFundView = layout2130903179.findViewById(2131034915);
		this.currencyFundView = layout2130903179.findViewById(2131034917);
		this.newFundView = layout2130903179.findViewById(2131034916);
		this.webLoadingLayout = (LinearLayout) layout2130903179.findViewById(2131034918);
		this.emptyText = (TextView) layout2130903179.findViewById(2131034919);
		if ((this.hostActivity.fundName == null || "".equals(this.hostActivity.fundName))
				&& savedInstanceState != null) {
			this.hostActivity.fundName = savedInstanceState.getString("fundName");
			this.hostActivity.fundCode = savedInstanceState.getString("fundCode");
		}
		if (this.hostActivity.fundCode != null && this.hostActivity.fundName != null) {
			this.fundNameText.setText(this.hostActivity.fundName);
			this.fundCodeText.setText(this.hostActivity.fundCode);
		}
		return layout2130903179;
	}

	/**
	 * Drops basicData and removes the chart views. The first gz child is cast to GzChartView
	 * because only GzChartView instances are ever added to that container, and clearData is called
	 * on it before removal.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.basicData != null) {
			this.basicData = null;
		}
		if (this.chartContainer != null) {
			this.chartContainer.removeAllViews();
		}
		if (this.gzChartContainer != null) {
			if (this.gzChartContainer.getChildCount() > 0) {
				GzChartView chartView = (GzChartView) this.gzChartContainer.getChildAt(0);
				chartView.clearData();
			}
			this.gzChartContainer.removeAllViews();
		}
	}

	/**
	 * Nulling the three scroll views marks every layout as unbound, so the next data message after
	 * the view is recreated finds and wires the new views.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.mainScrollView != null) {
			this.mainScrollView = null;
		}
		if (this.currencyScrollView != null) {
			this.currencyScrollView = null;
		}
		if (this.newScrollView != null) {
			this.newScrollView = null;
		}
	}

	/**
	 * Saves name and code so that onCreateView can put them back on the activity after recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fundName", this.hostActivity.fundName);
		outState.putString("fundCode", this.hostActivity.fundCode);
	}

	/**
	 * refreshAllScrollViews runs first so that any refresh animation ends on every response.
	 * Responses that arrive after the fragment is detached are dropped. The URL is then matched in
	 * a fixed order: the index path is parsed here and only its display goes to the handler, while
	 * the gz chart, flash and tenzc responses are passed on as codes 102, 101 and 103. Any other
	 * URL is ignored.
	 */
	@Override
	public void receive(String url, Object data) {
		super.receive(url, data);
		this.refreshAllScrollViews();
		byte[] bytes = (byte[]) data;
		try {
			String content = new String(bytes, "utf-8");
			if (!this.isAdded()) {
				return;
			}

			if (url.contains("http://fund.example/interface/Net/index/")) {
				this.basicData = this.parseBasicData(content);
				this.uiHandler.sendEmptyMessage(100);
			} else {
				Message msg;
				if (url.contains("http://gz.fund.example/")) {
					msg = new Message();
					msg.what = 102;
					msg.obj = content;
					this.uiHandler.sendMessage(msg);
				} else {
					if (url.contains("http://fund.example/interface/Net/flash/")) {
						msg = new Message();
						msg.what = 101;
						msg.obj = content;
						this.uiHandler.sendMessage(msg);
					} else if (url.contains("http://fund.example/interface/Net/tenzc/")) {
						msg = new Message();
						msg.what = 103;
						msg.obj = content;
						this.uiHandler.sendMessage(msg);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
