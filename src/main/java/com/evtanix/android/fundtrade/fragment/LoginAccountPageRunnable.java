/*
 * After login, replaces the content container with a new MyAccountFragment, stores it in the
 * static FundTradeActivity.accountFragment, and adds the change to the back stack under
 * "myAccount". The commit allows state loss, so it does not throw if the activity has already
 * saved its state.
 */
package com.evtanix.android.fundtrade.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evtanix.android.fundtrade.activity.FundTradeActivity;

/**
 * 登录后跳转到我的账户页面
 * */
final class LoginAccountPageRunnable implements Runnable {

    /** 外部类引用 */
    final LoginFragment mymain;
    
    /**
     * 所在的Activity
     * */
    private final FragmentActivity activity;
    
    /**
     * 构造方法
     * */
    LoginAccountPageRunnable(LoginFragment mainFrg,FragmentActivity act) {
        mymain = mainFrg;
        activity=act;
    }

    @Override
    public final void run() {
        // Uses the activity given at construction, not the fragment's, so the transaction does not
        // depend on the fragment still being attached.
        FragmentManager fragmentManager=activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FundTradeActivity.accountFragment = new MyAccountFragment();
        // 替换内容区域的Fragment
        transaction.replace(2131034152, FundTradeActivity.accountFragment);
        // 并且加入到返回队列
        transaction.addToBackStack("myAccount");
        // 提交事务
        transaction.commitAllowingStateLoss();
    }

}
