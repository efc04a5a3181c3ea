/*
 * Pull-to-refresh pinned-header list, pulling from both ends, that holds no adapter of its own.
 * The caller supplies an adapter through setAdapter2 and attaches scroll and item-click listeners
 * through setOnScrollListener2 and setHeaderAdapter. All of these forward to the inner
 * PinnedHeaderListView. completeRefresh ends the refresh state.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * 交易请求列表View
 * 
 */
public class TradeReqListView extends PullToRefreshPinnedHeaderListView {

	public TradeReqListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every constructor sets the same mode; the int argument of the third constructor is not
		// read.
		setMode(Mode.BOTH);
	}

	public TradeReqListView(Context context) {
		super(context);
		setMode(Mode.BOTH);
	}

	public TradeReqListView(Context context, int mode) {
		super(context);
		setMode(Mode.BOTH);
	}

	/**
	 * 获取ListView对象
	 * 
	 * @return
	 */
	public final ListView getListView() {
		// Gives callers the inner list as a ListView, for example to add headers or read
		// positions.
		return ((ListView) getRefreshableView());
	}

	/**
	 * 完成dataset更新
	 */
	public final void completeRefresh() {
		// Call after new data is applied so the pull-to-refresh indicator is hidden.
		super.onRefreshComplete();
	}

	/**
	 * 设置滚动监听
	 * 
	 * @param l
	 */
	public final void setOnScrollListener2(AbsListView.OnScrollListener l) {
		((PinnedHeaderListView) getRefreshableView()).setOnScrollListener(l);
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public final void setAdapter2(BaseAdapter adapter) {
		((PinnedHeaderListView) getRefreshableView()).setAdapter(adapter);
	}

	/**
	 * Sets the inner list's item-click listener; the argument is a
	 * PinnedHeaderListView.OnItemClickListener, not an adapter.
	 */
	public final void setHeaderAdapter(PinnedHeaderListView.OnItemClickListener adapter) {
		((PinnedHeaderListView) getRefreshableView()).setOnItemClickListener(adapter);
	}
}
