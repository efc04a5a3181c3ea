/*
 * Hosts the help screen by placing a LcbHelpFragment into the shared fragment container; pressing
 * Back finishes the activity directly.
 */
package com.evtanix.android.bank;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evtanix.android.bank.fragement.LcbHelpFragment;

/**
 * 帮助页面
 * 
 */
public class LcbHelpActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, new LcbHelpFragment());
        // Because onBackPressed finishes the activity at once, Back never pops this entry on its
        // own; the whole screen closes instead.
        fragmentTransaction.addToBackStack("lcbHelpFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
