/*
 * Shows a help screen of question-and-answer entries read from JSON asset files, with a header row
 * that opens a call dialog. onCreate reads the "help_tip" argument, and for type 7 a sub-type as
 * well, to pick two or three asset files. loadKnowledge parses each file into a list of
 * KnowledgeEntry items. onCreateView joins the lists into one list for TipExpandableAdapter, with
 * a blank KnowledgeEntry in front of each section. It records where each section starts in
 * helpIndex, otherSectionIndex and anotherSectionIndex.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.bank.widget.KnowledgeEntry;
import com.evtanix.android.fundtrade.util.AssetReader;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助
 * 
 */
public class TipFragment extends BaseFragment{
	private RelativeLayout helpLayout = null;
	private ExpandableListView helpListView = null;
	/**
	 * Stay null until onCreate loads them; anotherList is loaded only for help type 9.
	 */
	private List knowledgeList = null;
	private List otherList = null;
	private List anotherList = null;
	
	/**
	 * Positions of the blank header entries in the combined help list; they are package-private,
	 * so other classes in the package can read them.
	 */
	int helpIndex = 0;
	int otherSectionIndex = 0;
	int anotherSectionIndex = 0;
	/**
	 * helpType stays 1 when there are no arguments or the key is missing, and helpSubType stays -1
	 * unless type 7 reads it.
	 */
	int helpType = 1;
	int helpSubType = -1;
	
	/**
	 * Returns null when the asset cannot be read. Otherwise it expects an object with a "list"
	 * array of question/answer objects. A JSON error stops the loop but keeps the entries already
	 * added, so the result can be partial or empty.
	 */
	private List loadKnowledge(String fileName) {
		List knowledgeList = null;
		byte[] dataBytes = AssetReader.readAssetBytes(getActivity(), fileName);
		if (dataBytes != null) {
			knowledgeList = new ArrayList();
			// Decoded with the platform default charset.
			String jsonContent = new String(dataBytes);
			try {
				JSONObject jsonObject = new JSONObject(jsonContent);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					KnowledgeEntry knowLede = new KnowledgeEntry();
					knowLede.setName(object.getString("question"));
					knowLede.setDescription(object.getString("answer"));
					knowledgeList.add(knowLede);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return knowledgeList;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.back) {// 返回按钮，删除当前fragment,返回上一个fragment
			getFragmentManager().popBackStack();
		}else if(id == R.id.help_tip_layout){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			StringBuilder messageBuilder = new StringBuilder();
			messageBuilder.append(getResources().getString(R.string.call_phone_tip));
			messageBuilder.append("400-000-0000");
			messageBuilder.append("\n");
			builder.setMessage(messageBuilder.toString());
			builder.setPositiveButton(R.string.connect_network, new CallServiceListener(this, "400-000-0000"));
			builder.setNegativeButton(R.string.cancel, new TipDismissClickListener(this));
			builder.create().show();			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		Bundle bundle = getArguments();
		// Without arguments all lists stay null, and onCreateView only logs instead of building
		// the list.
		if (bundle != null) {
			helpType = bundle.getInt("help_tip", 1);
			if (1 == helpType) {//普通基金买入
				knowledgeList = loadKnowledge("financing_knowledge/buy_trade_help.txt");
				otherList = loadKnowledge("financing_knowledge/buy_trade_safe.txt");
			}else if (8 == helpType) {// 认买
				knowledgeList = loadKnowledge("financing_knowledge/ren_buy_trade_help.txt");
				otherList = loadKnowledge("financing_knowledge/ren_buy_trade_other.txt");
			} else if(2 == helpType) {// 赎回
				knowledgeList = loadKnowledge("financing_knowledge/redemption_trade_help.txt");
				otherList = loadKnowledge("financing_knowledge/redemption_trade_other.txt");
			} else if(5 == helpType){// 理财宝赎回
				knowledgeList = loadKnowledge("financing_knowledge/lcb_redemption_trade_help.txt");
				otherList = loadKnowledge("financing_knowledge/lcb_redemption_trade_other.txt");
			} else if(6 == helpType){// 生意宝
				knowledgeList = loadKnowledge("financing_knowledge/syb_help.txt");
				otherList = loadKnowledge("financing_knowledge/syb_trade_help.txt");
			} else if(7 == helpType){// 定投
				// getInt returns 0 if the key is missing; a sub-type that matches none of the
				// listed constants leaves both lists null.
				helpSubType = bundle.getInt(ResponseCode.DT_TYPE_KEY);
				if(ResponseCode.DT_PLAN == helpSubType){
					knowledgeList = loadKnowledge("financing_knowledge/dt_plan_trade_help.txt");
					otherList = loadKnowledge("financing_knowledge/dt_plan_trade_other.txt");
				}else if(ResponseCode.DT_BUY == helpSubType || ResponseCode.DT_START == helpSubType){
					knowledgeList = loadKnowledge("financing_knowledge/dt_trade_other.txt");
					otherList = loadKnowledge("financing_knowledge/dt_trade_help.txt");
				}else if(ResponseCode.DT_MODIFY_DATE == helpSubType || ResponseCode.DT_MODIFY_METHOD == helpSubType || ResponseCode.DT_STOP == helpSubType){
					knowledgeList = loadKnowledge("financing_knowledge/dt_method_trade_other.txt");
					otherList = loadKnowledge("financing_knowledge/dt_method_trade_help.txt");
				}
			} else if(3 == helpType){// 基金转换
				knowledgeList = loadKnowledge("financing_knowledge/convert_trade_help.txt");
				otherList = loadKnowledge("financing_knowledge/convert_trade_other.txt");
			} else if(4 == helpType){// 分红
				knowledgeList = loadKnowledge("financing_knowledge/dividend_trade_help.txt");
				otherList = loadKnowledge("financing_knowledge/dividend_trade_other.txt");
			} else if(9 == helpType){// 基金估值
				knowledgeList = loadKnowledge("financing_knowledge/fundValue_detail_help.txt");
				otherList = loadKnowledge("financing_knowledge/fundValue_detail_other_help.txt");
				anotherList = loadKnowledge("financing_knowledge/fundValue_detail_another_help.txt");
			}else{
				knowledgeList = loadKnowledge("financing_knowledge/buy_trade_safe.txt");
				otherList = loadKnowledge("financing_knowledge/buy_trade_help.txt");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help, container, false);
		TextView titleTextView = (TextView) view.findViewById(R.id.fundName);
		titleTextView.setText("帮助");
		ImageView backImageView = (ImageView) view.findViewById(R.id.back);
		backImageView.setOnClickListener(this);
		helpLayout = (RelativeLayout) view.findViewById(R.id.help_tip_layout);
		helpListView = (ExpandableListView) view.findViewById(R.id.listView_help_tip);
		helpLayout.setOnClickListener(this);
		
		// Needs a non-empty knowledgeList and a non-null otherList; otherwise the list view is
		// left without an adapter.
		if(knowledgeList == null || knowledgeList.size() ==0 || otherList == null ){
			Log.e("HelpFragment", "the data is null");
		}else{
			// Layout example: with 3 knowledge, 2 other and 4 extra entries, the headers sit at 0,
			// 4 and 7, the sections at 1-3, 5-6 and 8-11, and the total size is 12.
			List helpList = new ArrayList();// 知识帮助组装列表
			KnowledgeEntry knowlege = new KnowledgeEntry();
			helpList.add(knowlege);
			helpList.addAll(knowledgeList);
			int size = knowledgeList.size();
			helpIndex = 0;
			
			if (otherList != null && otherList.size() != 0) {
				helpList.add(new KnowledgeEntry());
				helpList.addAll(otherList);
				// The header for this section comes right after the first header and the knowledge
				// entries, at size + 1.
				otherSectionIndex = size + 1;
			}
			
			if (anotherList != null && anotherList.size() != 0) {
				helpList.add(new KnowledgeEntry());
				helpList.addAll(anotherList);
				// Index of the last header, counted back from the end: with 12 items and 4 extra
				// entries, 12-4-1 = 7.
				anotherSectionIndex = helpList.size() - anotherList.size() - 1;
			}

			// Removes the default group arrow and gives it zero bounds.
			helpListView.setGroupIndicator(null);
			TipExpandableAdapter adapter = new TipExpandableAdapter(this, getActivity(), helpList);
			helpListView.setIndicatorBounds(0, 0);
			helpListView.setAdapter(adapter);
			helpListView.setOnGroupClickListener(new TipGroupClickListener(this));
		}
		return view;
	}
}
