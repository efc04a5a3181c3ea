/*
 * Pull-to-refresh expandable message list that pulls only from the top. It builds a
 * MessageExpandableAdapter over itself, hides the group indicator, and expands every group again
 * after each data change. Read state lives on the MessageCenterBean objects the adapter holds.
 * markRead and markAllRead set that flag, save each bean through
 * MessageCenterProtocol.saveMessage, and notify the adapter. Listener setters and bean lookup
 * forward to the inner ExpandableListView or the adapter.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.evtanix.android.fundtrade.obj.MessageCenterBean;
import com.evtanix.android.fundtrade.protocol.MessageCenterProtocol;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息中心expendlist
 * 
 */
public class MessageCenterExpandableListView extends PullToRefreshExpandableListView {

	private MessageExpandableAdapter adapter = null;

	public MessageCenterExpandableListView(Context context) {
		super(context);
		initList();
	}

	public MessageCenterExpandableListView(Context context, int mode) {
		super(context);
		initList();
	}

	public MessageCenterExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initList();
	}

	private void initList() {

		setMode(Mode.PULL_FROM_START);
		// The adapter is given this view as well as the context.
		adapter = new MessageExpandableAdapter(this, getContext());

		((ExpandableListView) getRefreshableView()).setIndicatorBounds(0, 0);
		((ExpandableListView) getRefreshableView()).setGroupIndicator(null);
		((ExpandableListView) getRefreshableView()).setAdapter(adapter);

		// Expands whatever groups exist at construction; setData and the read markers repeat this
		// for later data.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			((ExpandableListView) getRefreshableView()).expandGroup(i);
		}
	}

	/**
	 * 更新全部消息为已读
	 */
	public final void markAllRead() {
		if (adapter != null) {
			// The map runs from group keys (cast to String) to lists of beans; every child of
			// every group is marked.
			Map childMap = (Map) adapter.getChildrenByGroup();
			if (childMap != null) {
				Set keySet = childMap.keySet();
				Iterator iterator = keySet.iterator();
				while (iterator.hasNext()) {
					String key = ((String) iterator.next());
					List<MessageCenterBean> msgList = (List<MessageCenterBean>) childMap.get(key);
					for (MessageCenterBean messageCenterBean : msgList) {
						messageCenterBean.setRead(true);
						// Each bean is saved separately as soon as it is marked.
						MessageCenterProtocol.saveMessage(messageCenterBean);
					}
				}
				// The adapter is notified once after all beans change, then every group is
				// expanded again as in setData.
				adapter.notifyDataSetChanged();
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					((ExpandableListView) getRefreshableView()).expandGroup(i);
				}
			}
		}
	}

	/**
	 * 标记某一条消息为已读
	 * 
	 * @param groupPosition
	 * @param childPosition
	 */
	public final void markRead(int groupPosition, int childPosition) {
		if (adapter != null) {
			// The bean is changed in place, so the adapter shows the new state without new data
			// being set.
			Object o = adapter.getChild(groupPosition, childPosition);
			MessageCenterBean messageCenterBean = (MessageCenterBean) o;
			messageCenterBean.setRead(true);
			adapter.notifyDataSetChanged();
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				((ExpandableListView) getRefreshableView()).expandGroup(i);
			}
			// Saved after the list is refreshed, so the row updates before the write happens.
			MessageCenterProtocol.saveMessage(messageCenterBean);
		}
	}

	/**
	 * 添加点击子项事件
	 * 
	 * @param onChildClickListener
	 */
	public final void setOnChildClickListener2(ExpandableListView.OnChildClickListener onChildClickListener) {
		((ExpandableListView) getRefreshableView()).setOnChildClickListener(onChildClickListener);
	}

	/**
	 * 添加点击组事件
	 * 
	 * @param onGroupClickListener
	 */
	public final void setOnGroupClickListener2(ExpandableListView.OnGroupClickListener onGroupClickListener) {
		((ExpandableListView) getRefreshableView()).setOnGroupClickListener(onGroupClickListener);
	}

	/**
	 * 添加数据
	 * 
	 * @param groupList
	 * @param childMap
	 */
	public final void setData(List groupList, Map childMap) {
		if (adapter != null) {
			// The group count may change with the new data, so the expand loop below reads the
			// count after the update.
			adapter.setData(groupList, childMap);
			adapter.notifyDataSetChanged();
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				((ExpandableListView) getRefreshableView()).expandGroup(i);
			}
		}
	}

	/**
	 * 完成刷新
	 */
	public final void completeRefresh() {
		// Ends the pull-to-refresh state once loading is done.
		super.onRefreshComplete();
	}

	/**
	 * 获取消息
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	public final MessageCenterBean getMessageBean(int groupPosition, int childPosition) {
		MessageCenterBean messageCenterBean = null;
		if (adapter != null) {
			// Returns null when no adapter exists.
			messageCenterBean = (MessageCenterBean) adapter.getChild(groupPosition, childPosition);
		}
		return messageCenterBean;
	}

}
