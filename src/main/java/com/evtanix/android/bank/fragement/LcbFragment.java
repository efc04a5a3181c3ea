/*
 * Tabbed fund list: a ViewPager with a TabPageIndicator shows one LcbFundViewPagerItem per entry
 * of dayOptions. Each tab loads from a URL that buildUrl makes from its day value. onCreateView
 * creates the items and makes the first one current. onPageSelected switches the current item,
 * reports analytics and loads the new tab through switchTypeCached. The fragment registers with
 * ConnectionChangeReceiver in onCreate, and skipToMain reloads the current tab while its list is
 * empty.
 */
package com.evtanix.android.bank.fragement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.IFundTabActivity;
import com.evtanix.android.bank.LcbHelpActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.LcbFundViewPagerItem;
import com.evtanix.android.bank.widget.TabPageIndicator;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财宝 Fragment
 * 
 * 
 */
@SuppressLint("HandlerLeak")
public class LcbFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, SkipCallback {

	/** 周期 */
	private static final String[] dayOptions = { "", "7", "14", "21", "30",
			"60" };

	/**
	 * 标题
	 */
	String[] tabTitles = null;

	/** 关闭按钮 */
	private ImageView closeButton = null;

	/** 帮助按钮 */
	private ImageView helpButton = null;

	/**
	 * 适配器
	 */
	private FragmentStatePagerAdapter pagerAdapter = null;

	/**
	 * 导航指示器
	 */
	private TabPageIndicator tabIndicator = null;

	/**
	 * 视图容器
	 */
	private ViewPager viewPager = null;

	/**
	 * Holds one item per dayOptions entry, at the same index as its pager position; nulled in
	 * onDestroyView and rebuilt in onCreateView.
	 */
	List pageItems = new ArrayList();

	LcbFundViewPagerItem currentItem = null;

	private int currentPage = 0;
	String currentDays = "";
	
	/**
	 * Cleared by refreshCurrent; while true, onCreateView gives the first item an
	 * LcbRefreshCallback.
	 */
	boolean needsInitialLoad = true;


	final String buildUrl(final String days) {
		// Also records days as currentDays. The page number stays a literal %s, and count comes
		// from a string resource, so for "7" the URL contains ?type=7&page=%s&count= followed by
		// that resource.
		currentDays = days;
		String url = "http://fund.example/interface/Net/lcb/"
				+ "?type=" + days + "&page=%s&count="
				+ this.getString(R.string.page_data_content_count_two);
		return url;
	}


	/**
	 * The first page has been requested, so the initial load is done and the refresh listener is
	 * not attached again.
	 */
	static void refreshCurrent(LcbFragment fragment) {
		fragment.needsInitialLoad = false;
	}


	@SuppressWarnings("rawtypes")

	@Override
	public final void skipToMain() {
		// Acts only while attached. A null or empty list on the current item is reloaded with the
		// current days, and a loaded list is kept.
		if (isAdded()) {
			List list = currentItem.getDataList();
			if (list == null || list.size() == 0) {
				currentItem.switchType(buildUrl(currentDays), currentDays);
			}
		}

	}


	@Override
	public void onClick(final View button) {
		switch (button.getId()) {
		case R.id.fund_close_button:// 关闭
			this.getActivity().finish();
			break;
		case R.id.fund_help_button:// 帮助
			Intent intent = new Intent(getActivity(), LcbHelpActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册网络连接状态改变监听器
		ConnectionChangeReceiver.getInstance().setListener(this);
		
		tabTitles = getResources().getStringArray(R.array.lcb_array_names);
	}


	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.lcb_main_layout, container, false);
		closeButton = (ImageView) v.findViewById(R.id.fund_close_button);
		helpButton = (ImageView) v.findViewById(R.id.fund_help_button);
		tabIndicator = (TabPageIndicator) v.findViewById(R.id.fund_tabs);
		viewPager = (ViewPager) v.findViewById(R.id.fund_pager);
		closeButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);

		if (getActivity() instanceof IFundTabActivity) {
			// Inside a tab activity the close button is hidden, and the caption below copies the
			// button's visibility.
			closeButton.setVisibility(View.GONE);
		} else {
			closeButton.setVisibility(View.VISIBLE);
		}
		v.findViewById(R.id.fund_close_caption).setVisibility(closeButton.getVisibility());

		int size = dayOptions.length;
		// onDestroyView nulls the list, so a recreated view starts a fresh one before the six
		// items are added.
		if (pageItems == null) {
			pageItems = new ArrayList();
		}
		for (int i = 0; i < size; i++) {
			LcbFundViewPagerItem item = new LcbFundViewPagerItem();
			pageItems.add(item);
		}

		pagerAdapter = new LcbPagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(this);
		// The first item is current at start, matching the pager's initial position 0.
		currentItem = (LcbFundViewPagerItem) pageItems.get(0);

		// Sends the same event id that onPageSelected sends for position 1.
		reportSimpleEvent("2101");
		if(needsInitialLoad){
			currentItem.setListener(new LcbRefreshCallback(this));
		}

		return v;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onDestroyView() {
		// Releases the pager, items and indicator and nulls them; onCreateView rebuilds all three.
		super.onDestroyView();
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager = null;
		}
		if (pageItems != null) {
			pageItems.clear();
			pageItems = null;
		}
		if (tabIndicator != null) {
			tabIndicator.release();
			tabIndicator.removeAllViews();

			tabIndicator = null;
		}

	}

	// ViewPager接口

	@Override
	public void onPageScrollStateChanged(final int state) {
		;
	}
	@Override
	public void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
		;
	}
	@Override
	public void onPageSelected(final int position) {
		// Position indexes pageItems and dayOptions in parallel.
		currentItem = (LcbFundViewPagerItem) pageItems.get(position);
		switch (position) {
		case 1:// 七天
			reportSimpleEvent("2101");
			break;
		case 2:// 十四天
			reportSimpleEvent("2102");
			break;
		case 3:// 二十一天
			reportSimpleEvent("2103");
			break;
		case 4:// 三十天
			reportSimpleEvent("2104");
			break;
		case 5:// 六十天
			reportSimpleEvent("2105");
			break;
		case 6:
			reportSimpleEvent("2106");
			break;
		case 0:
		default:
			break;
		}

		// Ends the previous page with uri currentPage − 1 before currentPage moves; for a move
		// from tab 2 to tab 3 the uri is "1".
		reportPageEnd(getActivity(), "1024", (currentPage - 1) + "");
		EventTracker.onResume(this.getActivity());
		currentPage = position;
		this.currentDays = dayOptions[position];
		// Loads through the cached path, while skipToMain calls switchType.
		currentItem.switchTypeCached(buildUrl(currentDays), currentDays);

	}


	@Override
	public void onPause() {
		// Set before super.onPause because BaseFragment.onPause reports them; on tab 0 the uri is
		// "-1".
		setPageName("1024");
		setPageUri((currentPage - 1) + "");
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() instanceof IFundTabActivity) {
			// Only runs inside a tab activity.
			FundTradeUtil.setTabVisible(Integer.valueOf(0));
		}

	}

}
