/*
 * Feeds an expandable list from a list of KnowledgeEntry objects. Each entry is one group, showing
 * its name and an icon that reflects its expanded state, and it has exactly one child row, showing
 * its description. getGroup and getChild return the same list element, so both rows read one
 * object. Group rows cache their views in a GroupViewHolder stored as the row's tag, while child
 * rows look up their text view each time.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class ExpandableKnowledgeAdapter extends BaseExpandableListAdapter {
   private LayoutInflater inflater = null;
   /**
    * Elements are cast to KnowledgeEntry; the list must not be null, since getGroupCount calls
    * size on it.
    */
   private List items;

   public ExpandableKnowledgeAdapter(Context context, List items) {
      this.items = items;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }

   /**
    * Ignores childPosition; each group's single child is the entry itself.
    */
   public Object getChild(int groupPosition, int childPosition) {
      return this.items.get(groupPosition);
   }

   public long getChildId(int groupPosition, int childPosition) {
      return (long)childPosition;
   }

   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      KnowledgeEntry entry = (KnowledgeEntry)this.getChild(groupPosition, childPosition);
      View view;
      if(convertView == null) {
         view = this.inflater.inflate(2130903157, (ViewGroup)null);
      } else {
         view = convertView;
      }

      ((TextView)view.findViewById(2131034152)).setText(entry.getDescription());
      return view;
   }

   public int getChildrenCount(int groupPosition) {
      return 1;
   }

   public Object getGroup(int groupPosition) {
      return this.items.get(groupPosition);
   }

   public int getGroupCount() {
      return this.items.size();
   }

   public long getGroupId(int groupPosition) {
      // Group ids are the entries' database ids, so they must be unique within the list for
      // hasStableIds to hold.
      return (long)((KnowledgeEntry)this.items.get(groupPosition)).getId();
   }

   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      KnowledgeEntry entry = (KnowledgeEntry)this.getGroup(groupPosition);
      GroupViewHolder holder;
      View view;
      if(convertView == null) {
         convertView = this.inflater.inflate(2130903159, (ViewGroup)null);
         holder = new GroupViewHolder(this, (byte)0);
         holder.titleView = (TextView)convertView.findViewById(2131034432);
         holder.iconView = (ImageView)convertView.findViewById(2131034792);
         convertView.setTag(holder);
         view = convertView;
      } else {
         view = convertView;
         holder = (GroupViewHolder)convertView.getTag();
      }

      holder.titleView.setText(entry.getName());
      if(isExpanded) {
         holder.iconView.setImageResource(2130837820);
      } else {
         holder.iconView.setImageResource(2130837821);
      }

      return view;
   }

   public boolean hasStableIds() {
      return true;
   }

   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return false;
   }

   /**
    * Stores the new list reference and triggers a redraw of the list.
    */
   public void setItems(List items) {
      this.items = items;
      this.notifyDataSetChanged();
   }
}
