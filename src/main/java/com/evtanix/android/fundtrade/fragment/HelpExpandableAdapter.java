/*
 * Drives the help expandable list. getGroupView draws a fixed title row for each of the fragment's
 * three title indexes and a question row with an up or down arrow for every other index.
 * getChildView shows the description of that same entry as the answer. Group rows use two
 * different layouts and are inflated fresh on each call.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.KnowledgeEntry;

import java.util.List;

/**
 * One flat list mixes section titles, at the three group indexes held by the fragment, with
 * KnowledgeEntry items. Each item has exactly one child, its answer.
 */
public final class HelpExpandableAdapter extends BaseExpandableListAdapter {
    private List groups;
    private LayoutInflater inflater = null;
    final OpenAccountHelpFragment fragment;

    public HelpExpandableAdapter(OpenAccountHelpFragment aThis, Activity activity,
            List groupItems) {
        super();
        fragment = aThis;
        groups = groupItems;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Ignores the child index and returns the group entry itself, since the answer is read from
     * the same KnowledgeEntry as the question.
     */
    @Override
    public final Object getChild(int i, int j) {
        return groups.get(i);
    }

    @Override
    public final long getChildId(int i, int j) {
        // Is 0 in practice, as getChildrenCount reports one child for every group.
        return j;
    }

    @Override
    public final View getChildView(int groupIndex, int childIndex, boolean z,
            View convertView, ViewGroup viewGroup) {
        KnowledgeEntry item = (KnowledgeEntry) getChild(groupIndex, childIndex);
        // Reuses a recycled child view when one is given, which works because all child rows share
        // one layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.help_expandable_child, null);
        }

        TextView content = (TextView) convertView
                .findViewById(R.id.help_layout_content);
        content.setText(item.getDescription());
        return convertView;
    }

    @Override
    public final int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupIndex, boolean z, View convertView,
            ViewGroup viewGroup) {
        KnowledgeEntry help;
        View view = null;
        final HelpGroupViewHolder holder;

        // The three title checks come first, so a title index never reaches the KnowledgeEntry
        // cast below.
        if (groupIndex == fragment.firstGroupIndex) {
            view = inflater.inflate(R.layout.help_promote_layout, null);
            ((TextView) view.findViewById(R.id.help_title))
                    .setText("\u5173\u4e8e\u94f6\u884c\u7406\u8d22");
        } else if (groupIndex == fragment.secondGroupIndex) {
            view = inflater.inflate(R.layout.help_promote_layout, null);
            ((TextView) view.findViewById(R.id.help_title))
                    .setText("\u5f00\u6237\u76f8\u5173");
        } else if (groupIndex == fragment.thirdGroupIndex) {
            view = inflater.inflate(R.layout.help_promote_layout, null);
            ((TextView) view.findViewById(R.id.help_title))
                    .setText("\u94f6\u884c\u5361\u9a8c\u8bc1");
        } else {
            // Only non-title indexes are cast to KnowledgeEntry.
            help = (KnowledgeEntry) getGroup(groupIndex);
            // A new row is inflated even when convertView is given, so a recycled title row is
            // never filled in as a question row.
            view = inflater.inflate(R.layout.help_expandable_group, null);
            holder = new HelpGroupViewHolder(this);
            holder.questionView = (TextView) view
                    .findViewById(R.id.help_layout_question);
            holder.arrowView = (ImageView) view
                    .findViewById(R.id.help_expandView);
            view.setTag(holder);
            holder.questionView.setText(help.getName());

            // z is the expanded flag. The arrow points up while the answer is open and down while
            // it is closed.
            if (z)
                holder.arrowView.setImageResource(R.drawable.button_arrow_up);
            else
                holder.arrowView.setImageResource(R.drawable.button_arrow_down);
        }

        return view;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are the positions themselves, as getGroupId and getChildId return them directly.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows cannot be selected, so tapping an answer has no selection effect.
        return false;
    }
}
