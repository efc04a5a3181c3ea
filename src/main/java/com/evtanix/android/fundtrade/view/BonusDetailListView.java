/*
 * Pull-to-refresh list, pulling from both ends, that owns a BonusAdapter. Each constructor stores
 * the context and builds the adapter. setBonusList hands a new list to the adapter and makes the
 * rows redraw.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 分红历史明细list
 * 
 */
public class BonusDetailListView extends PullToRefreshListView {
	private BonusAdapter adapter = null;
	private Context context = null;

	public BonusDetailListView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BonusDetailListView(Context context, int mode) {
		super(context);
		this.context = context;
		initView();
	}

	public BonusDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * The context must be stored before this runs, because the adapter is built with it.
	 */
	private void initView() {
		setMode(Mode.BOTH);
		adapter = new BonusAdapter(context);
		((ListView) getRefreshableView()).setAdapter(adapter);
	}

	/**
	 * 刷新数据
	 */
	public final void refreshAdapter() {
		// Notifying makes the inner ListView ask the adapter again for its count and rows.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 * 
	 * @param bonusList
	 */
	public final void setBonusList(List bonusList) {
		// The adapter is replaced and notified together, so the list never shows a stale count for
		// new data.
		if (adapter != null) {
			adapter.setBonusList(bonusList);
			refreshAdapter();
		}
	}
}
