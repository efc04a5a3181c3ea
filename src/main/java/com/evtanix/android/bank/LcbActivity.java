/*
 * Shows LcbFragment as the whole content of a plain activity.
 */
package com.evtanix.android.bank;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evtanix.android.bank.fragement.LcbFragment;

/**
 * 理财宝列表页（不在首页tab中时使用），显示LcbFragment
 */
public class LcbActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The replace runs on every onCreate, including after a restore, so a restored fragment is
        // swapped for a new instance.
        fragmentTransaction.replace(R.id.content, new LcbFragment());
        fragmentTransaction.commit();
    }
}
