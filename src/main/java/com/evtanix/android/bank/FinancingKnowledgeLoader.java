/*
 * Copies the knowledge type from the intent into FinancingKnowledgeActivity. When asked, it
 * records the activity's default position as the only expanded group for that type.
 */
package com.evtanix.android.bank;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the knowledge type and the default expanded item from the intent.
 * 
 */
final class FinancingKnowledgeLoader implements Runnable {
    final FinancingKnowledgeActivity activity;
    private final Bundle bundle;
    private final Intent intent;

    FinancingKnowledgeLoader(FinancingKnowledgeActivity activity, Bundle bundle,
            Intent intent) {
        this.activity = activity;
        this.bundle = bundle;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // A null or empty bundle skips everything. The bundle only gates the work, and the values
        // themselves come from the intent, with type 1 if the extra is absent.
        if (this.bundle != null && !this.bundle.isEmpty()) {
            activity.knowledgeType = this.intent.getIntExtra(
                    "financingKnowledgeType", 1);
            // A defaultPosition of -1 skips this. Otherwise the new list replaces any stored one:
            // type 2 with default 3 stores [3] under key 2.
            if (this.intent.getBooleanExtra("showDefault", false)
                    && this.activity.defaultPosition != -1) {
                List<Integer> tmpList = new ArrayList<Integer>();
                tmpList.add(this.activity.defaultPosition);
                this.activity.expandedGroups.put(this.activity.knowledgeType,
                        tmpList);
            }
        }
    }
}
