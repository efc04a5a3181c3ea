/*
 * Shows one fund's detail screen from its argument bundle: name, code, a favourite checkbox,
 * purchase fee texts, buy and regular-invest buttons, and a four-page ViewPager kept in step with
 * a four-button RadioGroup. Pages 0, 1 and 3 are web pages whose URLs come from templates holding
 * the fund id, and page 2 is a separate fragment. While needsLoad is true, a web page is only
 * handed a callback, so its URL loads after its view exists. Once loadCurrentTab clears the flag,
 * tab changes load at once, and onDestroyView sets it back. Favourite toggles save to or delete
 * from a local fund database table.
 */
package com.evtanix.android.bank.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.manager.FundInfo;
import com.evtanix.android.manager.PersonalBasicData;

import java.util.ArrayList;
import java.util.List;

public class PersonalProductDetailFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener {

	private ImageView backButton = null;
	private CheckBox favoriteCheckBox = null;
	private TextView nameText = null;
	private TextView codeText = null;
	private RadioGroup tabGroup = null;
	private RadioButton productTab = null;
	private RadioButton managerTab = null;
	private RadioButton zcpzTab = null;
	private RadioButton performanceTab = null;
	private ViewPager viewPager = null;
	private TextView fixedRateText = null;
	private TextView purchaseRateText = null;
	private Button buyButton = null;
	private LinearLayout sellLayout = null;
	/**
	 * Starting tab index, read from the "product_param" argument; it stays 0 when the fragment has
	 * no arguments.
	 */
	private int productParam = 0;
	private PersonalBasicData basicData = null;
	private PersonalFundActivity activity = null;
	/**
	 * Filled in onCreateView in page order, with index 2 holding the non-web page and every other
	 * index a web page; the casts by index in onCreateView and onPageSelected depend on this
	 * order.
	 */
	List fragments = new ArrayList();
	/**
	 * True while web page URLs must wait for a callback instead of loading directly.
	 */
	boolean needsLoad = true;
	/**
	 * In loadTabUrl each template's %s is replaced with the fund id from basicData; page 2 has no
	 * template.
	 */
	private String productUrlFormat = "https://fund.example/mobile/%s/newcpxq.html";
	private String managerUrlFormat = "https://fund.example/mobile/%s/newmanager.html";
	private String performanceUrlFormat = "https://fund.example/mobile/%s/sytj.html";

	/**
	 * Checking a radio button fires onCheckedChanged for the group, which colours the tabs and
	 * moves the pager; when called from onPageSelected the pager is already on that page. Values
	 * outside 0 to 3 change nothing.
	 */
	private void selectTab(int paramInt) {
		if (paramInt == 0)
			this.productTab.setChecked(true);
		else if (paramInt == 1)
			this.managerTab.setChecked(true);
		else if (paramInt == 2)
			this.zcpzTab.setChecked(true);
		else if (paramInt == 3)
			this.performanceTab.setChecked(true);
		else
			return;
	}

	/**
	 * When needsLoad is set, the page is given a callback object built from this fragment, the
	 * index and the page, and the web fragment runs it from its onCreateView; otherwise the URL
	 * loads immediately.
	 */
	private void loadTab(int paramInt,
			PersonalProductWebFragment paramPersonalProductWebFragment) {
		if (this.needsLoad) {
			paramPersonalProductWebFragment
					.setLoadCallback(new PersonalProductDetailTabListener(this,
							paramInt, paramPersonalProductWebFragment));
		} else
			loadTabUrl(paramInt, paramPersonalProductWebFragment);
	}

	/**
	 * Run by a page's load callback once the page has loaded: later tab changes load at once,
	 * until onDestroyView defers them again.
	 */
	final void loadCurrentTab() {
		this.needsLoad = false;
	}

	final void loadTabUrl(int paramInt,
			PersonalProductWebFragment paramPersonalProductWebFragment) {
		// Index 2 is the non-web page, so it and any other index outside 0, 1 and 3 load nothing.
		if (paramInt == 0)
			paramPersonalProductWebFragment.loadUrl(String.format(
					this.productUrlFormat, this.basicData.getId()));
		else if (paramInt == 1)
			paramPersonalProductWebFragment.loadUrl(String.format(
					this.managerUrlFormat, this.basicData.getId()));
		else if (paramInt == 3)
			paramPersonalProductWebFragment.loadUrl(String.format(
					this.performanceUrlFormat, this.basicData.getId()));
		else
			return;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With no basic data the checkbox is disabled, and nothing is saved, deleted or reported.
		PersonalBasicData localPersonalBasicData = this.basicData;
		if (localPersonalBasicData == null) {
			this.favoriteCheckBox.setEnabled(false);
		} else {
			this.favoriteCheckBox.setEnabled(true);
			if (isChecked) {
				reportEvent("1403", this.activity.fundCode);
				// Copies name, id, net value, date and rate into a FundInfo saved under its id in
				// the "financing" table; the fund type is "1" only when the type text equals the
				// fixed label, otherwise "0".
				FundInfo localFundInfo = new FundInfo();
				localFundInfo.setFundName(localPersonalBasicData.getName());
				localFundInfo.setId(localPersonalBasicData.getId());
				localFundInfo.setNav(localPersonalBasicData.getNet());
				localFundInfo.setAlternationDate(localPersonalBasicData.getDate());
				localFundInfo.setRate(localPersonalBasicData.getRate());
				localFundInfo.setFundType("货币型".equals(localPersonalBasicData
						.getType()) ? "1" : "0");
				MiddleProxy.fundDataBase.saveObjectToDb("financing",
						localFundInfo, localFundInfo.getId());
				postMessageText(getString(R.string.add_favorite_success));
			} else {
				// Deletes by the same id that the save used as its key.
				reportEvent("1404", this.activity.fundCode);
				MiddleProxy.fundDataBase.deleteObjectById("financing",
						FundInfo.class, this.basicData.getId(), "fund_info");
				postMessageText(getString(R.string.remove_favorite_success));
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case highlights only the checked tab and moves the pager to the matching index 0 to
		// 3; only the manager tab reports an event here, and unknown ids change nothing.
		switch (checkedId) {
		case R.id.radio_product:
			this.productTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_down));
			this.managerTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.zcpzTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.performanceTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.radio_manager:
			reportEvent("1430", this.activity.fundCode);
			this.productTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.managerTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_down));
			this.zcpzTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.performanceTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.viewPager.setCurrentItem(1);
			break;

		case R.id.radio_zcpz:
			this.productTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.managerTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.zcpzTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_down));
			this.performanceTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.viewPager.setCurrentItem(2);
			break;

		case R.id.radio_performance:
			this.productTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.managerTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.zcpzTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_normal));
			this.performanceTab.setTextColor(getResources().getColor(
					R.color.tab_title_color_down));
			this.viewPager.setCurrentItem(3);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String fundCode;
		switch (v.getId()) {
		case R.id.main_head_left:
			getFragmentManager().popBackStack();
			break;

		case R.id.sell_btn:
			reportEvent("1423", this.activity.fundCode);
			fundCode = this.activity.fundCode;
			// Regular investment runs only when dt is "1", the same test that makes this layout
			// visible; the event code depends on whether login is still required, and the trade
			// helper is called in both cases.
			if (this.basicData != null && "1".equals(this.basicData.getDt())) {
				if (FundTradeUtil.isLoginRequired(this.getActivity()))
					reportEvent("1425", this.activity.fundCode);
				else
					reportEvent("1426", this.activity.fundCode);

				FundTradeUtil.gotoRegularInvest(this.getActivity(), fundCode);
			}
			break;

		case R.id.buy_btn:
			reportEvent("1402", this.activity.fundCode);
			fundCode = this.activity.fundCode;
			// Buying needs buy to be "1"; ztsg "1" shows a toast and returns before the login
			// check or the trade helper, and any other buy value shows the cannot-buy message.
			if (this.basicData != null && this.basicData.getBuy().equals("1")) {
				if ("1".equals(this.basicData.getZtsg())) {
					CustomToast.showText(this.getActivity(), "该基金暂停购买",
							Gravity.CENTER, 0).showViewInternal();
					return;
				}

				if (FundTradeUtil.isLoginRequired(this.getActivity()))
					reportEvent("1432", this.activity.fundCode);
				else
					reportEvent("1424", this.activity.fundCode);

				FundTradeUtil.gotoBuy(this.getActivity(), fundCode);
			} else {
				CustomToast.showText(
						this.getActivity(),
						this.getActivity().getResources()
								.getString(R.string.cannot_buy),
						Gravity.CENTER, 0).showViewInternal();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = (PersonalFundActivity) getActivity();
		// Without arguments, basicData stays null, and onCreateView reads its fields without
		// checking.
		Bundle localBundle = getArguments();
		if (localBundle != null) {
			this.productParam = localBundle.getInt("product_param");
			this.basicData = ((PersonalBasicData) localBundle
					.getParcelable("personal_basic"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(
				R.layout.fragment_personal_product_detail_layout,
				paramViewGroup, false);
		this.backButton = ((ImageView) localView
				.findViewById(R.id.main_head_left));
		this.nameText = ((TextView) localView.findViewById(R.id.name_text));
		this.codeText = ((TextView) localView.findViewById(R.id.code_text));
		this.favoriteCheckBox = ((CheckBox) localView
				.findViewById(R.id.favorite_checkbox));
		this.viewPager = ((ViewPager) localView
				.findViewById(R.id.product_viewpager));
		this.tabGroup = ((RadioGroup) localView
				.findViewById(R.id.product_tab_group));
		this.productTab = ((RadioButton) localView
				.findViewById(R.id.radio_product));
		this.managerTab = ((RadioButton) localView
				.findViewById(R.id.radio_manager));
		this.zcpzTab = ((RadioButton) localView.findViewById(R.id.radio_zcpz));
		this.performanceTab = ((RadioButton) localView
				.findViewById(R.id.radio_performance));
		this.fixedRateText = ((TextView) localView.findViewById(R.id.fixed_rate));
		this.purchaseRateText = ((TextView) localView.findViewById(R.id.purchase_rate));
		this.buyButton = ((Button) localView.findViewById(R.id.buy_btn));
		this.sellLayout = ((LinearLayout) localView.findViewById(R.id.sell_btn));
		// Hidden here; the dt check near the end of this method decides whether it is shown.
		this.sellLayout.setVisibility(View.GONE);
		PersonalBasicData localPersonalBasicData = this.basicData;

		this.nameText.setText(localPersonalBasicData.getName());
		this.codeText.setText(localPersonalBasicData.getId());

		CheckBox localCheckBox = this.favoriteCheckBox;
		String str = localPersonalBasicData.getId();

		// The favourite state comes from searching the string form of the whole stored list for
		// the id text, so the id appearing anywhere in that text counts; a null id leaves the box
		// unchecked.
		boolean bool = false;
		if (str != null) {

			String contains = MiddleProxy.fundDataBase.getFundInfos()
					.toString();
			if (contains.contains(str))
				bool = true;
		}

		// Set before the listener is attached below, so restoring the state does not save, delete
		// or report anything.
		localCheckBox.setChecked(bool);

		this.backButton.setOnClickListener(this);
		this.favoriteCheckBox.setOnCheckedChangeListener(this);
		int param = this.productParam;
		// Four pages: index 2 gets the non-web fragment, and indexes 0, 1 and 3 get web fragments.
		for (int i = 0; i < 4; ++i) {
			if (i == 2) {
				PersonalProductZcpzFragment localPaperResultFragment = new PersonalProductZcpzFragment();
				this.fragments.add(localPaperResultFragment);
			} else {
				PersonalProductWebFragment localPersonalProductWebFragment = new PersonalProductWebFragment();
				this.fragments.add(localPersonalProductWebFragment);
			}
		}

		PersonalProductDetailPagerAdapter adapter = new PersonalProductDetailPagerAdapter(
				this, getChildFragmentManager());
		this.viewPager.setAdapter(adapter);
		this.viewPager.setOnPageChangeListener(this);

		// The first page is always queued through loadTab; with needsLoad true, its URL loads once
		// its view is created.
		loadTab(0, (PersonalProductWebFragment) this.fragments.get(0));

		int tab = this.productParam;
		// The listener is attached before selectTab, so checking the starting tab applies its
		// colours and pager position through onCheckedChanged.
		this.tabGroup.setOnCheckedChangeListener(this);
		selectTab(tab);

		// 设置认购和申购比例
		PersonalBasicData baseData = this.basicData;
		if ("1".equals(baseData.getBuy())) {
			// 暂停认购
			if ("1".equals(baseData.getZtsg())) {
				String sgold = baseData.getSgoldfl();
				String sg = baseData.getSgfl();
				// Both empty or both "999" show the no-rate text, and both "0" show the free text.
				// Any other pair strikes through the old rate: "1.5" and "0.15" give a struck
				// "1.5%" and "0.15%", and a mixed pair such as "0" and "" gives "0%" and "%".
				if ("".equals(sgold) && "".equals(sg)) {
					fixedRateText.setText(getString(R.string.no_interest_rate));
					purchaseRateText.setText("");
				} else if (sgold.equals("0") && sg.equals("0")) {
					fixedRateText.setText("");
					purchaseRateText.setText(getString(R.string.free_of_charge));
				} else if (sgold.equals("999") && sg.equals("999")) {
					fixedRateText.setText(getString(R.string.no_interest_rate));
					purchaseRateText.setText("");
				} else {
					String mString = sgold + "%";
					SpannableString spannableString = new SpannableString(
							mString);
					StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
					spannableString.setSpan(strikethroughSpan, 0,
							mString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					fixedRateText.setText(spannableString);
					purchaseRateText.setText(sg + "%");
				}

				// Paused fund: a grey button with a fixed label, and onClick answers a tap with a
				// toast.
				buyButton.setBackgroundColor(Color.rgb(41, 42, 46));// 设置按钮的背景颜色
				buyButton.setTextColor(Color.rgb(170, 170, 170));
				buyButton.setText("暂停购买");
			} else {
				String sgold = baseData.getSgoldfl();
				String sg = baseData.getSgfl();
				// Same fee rules as the paused branch above; only the button styling below
				// differs.
				if ("".equals(sgold) && "".equals(sg)) {
					fixedRateText.setText(getString(R.string.no_interest_rate));
					purchaseRateText.setText("");
				} else if (sgold.equals("0") && sg.equals("0")) {
					fixedRateText.setText("");
					purchaseRateText.setText(getString(R.string.free_of_charge));
				} else if (sgold.equals("999") && sg.equals("999")) {
					fixedRateText.setText(getString(R.string.no_interest_rate));
					purchaseRateText.setText("");
				} else {
					String mString = sgold + "%";
					SpannableString spannableString = new SpannableString(
							mString);
					StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
					spannableString.setSpan(strikethroughSpan, 0,
							mString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					fixedRateText.setText(spannableString);
					purchaseRateText.setText(sg + "%");
				}

				// Normal trading keeps the layout's own button label and uses the drawable
				// background with white text.
				buyButton.setBackgroundResource(R.drawable.btn_buy_or_sell);// 设置按钮的背景颜色
				buyButton.setTextColor(Color.rgb(255, 255, 255));
			}
		} else {
			// Not buyable: the purchase rate is hidden, and a resource text and a fixed button
			// label are shown in grey.
			purchaseRateText.setVisibility(View.GONE);
			fixedRateText.setText(getString(2131231687));
			fixedRateText.setTextSize(14);
			fixedRateText.setTextColor(Color.rgb(119, 119, 119));
			buyButton.setBackgroundColor(Color.rgb(41, 42, 46));// 设置按钮的背景颜色
			buyButton.setTextColor(Color.rgb(170, 170, 170));
			buyButton.setText("暂不支持交易");
		}

		boolean isShowDingQi = "1".equals(baseData.getDt());
		sellLayout.setVisibility(isShowDingQi ? View.VISIBLE : View.GONE);

		buyButton.setOnClickListener(this);
		sellLayout.setOnClickListener(this);
		// Repeats the move to the starting tab after all listeners and pages are in place.
		this.viewPager.setCurrentItem(this.productParam);
		return localView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset so that a recreated view defers its page loads again; clearing the list matters
		// because onCreateView appends four new pages on each call.
		this.needsLoad = true;
		if (this.fragments != null)
			this.fragments.clear();
		if (this.viewPager != null)
			this.viewPager.removeAllViews();
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int paramInt) {
		selectTab(paramInt);
		// Reports one event code per page index.
		if (paramInt == 0)
			reportSimpleEvent("1441");
		else if (paramInt == 1)
			reportSimpleEvent("1442");
		else if (paramInt == 2)
			reportSimpleEvent("1443");
		else if (paramInt == 3)
			reportSimpleEvent("1444");

		// Page 2 gets a refresh listener built from this fragment only while needsLoad is set; the
		// other pages go through loadTab, which loads directly once the flag is cleared.
		if (paramInt == 2) {
			PersonalProductZcpzFragment localPaperResultFragment = (PersonalProductZcpzFragment) this.fragments
					.get(2);
			if (this.needsLoad)
				localPaperResultFragment
						.setListener(new PersonalProductDetailRefreshListener(this));
		} else {
			PersonalProductWebFragment localPersonalProductWebFragment = (PersonalProductWebFragment) this.fragments
					.get(paramInt);
			loadTab(paramInt, localPersonalProductWebFragment);
		}
	}

}
