/*
 * Robolectric tests that walk the holdings screens through the screen helpers imported from
 * FundJobScreens, and check the text the views render. One test opens a bond holding and checks
 * its figures. It then opens its transaction flow and a redemption detail, backs out twice, and
 * opens a money fund's second tab. The other test drops the network, pulls the daily list and
 * expects no change, then restores the network and expects more rows. Each list is reached inside
 * its SingleFundDetailListView wrapper through getRefreshableView.
 */
package com.evtanix.android.fundtrade.fragment;

import static com.evtanix.android.fundtrade.fragment.FundJobScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.fundtrade.view.SingleFundDetailListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Holdings, and one holding's daily income, transaction flow and dividend records. */
@RunWith(RobolectricTestRunner.class)
public class HoldingsJobsTest {

    /**
     * Looks the wrapper up again in the current page on every call, so a waitFor lambda that calls
     * this sees a list recreated after navigation.
     */
    private static ListView list(FragmentActivity a, int id) {
        return (ListView) ((SingleFundDetailListView) page(a).getView().findViewById(id)).getRefreshableView();
    }

    /** The texts of a list's rows, as its adapter draws them. */
    private static String rows(ListView l) {
        // Each row adds the toString of its text list, so a row reads as a bracketed list, e.g.
        // "[a, b, c]", with rows joined back to back.
        StringBuilder b = new StringBuilder();
        // Rows are built with a null convertView, so each is inflated fresh from the adapter,
        // whether or not it is on screen; an empty adapter gives "".
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            b.append(AppDriver.texts(l.getAdapter().getView(i, null, l)));
        }
        return b.toString();
    }

    @Test
    public void holdingsShowValueIncomeFlowsAndCarriedOverIncome() throws Exception {
        FragmentActivity main = holdings();
        // the ordinary funds' group with its total
        assertTrue(shown(main), shown(main).contains("￥15,305.00, 华夏成长混合, ￥9880.00, 000001, +880.00, "
                + "招商产业债券A, ￥5425.00, 217022, +285.00"));
        // The third argument of waitPage is text the page must show before the wait ends.
        tap(main, "招商产业债券A");
        waitPage(main, SingleFundDetailFragment.class, "2024-06-13");
        assertTrue(shown(main), shown(main).contains("[Back, 招商产业债券A, 217022, 市值, 份额, 5425.00, 5000.00, +284.90, "
                + "估算盈亏，含手续费0.10元, 农业银行(尾号0018)"));
        assertTrue(shown(main), shown(main).contains("1.0850, +0.21%, 2024-06-14, 5000.00, +11.25"));

        click(main, 2131034589); // transaction flow, newest first: the dividend paid, the redemption
        // The flow list fills in asynchronously, so the test polls for its three entries before
        // clicking positions 1 and 2.
        AppDriver.waitFor(() -> list(main, 2131034597).getCount() == 3, 15000);
        list(main, 2131034597).performItemClick(null, 1, 0);
        // The page is still the holding detail after the click, which shows that this row opened
        // no new page.
        assertTrue(page(main) instanceof SingleFundDetailFragment); // a dividend row opens nothing
        list(main, 2131034597).performItemClick(null, 2, 0);
        assertTrue(waitPage(main, TradeRedemptionDetailFragment.class, "20240605000102"));
        // Pops back from the redemption detail to the single-holding page, then waits for that
        // page without requiring any text.
        page(main).getFragmentManager().popBackStack();
        waitPage(main, SingleFundDetailFragment.class, null);

        // a money fund: balance and usable amount; its second tab lists the income carried over
        page(main).getFragmentManager().popBackStack();
        // The second pop leaves the single-holding page and returns to the holdings list, where
        // another fund can be tapped.
        waitPage(main, FundValueDetailFragment.class, null);
        tap(main, "天弘现金宝货币");
        waitPage(main, SingleFundDetailFragment.class, "余额, 可用");
        click(main, 2131034588);
        AppDriver.waitFor(() -> list(main, 2131034598).getCount() == 2, 15000);
        // The expected row is written with brackets because rows() appends each row's text list as
        // a whole.
        assertTrue(rows(list(main, 2131034598)), rows(list(main, 2131034598)).contains("[收益结转, 2024-05-31, 23.85份]"));
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone's height, so the list has room to be pulled
    public void offlinePullUpKeepsTheDailyRowsAndPageTwoLoadsLater() throws Exception {
        FragmentActivity main = holding("招商产业债券A");
        // The wrapper is kept as well as the inner list because AppDriver.pull acts on the
        // pull-to-refresh view, not on the ListView.
        SingleFundDetailListView daily = (SingleFundDetailListView) page(main).getView().findViewById(2131034596);
        AppDriver.waitFor(() -> list(main, 2131034596).getCount() > 1, 15000);
        // The row count from before going offline, compared at both later checks.
        int before = list(main, 2131034596).getCount();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same network can be restored after the offline pull.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is what the app's connectivity check sees as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver.pull(daily, true);
        // Runs the work the pull queued on the main looper, so any result of the offline pull
        // lands before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, list(main, 2131034596).getCount());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Same pull as the offline one; with the network back, the list must grow past the saved
        // count within the wait.
        AppDriver.pull(daily, true);
        assertTrue(AppDriver.waitFor(() -> list(main, 2131034596).getCount() > before, 15000));
    }
}
