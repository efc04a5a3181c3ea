/*
 * Label and value pair that ZcpzUpdateChartRunnable copies into the bar chart's arrays.
 */
package com.evtanix.android.bank.fragement;

final class ZcpzPieItem {
    protected String label;
    final PersonalProductZcpzFragment fragment;
    protected float value;

    ZcpzPieItem(PersonalProductZcpzFragment fragment) {
        this.fragment = fragment;
    }
}
