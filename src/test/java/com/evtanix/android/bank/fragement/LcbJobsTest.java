/*
 * Drives the LCB tab of the main screen under Robolectric and checks what its holding-period pages
 * show. openLcbTab clicks the tab, drains the main looper and waits until the LcbFragment's
 * current page has rows, and every test starts there. tapPeriodTab switches pages, and pageView
 * reaches views inside whichever page lcb.currentItem names at that moment. Results are read back
 * as view texts, started intents and the latest toast, and one test stops StandInServer before a
 * page switch and restarts it in a finally block.
 */
package com.evtanix.android.bank.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.List;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.LcbHelpActivity;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.LcbListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** LCB ranking by holding period and LCB help. */
@RunWith(RobolectricTestRunner.class)
public class LcbJobsTest {

    /** Main screen, then the LCB tab; returns when its first page shows rows. */
    static LcbFragment openLcbTab() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        ((RadioButton) main.findViewById(R.id.lcb_fragment)).performClick();
        // Idling runs the work the click posted, such as the fragment transaction, so the lookup
        // below can find the LCB fragment.
        shadowOf(Looper.getMainLooper()).idle();
        LcbFragment lcb = (LcbFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The boolean is dropped here; if no rows arrive, the test's own later assertions fail
        // instead.
        waitForRows(lcb);
        return lcb;
    }

    /**
     * Polls AppDriver.waitFor with a limit of 10000 until the current page's data list is non-null
     * and non-empty, and returns whether that happened; the null check comes first so size() never
     * runs on null.
     */
    static boolean waitForRows(final LcbFragment lcb) throws Exception {
        return AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return lcb.currentItem.getDataList() != null && lcb.currentItem.getDataList().size() > 0;
            }
        }, 10000);
    }

    static void tapPeriodTab(LcbFragment lcb, int index) {
        // The tab strip's first child holds one view per holding period, so index counts tabs from
        // 0: the tests use 4 for the 30-day page and 1 for the 7-day page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) lcb.getView().findViewById(R.id.fund_tabs)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View pageView(LcbFragment lcb, int id) {
        // currentItem is read on each call, so after a tab switch this finds the view in the newly
        // shown page.
        return lcb.currentItem.getView().findViewById(id);
    }

    @Test
    public void lcbTabRanksFundsByHoldingPeriodAndOpensTheFundPage() throws Exception {
        LcbFragment lcb = openLcbTab();
        assertEquals(View.GONE, lcb.getView().findViewById(R.id.fund_close_caption).getVisibility());
        String all = AppDriver.texts(lcb.currentItem.getView()).toString();
        // contains is used because the order of the first page's texts is not asserted; both funds
        // and the bracketed caption must appear somewhere.
        assertTrue(all, all.contains("招商理财7天债券A") && all.contains("华夏理财30天债券A") && all.contains("(06-14)"));

        tapPeriodTab(lcb, 4); // 30 days
        assertTrue(waitForRows(lcb));
        // The exact list shows that the 30-day page holds a single row: name, minimum amount,
        // yield and caption.
        assertEquals("[华夏理财30天债券A, 1000元起, 4.1000%, (06-14)]", AppDriver.texts(lcb.currentItem.getView()).toString());

        ListView list = (ListView) ((LcbListView) pageView(lcb, R.id.lcb_list_view)).getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1); // row 0 is the pull header
        // getNextStartedActivity returns the intent the item click started, carrying the fund's
        // code and name as extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalFundActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("000197", started.getStringExtra("code"));
        assertEquals("华夏理财30天债券A", started.getStringExtra("name"));
    }

    @Test
    public void helpIconShowsQuestionsAndAnswersFromTheAsset() throws Exception {
        LcbFragment lcb = openLcbTab();
        lcb.getView().findViewById(R.id.fund_help_button).performClick();
        FragmentActivity help = (FragmentActivity) AppDriver.followStartedActivity();
        assertTrue(help instanceof LcbHelpActivity);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView questions = (ExpandableListView) help.findViewById(R.id.list);
        assertEquals(4, questions.getExpandableListAdapter().getGroupCount());
        // Group 1 is expanded first because an ExpandableListView lays out child rows only for
        // expanded groups, so the answer text would otherwise not be among the texts.
        questions.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = AppDriver.texts(questions);
        assertTrue(shown.toString(), shown.contains("When can I redeem?")
                && shown.contains("After the holding period ends. The money reaches your card on the next working day."));
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void lastPageAndFailedRequestWithRetry() throws Exception {
        LcbFragment lcb = openLcbTab();
        // both LCB funds fit on one page: a pull-up says it is the last page
        AppDriver.pull((LcbListView) pageView(lcb, R.id.lcb_list_view), true);
        assertEquals("已经是最后一页!", ShadowToast.getTextOfLatestToast());

        // the server is down: the 7-day page offers a retry, which loads it once the server is back
        StandInServer.stop();
        // The finally restarts the server even if the wait fails, so later tests can still reach
        // it.
        try {
            tapPeriodTab(lcb, 1);
            // Fetched after the tap, so this retry button belongs to the 7-day page.
            final View retry = pageView(lcb, R.id.retry_button);
            assertTrue(AppDriver.waitFor(new AppDriver.Condition() {
                public boolean holds() {
                    return retry.isShown();
                }
            }, 10000));
        } finally {
            StandInServer.start();
        }
        // With the server back, one click on retry reloads the page, which then shows the 7-day
        // fund at 3.8000%.
        pageView(lcb, R.id.retry_button).performClick();
        assertTrue(waitForRows(lcb));
        assertEquals("[招商理财7天债券A, 1000元起, 3.8000%, (06-14)]", AppDriver.texts(lcb.currentItem.getView()).toString());
    }
}
