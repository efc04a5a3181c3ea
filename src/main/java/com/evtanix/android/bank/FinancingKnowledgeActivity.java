/*
 * Shows question-and-answer lists for three topics in an expandable list, one topic per tab. The
 * topic number in knowledgeType picks the asset file, and loadQuestions restyles the tabs, reads
 * the file and rebuilds the questions list, which onClick then hands to the adapter. Expand and
 * collapse events record the open group positions per topic in expandedGroups. The starting topic
 * comes from the launch intent, and a loader is posted to run after layout.
 */
package com.evtanix.android.bank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.widget.ExpandableKnowledgeAdapter;
import com.evtanix.android.bank.widget.KnowledgeEntry;
import com.evtanix.android.fundtrade.util.AssetReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class FinancingKnowledgeActivity extends Activity implements
        View.OnClickListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupExpandListener {
    /**
     * Topic number, 1, 2 or 3; any other value loads the first topic's file without restyling the
     * tabs.
     */
    int knowledgeType = 1;
    @SuppressWarnings("rawtypes")
    Map expandedGroups = new HashMap();
    private View monetaryTab, fixedTab, tradeHelpTab;
    private Button backButton;
    private ExpandableKnowledgeAdapter adapter;
    private ExpandableListView listView;
    private List<KnowledgeEntry> questions;
    /**
     * Set from the "default" field of the loaded file; it stays -1 until a file has been parsed.
     */
    int defaultPosition = -1;
    private static final String dc = "3003";

    @Override
    public void onClick(View v) {
        if (v == monetaryTab) {
            // Reselecting the current tab does nothing; a change reloads the file and reattaches
            // the adapter so the list redraws with the new entries.
            if (knowledgeType != 1) {
                knowledgeType = 1;
                loadQuestions();
                adapter.setItems(questions);
                listView.setAdapter(adapter);
            }
        } else if (v == fixedTab) {
            if (knowledgeType != 2) {
                knowledgeType = 2;
                loadQuestions();
                adapter.setItems(questions);
                listView.setAdapter(adapter);
            }
        } else if (v == tradeHelpTab) {
            if (knowledgeType != 3) {
                knowledgeType = 3;
                loadQuestions();
                adapter.setItems(questions);
                listView.setAdapter(adapter);
            }
        } else if (v == backButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.financing_knowledge);

        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        // The type extra is read only when extras exist; otherwise topic 1 is shown.
        if (extra != null && !extra.isEmpty()) {
            knowledgeType = intent.getIntExtra(
                    "financingKnowledgeType", 1);
        }
        // find views
        monetaryTab = findViewById(R.id.monetary_fund);
        monetaryTab.setOnClickListener(this);
        fixedTab = findViewById(R.id.fixed_financing);
        fixedTab.setOnClickListener(this);
        tradeHelpTab = findViewById(R.id.trade_help);
        tradeHelpTab.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // Must run after the three tabs are found, since it recolors them, and before the adapter
        // is built from questions.
        loadQuestions();
        adapter = new ExpandableKnowledgeAdapter(this, questions);
        listView = (ExpandableListView) findViewById(R.id.knowledge);
        // Zero bounds and a null indicator hide the default expand arrow.
        listView.setIndicatorBounds(0, 0);
        listView.setGroupIndicator(null);
        listView.setOnGroupCollapseListener(this);
        listView.setOnGroupExpandListener(this);
        listView.setAdapter(adapter);
        // Posted so the loader runs after the list has been laid out, with the original extras and
        // intent.
        listView.post(new FinancingKnowledgeLoader(this, extra, intent));
    }

    private List<KnowledgeEntry> loadQuestions() {
        byte[] fileData = null;
        String fileName = null;
        switch (knowledgeType) {
        // Case 1 has no break and falls into default to pick its file, so default also serves
        // unknown types.
        case 1:
            ((TextView) monetaryTab.findViewById(R.id.tv_monetary_fund)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_checked));
            ((TextView) fixedTab.findViewById(R.id.tv_fixed_financing)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_unchecked));
            ((TextView) tradeHelpTab.findViewById(R.id.tv_trade_help)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_unchecked));
            monetaryTab.findViewById(R.id.indicator_monetary_fund).setVisibility(
                    View.VISIBLE);
            fixedTab.findViewById(R.id.indicator_fixed_financing).setVisibility(View.INVISIBLE);
            tradeHelpTab.findViewById(R.id.indicator_trade_help).setVisibility(
                    View.INVISIBLE);
        default:
            fileName = "financing_knowledge/monetary_fund.txt";
            break;
        case 2:
            ((TextView) monetaryTab.findViewById(R.id.tv_monetary_fund)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_unchecked));
            ((TextView) fixedTab.findViewById(R.id.tv_fixed_financing)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_checked));
            ((TextView) tradeHelpTab.findViewById(R.id.tv_trade_help)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_unchecked));
            monetaryTab.findViewById(R.id.indicator_monetary_fund).setVisibility(
                    View.INVISIBLE);
            fixedTab.findViewById(R.id.indicator_fixed_financing)
                    .setVisibility(View.VISIBLE);
            tradeHelpTab.findViewById(R.id.indicator_trade_help).setVisibility(
                    View.INVISIBLE);
            fileName = "financing_knowledge/fixed_financing.txt";
            break;
        case 3:
            ((TextView) monetaryTab.findViewById(R.id.tv_monetary_fund)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_unchecked));
            ((TextView) fixedTab.findViewById(R.id.tv_fixed_financing)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_unchecked));
            ((TextView) tradeHelpTab.findViewById(R.id.tv_trade_help)).setTextColor(
                    getResources().getColor(R.color.knowledge_tab_checked));
            monetaryTab.findViewById(R.id.indicator_monetary_fund).setVisibility(
                    View.INVISIBLE);
            fixedTab.findViewById(R.id.indicator_fixed_financing).setVisibility(
                    View.INVISIBLE);
            tradeHelpTab.findViewById(R.id.indicator_trade_help).setVisibility(
                    View.VISIBLE);
            fileName = "financing_knowledge/trade_help.txt";
            break;
        }
        // When the asset cannot be read, null is returned and the questions field keeps the
        // previous topic's entries, which onClick still passes to the adapter.
        fileData = AssetReader.readAssetBytes(this, fileName);
        if (fileData == null)
            return null;
        questions = new ArrayList<KnowledgeEntry>();
        // Decoded with the platform default charset.
        String fileStr = new String(fileData);
        JSONArray jsonArray;
        try {
            // Expected shape: an object with an int "default" and a "list" array of objects
            // holding "question" and "answer" strings.
            JSONObject jsonObject = new JSONObject(fileStr);
            defaultPosition = jsonObject.getInt("default");
            jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                KnowledgeEntry entry = new KnowledgeEntry();
                entry.setName(item.getString("question"));
                entry.setDescription(item.getString("answer"));
                questions.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questions;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is reported with this screen's event code; resume is reported without one.
        EventTracker.onPause(this, dc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onGroupCollapse(int groupPosition) {
        ArrayList<Integer> expanded = (ArrayList<Integer>) expandedGroups
                .get(knowledgeType);
        if (expanded != null && expanded.contains(groupPosition)) {
            // Integer.valueOf makes remove drop the matching value; remove(int) would drop the
            // entry at that index instead.
            expanded.remove(Integer.valueOf(groupPosition));
        }
        expandedGroups.put(knowledgeType, expanded);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onGroupExpand(int groupPosition) {
        ArrayList<Integer> expanded = (ArrayList<Integer>) expandedGroups
                .get(knowledgeType);
        // The first expansion of a topic creates its list; later expansions add a position only
        // once, so the list holds no duplicates.
        if (expanded == null) {
            expanded = new ArrayList<Integer>();
            expanded.add(groupPosition);
        } else if (!expanded.contains(groupPosition)) {
            expanded.add(groupPosition);
        }
        expandedGroups.put(knowledgeType, expanded);
    }
}
