package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.MessageCenterBean;

import java.util.List;
import java.util.Map;

/**
 * 消息可扩展列表的 数据适配器
 */
final class MessageExpandableAdapter extends BaseExpandableListAdapter {
	
	final MessageCenterExpandableListView listView;
	
	private Context context = null;
	
	/**
	 * 日期列表
	 */
	private List groups = null;
	
	/**
	 * 消息
	 */
	private Map childrenByGroup = null;
	
	/**
	 * 构造函数
	 * 
	 * @param listView				消息列表
	 * @param context				上下文
	 */
	public MessageExpandableAdapter(MessageCenterExpandableListView listView, Context context) {
		this.listView = listView;
		
		this.context = context;
	}

	/**
	 * @return the datas 消息
	 */
	public final Object getChildrenByGroup() {
		return childrenByGroup;
	}
	
	/**
	 * 設置數據源
	 * 
	 * @param groups		// 日期
	 * @param childrenByGroup  // 该日期的所有消息
	 */
	public final void setData(List groups, Map childrenByGroup) {
		// Stores both references but does not notify. The list keeps its old rows until
		// notifyDataSetChanged is called.
		this.groups = groups;
		this.childrenByGroup = childrenByGroup;
	}
	
	/**
	 * 获取某条消息
	 * 
	 * @param groupPosition		日期
	 * @param childPosition		某日期下面的消息位置
	 * 
	 * @return 消息
	 */
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// The map is keyed by the group objects, and each value is a list of MessageCenterBean for
		// that group. A group with no entry in the map gives a null list and throws.
		return childrenByGroup == null ? null : (MessageCenterBean) ((List) childrenByGroup.get(groups.get(groupPosition))).get(childPosition);
	}

	/**
	 * 消息ID
	 * 
	 * @param groupPosition 组 / 日期
	 * @param childPosition 组中位置 / 某一天的消息位置
	 * 
	 * @return childPosition 消息ID
	 */
	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions, which is why hasStableIds returns false.
		return childPosition;
	}

	/**
	 * 获取某天中的的某条消息
	 * 
	 * @param groupPosition			日期
	 * @param childPosition			当天消息的位置
	 * @param isLastChild			是否最后一个消息
	 * @param convertView			消息视图
	 * @param parent				消息的父亲
	 * 
	 * @return 当天消息视图
	 */
	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
		}

		TextView titleTextView = (TextView) convertView.findViewById(R.id.message_center_item_title);
		TextView timeTextView = (TextView) convertView.findViewById(R.id.message_center_item_time);
		TextView contentTextView = (TextView) convertView.findViewById(R.id.message_center_item_content);
		
		// No null check is needed here: children are requested only for counts from
		// getChildrenCount, which needs the map to be set.
		MessageCenterBean message = (MessageCenterBean) ((List) childrenByGroup.get(groups.get(groupPosition))).get(childPosition);
		
		titleTextView.setText(message.getTitle());
		timeTextView.setText(message.getTime());
		contentTextView.setText(message.getContent());
		
		// 判斷消息是否讀取，設置相應的字體顏色
		if (message.isRead()) {
			titleTextView.setTextColor(Color.rgb(136, 136, 136));//已读消息，深灰色
		} else {
			titleTextView.setTextColor(Color.rgb(50, 50, 50));//未读消息，黑色
		}
		
		return convertView;
	}

	/**
	 * 获取某天的消息总数
	 * 
	 * @param groupPosition 日期
	 * 
	 * @return 消息总数
	 */
	@Override
	public final int getChildrenCount(int groupPosition) {
		// A null map gives zero children. When the map is set, groups must be set too, because the
		// key comes from groups.
		return childrenByGroup == null ? 0 : ((List) childrenByGroup.get(groups.get(groupPosition))).size();
	}

	/**
	 * 获取日期
	 * 
	 * @param groupPosition 组，日期在列表的位置
	 * 
	 * @return 日期
	 */
	@Override
	public final Object getGroup(int groupPosition) {
		// Group entries are expected to be Strings. getGroupView also casts them to CharSequence.
		return groups == null ? null : (String) groups.get(groupPosition);
	}

	/**
	 * 获取日期总数
	 * 
	 * @return 日期总数
	 */
	@Override
	public final int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	/**
	 * 日期项的id
	 * 
	 * @param groupPosition 组
	 * @return 返回日期的ID，groupPosition
	 */
	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获取日期视图
	 * 
	 * @param groupPosition		// 日期组的位置
	 * @param isExpanded		// 是否扩展
	 * @param convertView		// 日期视图，缓存
	 * @param parent			// 父视图
	 * 
	 * @return 日期视图
	 */
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item_title, null);
		}

		// The id must name a TextView in message_center_item_title, or setText below throws.
		TextView titleTextView = (TextView) convertView.findViewById(2131034432);
		
		titleTextView.setText((CharSequence) groups.get(groupPosition));
		
		return convertView;
	}

	/**
	 * id不固定
	 */
	@Override
	public final boolean hasStableIds() {
		return false;
	}

	/**
	 * 每条消息是否可以点击
	 *
	 */
	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child click listeners on the list fire.
		return true;
	}
	
}
