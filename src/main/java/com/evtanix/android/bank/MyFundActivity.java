/*
 * Hosts MyFundFragment in the shared container. The "type" int extra is passed on as the
 * fragment's "type" argument, with 1 used when the extra is absent.
 */
package com.evtanix.android.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evtanix.android.bank.fragement.MyFundFragment;

/**
 * 我的基金，类型参数 type 传给 MyFundFragment（默认为1）
 */
public class MyFundActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity);

        Intent intent = getIntent();
        int requestType = intent.getIntExtra("type", 1);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        MyFundFragment myFundFragment = new MyFundFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", requestType);
        // The arguments are attached before the transaction commits, so they are already present
        // when the fragment is created.
        myFundFragment.setArguments(arguments);
        fragmentTransaction.replace(R.id.content, myFundFragment);
        // No back-stack entry is added here, so Back leaves the activity directly.
        fragmentTransaction.commit();
    }
}
