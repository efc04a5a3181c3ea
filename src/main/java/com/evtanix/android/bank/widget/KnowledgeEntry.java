/*
 * Knowledge record mapped by the ORM annotations to the financingKnowledgeEntry table, with mId as
 * the key column; the adapter shows its name as a group title and its description as child text.
 */
package com.evtanix.android.bank.widget;

import com.evtanix.fund.database.orm.annotation.Id;
import com.evtanix.fund.database.orm.annotation.Table;

@Table(name = "financingKnowledgeEntry")
public final class KnowledgeEntry {
   private String description;
   @Id(column = "mId")
   private int id;
   private String name;

   public final String getDescription() {
      return this.description;
   }

   public final int getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final void setName(String name) {
      this.name = name;
   }
}
