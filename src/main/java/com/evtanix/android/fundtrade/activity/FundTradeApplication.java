/*
 * Stores the Application object in a static field when the process starts, before any activity's
 * onCreate runs.
 */
package com.evtanix.android.fundtrade.activity;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class FundTradeApplication extends Application {
    private List activities = new ArrayList();

    private static FundTradeApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
