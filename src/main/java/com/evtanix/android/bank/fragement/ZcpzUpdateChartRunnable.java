/*
 * Runnable that displays the net-value entry at the given index. Its date label goes to the
 * header, its total value and its stock, bond and cash percentages go to the pie chart, and the
 * separate pie item list goes to the bar chart.
 */
package com.evtanix.android.bank.fragement;

import java.util.List;

final class ZcpzUpdateChartRunnable implements Runnable {
    private final int index;
    private final List list;
    private final List pieItems;
    final PersonalProductZcpzFragment fragment;

    ZcpzUpdateChartRunnable(PersonalProductZcpzFragment fragment, List backList, int listIndex, List pieList) {
        this.fragment = fragment;
        this.list = backList;
        this.index = listIndex;
        this.pieItems = pieList;
    }

    @Override
    public final void run() {
        // The index must be valid for the list, and each element must be a ZcpzNetValueItem.
        ZcpzNetValueItem valueItem = (ZcpzNetValueItem) this.list.get(this.index);
        this.fragment.headerText.setText(valueItem.dateLabel);
        // The center text is the total value with 亿 appended, so 12.5f gives "12.5亿". The three
        // percentages pair, in order, with CATEGORY_NAMES and CHART_COLORS.
        this.fragment.pieChart.setData(new StringBuilder(String.valueOf(valueItem.totalAssetValue)).append("亿").toString(), "资产净值", new float[]{valueItem.stockPercent, valueItem.bondPercent, valueItem.cashPercent}, PersonalProductZcpzFragment.CATEGORY_NAMES, PersonalProductZcpzFragment.CHART_COLORS);
        // Builds parallel arrays in which position i holds item i's value and label; an empty pie
        // list gives two empty arrays.
        float[] percentArray = new float[this.pieItems.size()];
        String[] labelArray = new String[this.pieItems.size()];
        for (int i = 0; i < this.pieItems.size(); i++) {
            percentArray[i] = ((ZcpzPieItem) this.pieItems.get(i)).value;
            labelArray[i] = ((ZcpzPieItem) this.pieItems.get(i)).label;
        }
        this.fragment.barChart.setData(percentArray, labelArray);
    }
}
