/*
 * Exercises the My Funds screen, reached through the product list's myfund_btn, across its two
 * child pages: page 0 holds funds and page 1 holds favourite products. openMyFunds follows the
 * started activity and idles the looper, page picks a child fragment by index, rows waits until a
 * list both reports and lays out an exact number of rows, and menu long-presses a row and taps an
 * entry of the resulting AlertDialog. The first test builds state in order: it saves two
 * recommended funds, reopens the screen to see them with quotes, then sorts, moves and removes
 * them until the recommendations return.
 */
package com.evtanix.android.bank.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.LcbActivity;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.ProductDetailActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.manager.ProductListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

/** My Funds and My Products, reached from the product list's "My fund" button. */
@RunWith(RobolectricTestRunner.class)
public class MyFundJobsTest {

    private static FragmentActivity openMyFunds(FragmentActivity main) throws Exception {
        main.findViewById(R.id.myfund_btn).performClick();
        FragmentActivity my = (FragmentActivity) AppDriver.followStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        return my;
    }

    private static MyFundItemFragment page(FragmentActivity my, int index) {
        MyFundFragment f = (MyFundFragment) my.getSupportFragmentManager().findFragmentById(R.id.content);
        // The index follows the child fragment manager's list; the tests use 0 for the funds page
        // and 1 for the products page.
        return (MyFundItemFragment) f.getChildFragmentManager().getFragments().get(index);
    }

    /** The rows a page's list shows, once it shows the given number. */
    private static ListView rows(final MyFundItemFragment page, final int count) throws Exception {
        final ListView list = page.getListView();
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                // Both the adapter count and the child view count must match, so getChildAt on any
                // row up to count minus one returns a laid-out view.
                return list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() == count
                        && list.getChildCount() == count;
            }
        }, 10000);
        // The list is returned even if the wait timed out; the callers' assertions then fail.
        return list;
    }

    private static String rowName(ListView list, int row) {
        // The row's first text is taken as its name, matching the order asserted for fund rows.
        return AppDriver.texts(list.getChildAt(row)).get(0);
    }

    /** Long-press on a row, then an entry of its menu (0 remove, 1 move to top). */
    private static void menu(ListView list, int row, int entry) {
        list.getChildAt(row).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The entry's child view is passed along with its position, so the dialog's item listener
        // sees the same index as a real tap.
        menu.getListView().performItemClick(menu.getListView().getChildAt(entry), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean recommendationsShown(final View page) throws Exception {
        return AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                // Ready only once fund3_nav is visible and holds more than two characters, for
                // example a yield such as 2.3560%.
                return page.findViewById(R.id.fund3_nav).isShown()
                        && ((TextView) page.findViewById(R.id.fund3_nav)).getText().length() > 2;
            }
        }, 10000);
    }

    @Test
    public void myFundsFromRecommendationsSortedMovedAndRemoved() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        FragmentActivity my = openMyFunds(main);
        View empty = page(my, 0).getView();
        assertTrue(recommendationsShown(empty)); // no funds yet: the three money funds with the best yield
        String add = my.getString(R.string.add_button);
        // subList(1, 10) skips the page's first text and keeps nine: three blocks of add label,
        // fund name and yield, ordered by yield from 4.1000% down to 2.3560%.
        assertEquals(Arrays.asList(add, "华夏理财30天债券A", "4.1000%", add, "招商理财7天债券A", "3.8000%", add, "天弘现金宝货币", "2.3560%"),
                AppDriver.texts(empty).subList(1, 10));
        empty.findViewById(R.id.fund2_tab).performClick();
        // fund2_tab belongs to the second recommendation, so the started page carries that fund's
        // code.
        assertEquals("000805", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("code"));
        empty.findViewById(R.id.lcb_button).performClick();
        assertEquals(LcbActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Checking the first and third recommendations saves the 4.1000% and 2.3560% funds;
        // finishing and reopening makes the screen list them from storage.
        empty.findViewById(R.id.fund1_checkbox).performClick();
        empty.findViewById(R.id.fund3_checkbox).performClick();
        my.finish();

        // opened again: the two saved funds with the server's quotes (per 10k units, 7-day yield)
        my = openMyFunds(main);
        MyFundItemFragment funds = page(my, 0);
        ListView list = rows(funds, 2);
        // A row's texts run name, per-10k quote, 7-day yield, code and date.
        assertEquals(Arrays.asList("华夏理财30天债券A", "1.1230", "4.1000%", "000197", "2024-06-14"), AppDriver.texts(list.getChildAt(0)));
        // Checked after the rows appear, by which time the quote request's plain Dialog has been
        // shown and closed.
        assertTrue(loadingDialogShownAndDismissed());
        my.findViewById(R.id.text3).performClick(); // 7-day yield, ascending
        // Ascending by yield, the 2.3560% fund comes before the 4.1000% one.
        assertTrue(firstRowBecomes(list, "天弘现金宝货币"));
        assertNull(ShadowToast.getTextOfLatestToast()); // loads that succeed toast no error
        // After that sort the 30-day fund is row 1, so entry 1 moves it to row 0.
        menu(list, 1, 1); // move 华夏理财30天债券A to the top
        assertEquals("华夏理财30天债券A", rowName(list, 0));
        list.performItemClick(list.getChildAt(0), 0, 0); // a row opens the fund's page
        Intent fundPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalFundActivity.class.getName(), fundPage.getComponent().getClassName());
        assertEquals("000197", fundPage.getStringExtra("code"));

        // The idle lets the first removal settle; rows then waits for the single remaining row
        // before it is removed too.
        menu(list, 0, 0); // remove both: the recommendations come back
        shadowOf(Looper.getMainLooper()).idle();
        menu(rows(funds, 1), 0, 0);
        assertTrue(recommendationsShown(funds.getView()));
        // No saved money funds (fundType='1') remain in the financing store.
        assertEquals(0, MiddleProxy.fundDataBase.getFundInfos("financing", "fundType='1'").size());
    }

    /** The page's own loading dialog (a plain Dialog) showed while a request ran, and is gone. */
    private static boolean loadingDialogShownAndDismissed() {
        // Matching the exact class Dialog skips subclasses such as the AlertDialog menus; the
        // first plain Dialog found decides the result.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getClass() == Dialog.class) {
                return !d.isShowing();
            }
        }
        // False means no plain Dialog was ever shown.
        return false;
    }

    private static boolean firstRowBecomes(final ListView list, final String name) throws Exception {
        return AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                // childCount is checked first, so rowName never reads a missing row 0.
                return list.getChildCount() > 0 && name.equals(rowName(list, 0));
            }
        }, 10000);
    }

    @Test
    public void myProductsListsAFavouriteProductAndOpensIt() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        ProductListFragment products = ProductListJobsTest.openList(main);
        ((ListView) products.productList.getRefreshableView()).performItemClick(null, 2, 2);
        // The row at position 2 opens a product's detail; its id P240602 is asserted once it is
        // listed as a favourite.
        final FragmentActivity detail = (FragmentActivity) AppDriver.followStartedActivity();
        // The star is tapped only after the detail's name is filled, that is once the server's
        // data has arrived.
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return ((TextView) detail.findViewById(R.id.product_details).findViewById(R.id.product_name)).getText().length() > 0;
            }
        }, 10000);
        detail.findViewById(R.id.detail_image_favorite).performClick();
        detail.finish();

        FragmentActivity my = openMyFunds(main);
        my.findViewById(R.id.my_fund_switch).performClick(); // the products page
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 holds favourite products and must show exactly the one just starred.
        ListView list = rows(page(my, 1), 1);
        assertTrue(AppDriver.texts(list.getChildAt(0)).contains("建行乾元90天"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened detail receives the whole ProductListItem as a serializable extra, not just
        // its id.
        assertEquals("P240602", ((ProductListItem) opened.getSerializableExtra("ProductListItem")).getId());

        menu(list, 0, 0); // removed: the empty hint shows
        assertTrue(page(my, 1).getView().findViewById(R.id.empty_layout).isShown());
        // Removal also empties the financing store's saved products.
        assertEquals(0, MiddleProxy.fundDataBase.getCollectProducts("financing").size());
    }

    @Test
    public void failedQuoteRequestShowsAnError() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        // Stopped before the screen opens, so its first quote request fails; the finally restarts
        // the server for other tests.
        StandInServer.stop();
        try {
            FragmentActivity my = openMyFunds(main);
            final String error = my.getString(R.string.wel_query_error_msg);
            assertTrue(AppDriver.waitFor(new AppDriver.Condition() {
                public boolean holds() {
                    return error.equals(ShadowToast.getTextOfLatestToast());
                }
            }, 10000));
        } finally {
            StandInServer.start();
        }
    }
}
