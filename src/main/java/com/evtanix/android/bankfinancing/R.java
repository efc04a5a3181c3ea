package com.evtanix.android.bankfinancing;

public final class R {
}
