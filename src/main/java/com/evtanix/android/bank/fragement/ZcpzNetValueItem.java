/*
 * Plain holder for one dated net-value snapshot: a date label, a total asset value, and stock,
 * bond and cash percentages that ZcpzUpdateChartRunnable reads.
 */
package com.evtanix.android.bank.fragement;

final class ZcpzNetValueItem {
    protected float bondPercent;
    protected float cashPercent;
    protected String dateLabel;
    final PersonalProductZcpzFragment fragment;
    protected float stockPercent;
    protected float totalAssetValue;

    ZcpzNetValueItem(PersonalProductZcpzFragment fragment) {
        this.fragment = fragment;
    }
}
