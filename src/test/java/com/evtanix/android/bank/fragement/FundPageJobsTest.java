package com.evtanix.android.bank.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.GzChartView;
import com.evtanix.android.bank.widget.LcbListView;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.manager.FundInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A fund's page, adding/removing it in My Funds, the fund detail tabs, the income calculator. */
@RunWith(RobolectricTestRunner.class)
public class FundPageJobsTest {

    /** The fund page as the LCB list and My Funds start it (extras code and name). */
    private static PersonalHomeFragment open(String code, String name) throws Exception {
        // The server is started before the activity is built so the page's first requests reach
        // it.
        StandInServer.start();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalFundActivity.class);
        i.putExtra("code", code);
        i.putExtra("name", name);
        return shown(Robolectric.buildActivity(PersonalFundActivity.class, i).setup().get());
    }

    /**
     * The page is settled when it shows the empty/retry text, the new-fund view, or a chart in the
     * chart container; the wait result is not checked, so the assertions after it report a page
     * that never settled.
     */
    private static PersonalHomeFragment shown(FragmentActivity page) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        final PersonalHomeFragment f = (PersonalHomeFragment) page.getSupportFragmentManager().findFragmentById(R.id.content);
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return f.emptyText.isShown() || f.newFundView.isShown()
                        || f.chartContainer != null && f.chartContainer.getChildCount() > 0;
            }
        }, 10000);
        return f;
    }

    private static boolean waitUntil(AppDriver.Condition c) throws Exception {
        return AppDriver.waitFor(c, 10000);
    }

    /** Lays a chart out at phone size and draws it, as the screen would. */
    private static void draw(View chart) {
        // Exact 480x300 measure specs give the chart a fixed size, so layout and draw work on real
        // dimensions and fill in the summary texts.
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
    }

    private static String webUrl(View tab, int id) {
        // Idling first lets the tab click's posted work run before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) tab.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void fundPageShowsNetValueChartEstimateHoldingsAndNearNetValues() throws Exception {
        final PersonalHomeFragment f = open("000001", "华夏成长混合");
        // The first five texts of the normal view are net value, daily change, date, fund type and
        // fund size.
        assertEquals(java.util.Arrays.asList("1.2350", "0.82%", "(06-14)", "混合型", "45.60亿元"),
                AppDriver.texts(f.normalFundView).subList(0, 5));
        draw(f.chartContainer.getChildAt(0));
        // Before any touch the static chart texts show the range label and a percentage gain.
        assertEquals("区间收益", PersonalHomeFragment.chartYieldText.getText().toString());
        assertTrue(PersonalHomeFragment.chartDailyGainText.getText().toString().endsWith("%"));
        // dt "1": the fund is open to regular-investment plans
        assertEquals(View.VISIBLE, f.normalFundView.findViewById(R.id.personal_comfirm_dt_btn).getVisibility());

        f.periodYearRadio.performClick(); // another period: the chart is requested again
        // Changing the period clears and re-requests the chart, so the test waits for the
        // container to be filled again.
        assertTrue(waitUntil(new AppDriver.Condition() {
            public boolean holds() {
                return f.chartContainer.getChildCount() > 0;
            }
        }));

        f.tabGzRadio.performClick(); // intraday estimate and top-10 holdings
        assertTrue(waitUntil(new AppDriver.Condition() {
            public boolean holds() {
                return f.gzChartContainer.getChildCount() > 0 && f.stockListView1.getAdapter() != null;
            }
        }));
        assertTrue(f.gzChartContainer.getChildAt(0) instanceof GzChartView);
        draw(f.gzChartContainer.getChildAt(0));
        // The holdings list shows the top 10 stocks.
        assertEquals(10, f.stockListView1.getAdapter().getCount());

        f.tabNearRadio.performClick();
        assertEquals("http://fund.example/mobile/000001/nearnet.html", webUrl(f.tabContentLayout, R.id.personal_home_web));
    }

    @Test
    public void touchingTheNetValueChartShowsPercentLikeTheSummary() throws Exception {
        PersonalHomeFragment f = open("000001", "华夏成长混合");
        View chart = f.chartContainer.getChildAt(0);
        draw(chart);
        long t = SystemClock.uptimeMillis();
        // Coordinates (240,150) are the centre of the 480x300 chart and so lie inside the plotted
        // area; the chart is drawn again so the touched point updates the texts.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 150, 0)); // inside the plot
        draw(chart);
        assertFalse("区间收益".equals(PersonalHomeFragment.chartYieldText.getText().toString())); // the touched point's date
        assertTrue(PersonalHomeFragment.chartMarketValueText.getText().toString().endsWith("%"));
        assertTrue(PersonalHomeFragment.chartDailyGainText.getText().toString().endsWith("%"));
    }

    @Test
    public void favouriteIconAddsTheFundToMyFundsAndRemovesIt() throws Exception {
        // from the LCB tab's 7-day list to the fund's page
        LcbFragment lcb = LcbJobsTest.openLcbTab();
        LcbJobsTest.tapPeriodTab(lcb, 1);
        LcbJobsTest.waitForRows(lcb);
        ListView rows = (ListView) ((LcbListView) lcb.currentItem.getView().findViewById(R.id.lcb_list_view)).getRefreshableView();
        // The row at position 1 leads to fund 000805, which the database checks below look up.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        PersonalHomeFragment f = shown((FragmentActivity) AppDriver.followStartedActivity());

        f.favoriteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(f.getString(R.string.fund_add_to_myfund), ShadowToast.getTextOfLatestToast());
        // The favourite is stored in the "financing" table keyed by fund code.
        FundInfo saved = (FundInfo) MiddleProxy.fundDataBase.queryObjectById("financing", FundInfo.class, "000805");
        assertEquals("招商理财7天债券A", saved.getFundName());
        assertEquals("1", saved.getFundType()); // a money fund: listed on My Funds' fund page

        // A second tap on the same icon removes the fund, so the lookup then returns null.
        f.favoriteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(f.getString(R.string.fund_delete_from_myfund), ShadowToast.getTextOfLatestToast());
        assertNull(MiddleProxy.fundDataBase.queryObjectById("financing", FundInfo.class, "000805"));
    }

    @Test
    public void periodLinksOpenTheDetailTabsWithAssetAllocationAndWebPages() throws Exception {
        PersonalHomeFragment f = open("000001", "华夏成长混合");
        // The asset-allocation link replaces the home fragment in R.id.content with the product
        // detail fragment.
        f.getView().findViewById(R.id.personal_normal_zcpz).performClick(); // the asset-allocation link
        shadowOf(Looper.getMainLooper()).idle();
        final PersonalProductDetailFragment d = (PersonalProductDetailFragment) f.getActivity()
                .getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(View.VISIBLE, d.getView().findViewById(R.id.sell_btn).getVisibility()); // dt "1": the plan entry
        // Detail tabs sit in fragments by index: 0 product, 1 manager, 2 asset allocation, 3
        // performance.
        final PersonalProductZcpzFragment zcpz = (PersonalProductZcpzFragment) d.fragments.get(2);
        assertTrue(waitUntil(new AppDriver.Condition() {
            public boolean holds() {
                return zcpz.getView() != null && zcpz.headerText.getText().length() > 0
                        && zcpz.assetListView.getAdapter() != null;
            }
        }));
        assertEquals("2024-03-31", zcpz.headerText.getText().toString());
        draw(zcpz.pieChart);
        draw(zcpz.barChart);
        assertEquals(10, zcpz.assetListView.getAdapter().getCount());
        // The next button steps back one quarter, from 2024-03-31 to 2023-12-31.
        zcpz.nextButton.performClick(); // the quarter before
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2023-12-31", zcpz.headerText.getText().toString());

        d.getView().findViewById(R.id.radio_product).performClick();
        assertEquals("https://fund.example/mobile/000001/newcpxq.html", webUrl(((PersonalProductWebFragment) d.fragments.get(0)).getView(), 0x7f050396));
        d.getView().findViewById(R.id.radio_manager).performClick();
        assertEquals("https://fund.example/mobile/000001/newmanager.html", webUrl(((PersonalProductWebFragment) d.fragments.get(1)).getView(), 0x7f050396));
        d.getView().findViewById(R.id.radio_performance).performClick();
        assertEquals("https://fund.example/mobile/000001/sytj.html", webUrl(((PersonalProductWebFragment) d.fragments.get(3)).getView(), 0x7f050396));

        // The header's left button pops back to the fund's home fragment.
        d.getView().findViewById(R.id.main_head_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.getActivity().getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonalHomeFragment);
    }

    @Test
    public void moneyFundCalculatorComparesFundIncomeWithDeposit() throws Exception {
        PersonalHomeFragment f = open("000805", "招商理财7天债券A");
        draw(f.chartContainer.getChildAt(0));
        assertEquals("7-day yield: 3.8%", PersonalHomeFragment.chartMarketValueText.getText().toString());
        // The redeem button is hidden for this fund, while the plan button opens the calculator
        // dialog.
        assertEquals(View.GONE, f.redeemButton.getVisibility()); // dt "0": no plan button
        f.planButton.performClick();
        Dialog calc = ShadowDialog.getLatestDialog();
        View compute = calc.findViewById(R.id.personal_syjs_js_btn);
        ((EditText) calc.findViewById(R.id.personal_syjs_ammount_edit)).setText("10000");
        // Compute stays unclickable until both amount and days are filled in.
        assertFalse(compute.isClickable()); // no days yet
        ((EditText) calc.findViewById(R.id.personal_syjs_investment_duration_edit)).setText("30");
        assertTrue(compute.isClickable());
        compute.performClick();
        // 10000 x 3.8 % x 30 / 365 against the 0.35 % demand deposit
        assertEquals("31.23元", ((TextView) calc.findViewById(R.id.personal_syjs_yqsy_text)).getText().toString());
        assertEquals("2.88元", ((TextView) calc.findViewById(R.id.personal_syjs_yhhq_text)).getText().toString());
    }

    @Test
    public void unknownFundNewFundAndFailedRequestWithRetry() throws Exception {
        // The server has no data for this code, so the page shows its empty text.
        PersonalHomeFragment f = open("999999", "");
        assertEquals("数据为空", f.emptyText.getText().toString());

        f = open("006001", "华夏新锐成长混合"); // in subscription: the new fund's view and its first web tab
        assertEquals(java.util.Arrays.asList("2024-06-10", "-2024-06-28", "混合型", "50亿", "1.00"),
                AppDriver.texts(f.newFundView).subList(0, 5));
        assertEquals("http://fund.example/mobile/006001/newcpxq.html", webUrl(f.newTabContent, R.id.personal_home_web));

        // The finally block restarts the server even if the assertion fails, so the retry and
        // later tests can reach it.
        StandInServer.stop(); // the server is down: the page offers a retry
        final PersonalHomeFragment down;
        try {
            // No name extra is passed, so the name shown after the retry can only come from the
            // server.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalFundActivity.class).putExtra("code", "000011");
            down = shown(Robolectric.buildActivity(PersonalFundActivity.class, i).setup().get());
            assertEquals(f.getString(R.string.retry), down.emptyText.getText().toString());
        } finally {
            StandInServer.start();
        }
        // Tapping the retry text repeats the request, which now succeeds and shows the normal
        // view.
        down.emptyText.performClick();
        assertTrue(waitUntil(new AppDriver.Condition() {
            public boolean holds() {
                return down.normalFundView.isShown();
            }
        }));
        assertEquals("华夏大盘精选混合", down.fundNameText.getText().toString()); // the name comes from the server
    }
}
