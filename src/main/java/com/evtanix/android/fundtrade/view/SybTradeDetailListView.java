/*
 * Pull-to-refresh pinned-header list, pulling from both ends. It creates a SybTradeAdapter on
 * construction and sets it on the inner PinnedHeaderListView. setData passes a history list, a
 * history map and a fund code to that adapter and redraws. completeRefresh ends the
 * pull-to-refresh state.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.util.List;
import java.util.Map;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * 带分组头的交易明细list<br>
 * 
 */
public class SybTradeDetailListView extends PullToRefreshPinnedHeaderListView {
	private SybTradeAdapter adapter = null;
	/**
	 * Stored in each constructor before initView, which builds the adapter with it.
	 */
	private Context context = null;

	public SybTradeDetailListView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public SybTradeDetailListView(Context context, int mode) {
		super(context);
		this.context = context;
		initView();
	}

	public SybTradeDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// Pulling from both ends lets callers reload from the top or load more at the bottom
		// through the library's refresh callbacks.
		setMode(Mode.BOTH);
		adapter = new SybTradeAdapter(context);
		((PinnedHeaderListView) getRefreshableView()).setAdapter(adapter);
	}

	/**
	 * 刷新数据
	 */
	public final void refreshAdapter() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * 完成数据刷新
	 */
	public final void completeRefresh() {
		super.onRefreshComplete();
	}

	/**
	 * 设置数据
	 * 
	 * @param historyList
	 * @param historyMap
	 * @param fundCode
	 */
	public final void setData(List historyList, Map historyMap, String fundCode) {
		if (adapter != null) {
			// The list and map are handed over together, then the adapter is notified so headers
			// and rows redraw as one update.
			adapter.setData(historyList, historyMap, fundCode);
			refreshAdapter();
		}
	}
}
