package com.evtanix.android.bank;

import standin.StandInServer;

/**
 * Robolectric starts this in place of the app's Application (its Test-prefixed name): the stand-in
 * servers come up before the app starts, as a phone's servers are up before the app is opened.
 */
public class TestBankFinancingApplication extends BankFinancingApplication {

    @Override
    public void onCreate() {
        StandInServer.start();
        super.onCreate();
    }
}
