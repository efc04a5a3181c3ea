/*
 * Caches a group row's title and icon views; the adapter fills it when inflating a row and stores
 * it as the row's tag.
 */
package com.evtanix.android.bank.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
   public ImageView iconView;
   public TextView titleView;
   final ExpandableKnowledgeAdapter adapter;

   private GroupViewHolder(ExpandableKnowledgeAdapter adapter) {
      this.adapter = adapter;
   }

   GroupViewHolder(ExpandableKnowledgeAdapter adapter, byte tag) {
      this(adapter);
   }
}
