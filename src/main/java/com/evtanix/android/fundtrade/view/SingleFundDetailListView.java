/*
 * Pull-to-refresh list, pulling from both ends, that wraps a SingleFundDetailAdapter built with
 * this view and the context. setData and clear change the adapter's data while holding a private
 * lock and then notify the adapter. getItemAt and addFooter forward to the adapter and the inner
 * ListView.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtanix.android.fundtrade.obj.FundValueBean;

import java.util.List;

/**
 * 单只基金详情列表
 * 
 */
public class SingleFundDetailListView extends PullToRefreshListView {
	private Context context = null;
	private SingleFundDetailAdapter adapter = null;
	/**
	 * Zero-length array used only as a monitor, so setData and clear do not overlap when called
	 * from different threads.
	 */
	private byte[] lock = new byte[0];

	public SingleFundDetailListView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public SingleFundDetailListView(Context context, int mode) {
		super(context);
		this.context = context;
		initView();
	}

	public SingleFundDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		setMode(Mode.BOTH);

		adapter = new SingleFundDetailAdapter(this, context);
		((ListView) getRefreshableView()).setAdapter(adapter);
	}

	/**
	 * 刷新数据
	 */
	public final void refreshAdapter() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 * 
	 * @param mSqbBeans	
	 * @param navTime
	 * @param bean
	 */
	public final void setData(List mSqbBeans, String navTime, FundValueBean bean) {
		if (adapter != null) {
			synchronized (lock) {
				// Passes the list, the navTime text and the FundValueBean to the adapter, then
				// redraws inside the same lock.
				adapter.setData(mSqbBeans, navTime, bean);
				refreshAdapter();
			}
		}
	}

	/**
	 * 清空数据
	 */
	public final void clear() {
		if (adapter != null) {
			synchronized (lock) {
				// Clears the adapter's package-visible items field directly rather than through
				// setData.
				adapter.items = null;
				refreshAdapter();
			}
		}
	}

	/**
	 * 获取Item对象
	 * 
	 * @param position
	 * @return
	 */
	public final Object getItemAt(int position) {
		// Returns null when no adapter exists; otherwise this is the adapter's own getItem result.
		return adapter != null ? adapter.getItem(position) : null;
	}

	/**
	 * 添加list footer
	 * 
	 * @param footerView
	 */
	public final void addFooter(View footerView) {
		((ListView) getRefreshableView()).addFooterView(footerView);
	}
}
