/*
 * Loads the user's messages, sorts them into today, yesterday and earlier groups, and shows them
 * in a pull-to-refresh expandable list, or an empty-state text when there are none. A request is
 * sent from onCreate and again on each pull down, and its result goes to a MessageCenterCallback
 * holding this fragment. The static helpers take the fragment as an argument, write its
 * messageGroups and messageMap fields and update its views. The two display helpers repost
 * themselves through uiHandler when called off the main thread. Tapping a message runs its action
 * and marks it read, the all-read button asks for confirmation first, and the customer service row
 * opens a feedback page.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.Browser;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.bank.widget.DialogBuilder;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.obj.MessageCenterBean;
import com.evtanix.android.fundtrade.protocol.MessageCenterProtocol;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.view.MessageCenterExpandableListView;
import com.evtanix.android.manager.FeedBackRequest;
import com.evtanix.android.manager.OperationProtocol;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageCenterFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, 
ExpandableListView.OnGroupClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2{
	private RelativeLayout customerServiceLayout = null;
	/**
	 * Tip on the customer service row; it is hidden as soon as that row is tapped.
	 */
	TextView feedbackTipView = null;	
	MessageCenterExpandableListView messageList = null;
	TextView emptyView = null;
	/**
	 * Group titles in display order; each title is a key into messageMap, whose value is that
	 * group's list of MessageCenterBean. Both stay null until groupMessages runs.
	 */
	List messageGroups = null;
	Map messageMap = null;
	
	/**
	 * 在主线程中刷新消息列表，没有消息时显示空提示
	 */
	static void showMessageList(MessageCenterFragment fragment) {
		// Views may only be touched on the main thread, so on any other thread the same work is
		// posted to uiHandler as a task.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			// The refresh indicator is stopped before the branch, so it ends whether or not there
			// are messages.
			fragment.messageList.completeRefresh();
			// A null group list, meaning nothing grouped yet, and an empty one both show the empty
			// view.
			if (fragment.messageGroups != null && fragment.messageGroups.size() != 0) {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.messageList.setVisibility(View.VISIBLE);
				fragment.messageList.setData(fragment.messageGroups, fragment.messageMap);
			} else {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.messageList.setVisibility(View.GONE);
			}
		} else {
			fragment.uiHandler.post(new RefreshMessageListTask(fragment));
		}
	}
	
	/**
	 * 按今天、昨天、更早对消息分组
	 */
	static void groupMessages(MessageCenterFragment fragment, Context context, List list) {
		// With a null context or list the fields keep their previous values, so the next
		// showMessageList shows the old groups.
		if (context != null && list != null) {
			Map groupMap = new HashMap();
			List todayList = new ArrayList();
			List yesterdayList = new ArrayList();
			List earlierList = new ArrayList();
			boolean hasEarlier = false;
			boolean hasYesterday = false;
			boolean hasToday = false;
			// Each time must be in "yyyy-MM-dd HH:mm:ss" and is rewritten in place on the bean, so
			// grouping the same beans a second time would parse an already shortened string.
			for (MessageCenterBean bean : (List<MessageCenterBean>) list) {
				int dayOffset = DateUtil.compareWithToday(DateUtil.parseDate(bean.getTime(),
						"yyyy-MM-dd HH:mm:ss"));
				// An offset of 0 means today and 1 means yesterday; any other value lands in the
				// earlier group. For example, a message at 14:05:30 today is shown as "14:05",
				// while an older one keeps only its month and day.
				if (dayOffset == 0) {
					bean.setTime(DateUtil.reformatDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
					todayList.add(bean);
					hasToday = true;
					continue;
				}
				if (dayOffset == 1) {
					bean.setTime(DateUtil.reformatDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
					yesterdayList.add(bean);
					hasYesterday = true;
					continue;
				}
				bean.setTime(DateUtil.reformatDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
				earlierList.add(bean);
				hasEarlier = true;
			}
			// Groups are added in the order today, yesterday, earlier, and only when at least one
			// message fell into them; if every message is older, the list has one group.
			List groups = new ArrayList();
			if (hasToday) {
				groups.add("今天");
				groupMap.put("今天", todayList);
			}
			if (hasYesterday) {
				groups.add("昨天");
				groupMap.put("昨天", yesterdayList);
			}
			if (hasEarlier) {
				groups.add("更早");
				groupMap.put("更早", earlierList);
			}
			// Both fields are replaced together, so the titles and the map always match.
			fragment.messageGroups = groups;
			fragment.messageMap = groupMap;
		}
	}
	
	/**
	 * 在主线程中结束刷新并提示请求失败
	 */
	static void showLoadFailed(MessageCenterFragment fragment) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			// An offline failure of the request sent from onCreate comes before the list exists.
			if (fragment.messageList != null) {
				fragment.messageList.completeRefresh();
			}
			// The fragment must still be attached here, because getActivity() is dereferenced.
			CustomToast.makeText(fragment.getActivity(), fragment.getActivity().getString(2131231510)).show();
		} else {
			fragment.uiHandler.post(new ShowMessageLoadErrorTask(fragment));
		}
	}
	
	/**
	 * Sends the message request unless the fragment is detached. In that case LogUtil.stop is
	 * called and nothing is sent.
	 */
	private void skipToMain() {
		if (!isAdded()) {
			LogUtil.stop();
			return;
		}
		MessageCenterProtocol protocol = new MessageCenterProtocol();
		protocol.requestMessages(getActivity(),new MessageCenterCallback(this));
	}
	
	@Override
	public final void onPullDownToRefresh() {
		skipToMain();
	}
	
	/**
	 * Pulling up does nothing; the list refreshes only on a pull down.
	 */
	@Override
	public final void onPullUpToRefresh() {
	}
	
	/**
	 * The bean is looked up before markRead, so the action runs for the tapped message. Returning
	 * false lets the list's default child click handling run as well.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (getActivity() != null) {
			FundTradeUtil.enableAllFlags();
			MobclickAgent.onEvent(getActivity(), "message_center_item_onclick");
			MessageCenterBean message = messageList.getMessageBean(groupPosition,childPosition);
			OperationProtocol operation = new OperationProtocol(getActivity());
			operation.protocolUrl(message.getAction());
			messageList.markRead(groupPosition, childPosition);
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goback:
			getFragmentManager().popBackStack();
			break;
		case R.id.all_read:
			MobclickAgent.onEvent(getActivity(), "message_center_all_read");
			// The dialog appears only while the list is visible, which means showMessageList found
			// at least one group. When the empty view is shown, the tap only logs the analytics
			// event.
			if (messageList.getVisibility() == View.VISIBLE) {
				Dialog markReadDialog = new DialogBuilder(getActivity(), (byte) 0)
				.setMessage("将所有消息标记为已读？")
				.setButtons(getResources().getString(R.string.cancel),getResources().getString(R.string.ok),new MarkAllReadDialogListener(this))
				.create();
				markReadDialog.setCancelable(true);
				markReadDialog.setCanceledOnTouchOutside(true);
				markReadDialog.show();
			}
			break;
		case R.id.customer_service:
			MobclickAgent.onEvent(getActivity(), "message_center_zxkf");
			// The feedback tip is hidden on screen and through FeedBackRequest before the browser
			// opens with the "feedback" extra.
			if (getActivity() != null) {
				feedbackTipView.setVisibility(View.GONE);
				FeedBackRequest.hideFeedBack(getActivity());
				Intent intent = new Intent(getActivity(), Browser.class);
				intent.putExtra("feedback", true);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When hosted outside FundTradeActivity, the tab bar is hidden.
		if(!(getActivity() instanceof FundTradeActivity)){
			FundTradeUtil.setTabVisible(View.GONE);
		}
		// The request starts before onCreateView, so its result can arrive before messageList
		// exists.
		skipToMain();
		FeedBackRequest request = new FeedBackRequest();
		FragmentActivity activity = getActivity();
		request.requstFeedBack(activity);
		// The listener is set after the request is sent.
		request.setOnFeedBackListener(new MessageFeedBackListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.messagecenter, container, false);
		ImageView goBackView = (ImageView) view.findViewById(R.id.goback);
		TextView allReadView = (TextView) view.findViewById(R.id.all_read);
		customerServiceLayout = (RelativeLayout) view.findViewById(R.id.customer_service);
		feedbackTipView = (TextView) view.findViewById(R.id.feedback_tip);
		messageList = (MessageCenterExpandableListView) view.findViewById(R.id.message_list);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		goBackView.setOnClickListener(this);
		allReadView.setOnClickListener(this);
		customerServiceLayout.setOnClickListener(this);
		messageList.setOnGroupClickListener2(this);
		messageList.setOnChildClickListener2(this);
		messageList.setOnRefreshListener(this);
		return view;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes group clicks, so tapping a group header neither collapses nor
		// expands it.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
