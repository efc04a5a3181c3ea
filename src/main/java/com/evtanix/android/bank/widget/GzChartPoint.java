/*
 * One chart data point: a label with x and y values, tied to its chart view.
 */
package com.evtanix.android.bank.widget;

public final class GzChartPoint {
   public String label;
   public double x;
   public double y;
   final GzChartView chartView;

   public GzChartPoint(GzChartView chartView) {
      this.chartView = chartView;
   }
}
