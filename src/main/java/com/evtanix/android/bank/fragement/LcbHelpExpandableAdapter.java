/*
 * Feeds an ExpandableListView from a list of KnowledgeEntry objects. Each entry forms one group
 * that shows its name and an up or down arrow, and each group has exactly one child that shows the
 * same entry's description. Group rows are recycled through an LcbHelpGroupViewHolder kept in the
 * view's tag, while child rows are recycled but look up their text view on every call. Group ids
 * come from the entries' own ids, and no child can be selected.
 */
package com.evtanix.android.bank.fragement;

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

final class LcbHelpExpandableAdapter extends BaseExpandableListAdapter {
    final LcbHelpFragment fragment;
    private LayoutInflater inflater = null;
    private List items;

    public LcbHelpExpandableAdapter(LcbHelpFragment fragment, Context context, List list) {
        this.fragment = fragment;
        this.items = list;
        // The context is used only to fetch the platform layout inflater service and is not kept.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getGroupCount() {
        // The list is kept by reference, so when it changes, the caller must notify the adapter
        // before the counts and rows reflect the change.
        return this.items.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.items.get(groupPosition);
    }

    // Each group has a single child showing the same entry's description.
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return this.items.get(groupPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return ((KnowledgeEntry) this.items.get(groupPosition)).getId();
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Every child id is 0, the only child position. Because hasStableIds returns true, group
        // identity across data changes rests on each KnowledgeEntry's id.
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        KnowledgeEntry group = (KnowledgeEntry) getGroup(groupPosition);
        LcbHelpGroupViewHolder groupHolder;
        if (convertView == null) {
            // The view is inflated with a null parent, so layout parameters on the root of the
            // layout file are not applied.
            convertView = this.inflater.inflate(R.layout.hexin_yinghang_help_group, null);
            groupHolder = new LcbHelpGroupViewHolder(this, (byte) 0);
            groupHolder.titleView = (TextView) convertView.findViewById(R.id.titleId);
            groupHolder.iconView = (ImageView) convertView.findViewById(R.id.iconId);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (LcbHelpGroupViewHolder) convertView.getTag();
        }
        groupHolder.titleView.setText(group.getName());
        // The arrow is set on every call, in both branches, so a reused row never keeps another
        // group's expanded or collapsed arrow.
        if (isExpanded) {
            groupHolder.iconView.setImageResource(R.drawable.icon_up_arrow);
        } else {
            groupHolder.iconView.setImageResource(R.drawable.icon_down_arrow);
        }
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        KnowledgeEntry entry = (KnowledgeEntry) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.hexin_yingghang_help_child, null);
        }
        ((TextView) convertView.findViewById(R.id.intro)).setText(entry.getDescription());
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
