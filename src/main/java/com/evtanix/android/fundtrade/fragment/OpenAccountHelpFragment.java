/*
 * Help screen for opening an account. onCreate loads three lists of question-and-answer entries
 * from JSON text assets. onCreateView shows them in an ExpandableListView as one flat list of
 * three sections, and stores where each section header sits. The list goes to
 * HelpExpandableAdapter and group clicks go to HelpGroupClickListener, both built with this
 * fragment. The call row opens a confirm dialog with the service number, and back pops the back
 * stack.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.bank.widget.KnowledgeEntry;
import com.evtanix.android.fundtrade.util.AssetReader;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenAccountHelpFragment extends BaseFragment {

	private RelativeLayout callLayout = null;
	private ExpandableListView helpListView = null;


	private List fundKnowledge = null;
	private List accountKnowledge = null; // 开户知识
	private List bankKnowledge = null; // 银行相关知识

	/**
	 * Positions of the three section headers in the flat list, recalculated in every onCreateView.
	 */
	int firstGroupIndex = 0;
	int secondGroupIndex = 0;
	int thirdGroupIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity))
			FundTradeUtil.setTabVisible(View.GONE);
		// Each list is loaded once per fragment instance, so recreating the view from the back
		// stack reuses it.
		fundKnowledge = loadKnowledge("financing_knowledge/open_account_ijijin_about.txt");
		accountKnowledge = loadKnowledge("financing_knowledge/open_account_about.txt");
		bankKnowledge = loadKnowledge("financing_knowledge/open_account_checkbank_about.txt");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.open_account_help_list, container, false);

		ImageView backButton = (ImageView) view.findViewById(R.id.back_img);
		callLayout = (RelativeLayout) view.findViewById(R.id.call_layout);
		helpListView = (ExpandableListView) view.findViewById(R.id.help_list);

		backButton.setOnClickListener(this);
		callLayout.setOnClickListener(this);

		// The list is flat, with an empty KnowledgeEntry as the header before each of the three
		// sections. With 3 fund items and 4 account items, the headers sit at 0, 4 and 9.
		List fundItems = new ArrayList();
		fundItems.add(new KnowledgeEntry());
		fundItems.addAll(fundKnowledge);
		fundItems.add(new KnowledgeEntry());
		fundItems.addAll(accountKnowledge);
		fundItems.add(new KnowledgeEntry());
		fundItems.addAll(bankKnowledge);

		firstGroupIndex = 0;
		// With 5 fund items and 2 account items, the second header is at 6 and the third at 1 + 5
		// + 2 + 1 = 9.
		secondGroupIndex = fundKnowledge.size() + 1;
		thirdGroupIndex = 1 + fundKnowledge.size() + accountKnowledge.size() + 1;

		// A null indicator and zero bounds remove the default expand arrow from the group rows.
		helpListView.setGroupIndicator(null);
		HelpExpandableAdapter fundsSearchExpandableAdapter = new HelpExpandableAdapter(this, getActivity(), fundItems);
		helpListView.setIndicatorBounds(0, 0);
		helpListView.setAdapter(fundsSearchExpandableAdapter);
		helpListView.setOnGroupClickListener(new HelpGroupClickListener(this));

		return view;
	}

	/**
	 * 加载知识库
	 * 
	 * @param filePath
	 *            知识库文件路径
	 */
	private List loadKnowledge(String filePath) {
		// A missing or unreadable asset gives null rather than an empty list.
		byte[] bytes = AssetReader.readAssetBytes(getActivity(), filePath);
		if (bytes == null) {
			return null;
		}
		List list = new ArrayList();
		// Decodes with the platform default charset, which is UTF-8 on Android.
		String json = new String(bytes);
		try {
			JSONObject jsonObj = new JSONObject(json);
			// Expects an object with a "list" array whose elements each hold "question" and
			// "answer" strings; a missing key throws JSONException.
			JSONArray arr = jsonObj.getJSONArray("list");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				KnowledgeEntry knowLedge = new KnowledgeEntry();
				knowLedge.setName(obj.getString("question"));
				knowLedge.setDescription(obj.getString("answer"));
				list.add(knowLedge);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.back_img) {
			getFragmentManager().popBackStack();
		} else if (id == R.id.call_layout) {
			// 拨打电话
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			// The message is the service-time text followed by the number and a newline.
			dialog.setMessage(new StringBuilder()
					.append(getResources().getString(R.string.feedback_service_time))
					.append("4000-123-456")
					.append("\n")
					.toString());
			// The same number string is passed to CallServiceListener; the negative button only
			// dismisses.
			dialog.setPositiveButton(R.string.str_yes, new CallServiceListener(this, "4000-123-456"));
			dialog.setNegativeButton(R.string.str_no, new DismissDialogListener(this));
			dialog.create().show();

		}
	}
}
