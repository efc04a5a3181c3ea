/*
 * Shows a help screen of question-and-answer pairs. onCreate reads a JSON asset into a list of
 * KnowledgeEntry items, and onCreateView hands that list to an expandable list adapter. The close
 * button finishes the hosting activity.
 */
package com.evtanix.android.bank.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.evtanix.android.fundtrade.util.AssetReader;
import com.evtanix.android.bank.widget.KnowledgeEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LcbHelpFragment
    extends BaseFragment
    implements View.OnClickListener
{

    private Button closeButton = null;
    private ExpandableListView helpList;
    private LcbHelpExpandableAdapter adapter;
    private List questions;

    public LcbHelpFragment()
    {
    }

    public void onClick(View view)
    {
        if (view == closeButton)
            getActivity().finish();
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        byte[] content = AssetReader.readAssetBytes(getActivity(), "lcb_help/lcb_help.txt");
        if (content == null) {
            return;
        } else {
            questions = new ArrayList();
            // The bytes are decoded with the platform default charset. The text must be a JSON
            // object whose "list" array holds objects with "question" and "answer" strings.
            String text = new String(content);
            try {
                JSONArray qalist = (new JSONObject(text)).getJSONArray("list");
                for (int i = 0; i < qalist.length(); i++) {
                    JSONObject questioninfo = qalist.getJSONObject(i);
                    KnowledgeEntry item = new KnowledgeEntry();
                    // The question becomes the entry's name and the answer becomes its
                    // description.
                    item.setName(questioninfo.getString("question"));
                    item.setDescription(questioninfo.getString("answer"));
                    questions.add(item);
                }

            } catch (JSONException jsonexception) {
                // A malformed entry stops the loop, so entries parsed before it stay in the list
                // and later ones are dropped.
                jsonexception.printStackTrace();
            }
            return;
        }

    }
    
    public android.view.View onCreateView
    (
            LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle
            )
    {
            View view = layoutinflater.inflate(0x7f03007c, viewgroup, false);
            closeButton = (Button)view.findViewById(0x7f05001c);
            closeButton.setOnClickListener(this);
            // questions is filled by onCreate, which runs before this method.
            adapter = new LcbHelpExpandableAdapter(this, getActivity(), questions);
            helpList = (ExpandableListView)view.findViewById(0x7f050027);
            // Clearing the indicator and zeroing its bounds removes the default expand arrow from
            // each group row.
            helpList.setGroupIndicator(null);
            helpList.setIndicatorBounds(0, 0);
            helpList.setAdapter(adapter);
            return view;
    }

}
