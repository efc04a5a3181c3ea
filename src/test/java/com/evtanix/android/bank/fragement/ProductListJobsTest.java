/*
 * Drives the product list on the main screen: paging by pulls, the term, amount and expert
 * filters, and the city picker with GPS locating. openList waits for a first page of 10 products,
 * and waitForList polls until loading is false and the list holds an exact number of products,
 * then asserts that number. The city screen is opened with the main activity paused by hand and
 * left with it resumed before the city label is read. The Geocoder shadow returns the addresses in
 * PlaceGeocoder.places, which located fills before it simulates a GPS fix.
 */
package com.evtanix.android.bank.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.R;
import com.evtanix.android.common.CityInfo;
import com.evtanix.android.manager.ProductListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

/** Browse, filter and page the bank product list; pick its city, with GPS locate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProductListJobsTest.PlaceGeocoder.class)
public class ProductListJobsTest {

    /** The phone's geocoder: every Geocoder the app makes finds the places set here. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static, so every Geocoder instance sees it; located replaces it with a single address.
         */
        static List<Address> places = new ArrayList<Address>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored; whatever list is set is returned.
            return places;
        }
    }

    /**
     * main and list are set by start() at the top of each test.
     */
    private FragmentActivity main;
    private ProductListFragment list;

    /** The product names the list shows, in order. */
    static List<String> names(ProductListFragment f) {
        ListView rows = (ListView) f.productList.getRefreshableView();
        List<String> out = new ArrayList<String>();
        // Walks the adapter's items rather than the laid-out children, so rows off screen count
        // too; items that are not a ProductListItem are skipped.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object o = rows.getAdapter().getItem(i);
            if (o instanceof ProductListItem) {
                out.add(((ProductListItem) o).getPnameshot());
            }
        }
        return out;
    }

    /** Main screen with the product list's first page shown. */
    static ProductListFragment openList(FragmentActivity main) throws Exception {
        // The product list is the fragment in R.id.content when the main screen opens.
        final ProductListFragment f = (ProductListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        waitForList(f, 10);
        return f;
    }

    static void waitForList(final ProductListFragment f, final int size) throws Exception {
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                // Both conditions are needed, because the size alone could match while a request
                // is still loading.
                return !f.loading && names(f).size() == size;
            }
        }, 15000);
        // Asserted again because the wait's result is not checked, so a timeout fails here.
        assertEquals(size, names(f).size());
    }

    private void start() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        list = openList(main);
    }

    private static void pick(View dropDown, int position) {
        ListView options = (ListView) dropDown.findViewById(R.id.list);
        // With a null view, only the position and id reach the drop-down's item listener.
        options.performItemClick(null, position, position);
    }

    /** The city bar, with the tab screen paused while the city list shows. */
    private Activity openCityList() throws Exception {
        main.findViewById(R.id.layout_city).performClick();
        // Pausing main here and resuming it in backFrom runs its pause and resume callbacks around
        // the city screen; the city label is read only after backFrom.
        new Instrumentation().callActivityOnPause(main);
        return AppDriver.followStartedActivity();
    }

    private void backFrom(Activity city) throws Exception {
        // The city screen must already be finishing, that is a row pick or close ended it.
        assertTrue(city.isFinishing());
        new Instrumentation().callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void located(Context app, String locality) {
        Address a = new Address(Locale.CHINA);
        a.setLocality(locality);
        a.setAdminArea("Zhejiang");
        // The geocoder reports this one address in Zhejiang, whatever the fix.
        PlaceGeocoder.places = Arrays.asList(a);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2595);
        fix.setLongitude(120.1712);
        // The shadowed LocationManager delivers the fix to listeners registered for GPS.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static CityInfo row(Activity city, int position) {
        return (CityInfo) ((ListView) city.findViewById(R.id.common_city_list)).getAdapter().getItem(position);
    }

    @Test
    public void browseFilterAndPageTheProductList() throws Exception {
        start();
        assertEquals("工银财富稳利35天", names(list).get(0));
        // pull up: page 2 is added below page 1, then the last page says so; pull down: page 1 again
        AppDriver.pull(list.productList, true);
        // 10 products from page 1 plus 1 from page 2 make 11.
        waitForList(list, 11);
        assertEquals("平安财富730天", names(list).get(10));
        AppDriver.pull(list.productList, true);
        // A pull-up after the last page shows a toast instead of loading.
        assertEquals("已经是最后一页!", ShadowToast.getTextOfLatestToast());
        AppDriver.pull(list.productList, false);
        // Pull-down reloads page 1 only, so the count drops back to 10.
        waitForList(list, 10);

        // term drop-down: under one month
        main.findViewById(R.id.layout_time).performClick();
        assertEquals(View.VISIBLE, list.timeDropDown.getVisibility());
        // Picking closes the drop-down and reloads the list with two matches.
        pick(list.timeDropDown, 1);
        assertEquals(View.GONE, list.timeDropDown.getVisibility());
        waitForList(list, 2);
        assertEquals(Arrays.asList("交银得利美元28天", "浦发同享21天"), names(list));

        // expert panel: any term, RMB, China Construction Bank; confirming shows the filter labels
        main.findViewById(R.id.layout_expert).performClick();
        main.findViewById(R.id.expert_option_button6).performClick();
        main.findViewById(R.id.expert_option_button16).performClick();
        // Option 3 of the bank list; confirming then reloads with all three choices.
        pick(main.findViewById(R.id.bank_option_view), 3);
        main.findViewById(R.id.expert_option_confirm_button).performClick();
        waitForList(list, 1);
        assertEquals(Arrays.asList("建行乾元90天"), names(list));
        // With any term chosen, the term bar shows its plain Term label.
        assertEquals("Term", ((TextView) main.findViewById(R.id.text_time)).getText().toString());
        assertEquals(View.GONE, list.expertDropDown.getVisibility());
    }

    @Test
    public void aFailedPageIsLoadedByTheNextPull() throws Exception {
        start();
        StandInServer.stop(); // page 2's request fails
        AppDriver.pull(list.productList, true);
        // Waits until the failed request has finished before the server comes back, so the next
        // pull makes a new request.
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return !list.loading;
            }
        }, 15000);
        StandInServer.start();
        AppDriver.pull(list.productList, true);
        // The retried pull loads page 2, giving 11.
        waitForList(list, 11);
    }

    @Test
    public void pickTheCityByLocatingThePhone() throws Exception {
        start();
        Activity city = openCityList();
        // no fix yet: the located-city row says so; tapping it locates the phone again
        assertEquals("Location failed", row(city, 1).cityName);
        ((ListView) city.findViewById(R.id.common_city_list)).performItemClick(null, 1, 1);
        // The fix comes after the tap, so the locating the tap started receives it.
        located(city.getApplication(), "Hangzhou");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hangzhou", AppDriver.texts(city.findViewById(R.id.common_city_list)).get(1));
        // Hangzhou is matched in the city list, which supplies its postal code 3100.
        assertEquals("3100", row(city, 1).postalCode);
        ((ListView) city.findViewById(R.id.common_city_list)).performItemClick(null, 1, 1);
        backFrom(city);
        assertEquals("Hangzhou", ((TextView) main.findViewById(R.id.text_city)).getText().toString());
        // Hangzhou's and the nationwide products
        waitForList(list, 7);
        // The seven products shown for Hangzhou include the first name checked and exclude the
        // second.
        assertTrue(names(list).contains("农银安心400天"));
        assertTrue(!names(list).contains("招行朝招金182天"));
        // The choice persists in the city preferences under postalcode.
        assertEquals("3100", main.getSharedPreferences("city", 0).getString("postalcode", null));
    }

    @Test
    public void cityScreenWithoutACachedCityListSurvivesAFix() throws Exception {
        start();
        ((BankFinancingApplication) main.getApplication()).setCachedList(null);
        // With no cached city list, the city screen must still handle a fix; closing it then keeps
        // 全国.
        Activity city = openCityList();
        located(city.getApplication(), "Hangzhou");
        shadowOf(Looper.getMainLooper()).idle();
        city.findViewById(R.id.common_locate_close_button).performClick();
        backFrom(city);
        assertEquals("全国", ((TextView) main.findViewById(R.id.text_city)).getText().toString());
    }

    @Test
    public void filterWithNoMatchesAndCityScreenEdges() throws Exception {
        start();
        // filters nothing matches show the empty view; another term brings the list back
        main.findViewById(R.id.layout_money).performClick();
        // Amount option 4 leaves two products; adding the under-one-month term below leaves none.
        pick(list.moneyDropDown, 4);
        waitForList(list, 2);
        main.findViewById(R.id.layout_time).performClick();
        pick(list.timeDropDown, 1);
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                // The empty view shows in dropDownContainer while the product list is hidden.
                return list.dropDownContainer.getVisibility() == View.VISIBLE;
            }
        }, 15000);
        assertEquals(View.GONE, list.productList.getVisibility());
        assertTrue(AppDriver.texts(list.dropDownContainer).contains(main.getString(R.string.dataempty)));
        main.findViewById(R.id.layout_time).performClick();
        // Term option 0 drops the term filter, so the two amount matches return and the empty view
        // hides.
        pick(list.timeDropDown, 0);
        waitForList(list, 2);
        assertEquals(View.GONE, list.dropDownContainer.getVisibility());

        // the phone's place is not in the city list: no postal code, so tapping it locates again
        Activity city = openCityList();
        located(city.getApplication(), "Lhasa");
        shadowOf(Looper.getMainLooper()).idle();
        // The located row shows the geocoded name even without a match in the city list.
        assertEquals("Lhasa", row(city, 1).cityName);
        ((ListView) city.findViewById(R.id.common_city_list)).performItemClick(null, 1, 1);
        assertTrue(!city.isFinishing());
        // a header row picks nothing; close leaves the city as it was
        ((ListView) city.findViewById(R.id.common_city_list)).performItemClick(null, 2, 2);
        assertTrue(!city.isFinishing());
        city.findViewById(R.id.common_locate_close_button).performClick();
        backFrom(city);
        // Neither tap chose a city, so the label keeps 全国.
        assertEquals("全国", ((TextView) main.findViewById(R.id.text_city)).getText().toString());
    }
}
