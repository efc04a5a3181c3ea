package com.evtanix.android.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.widget.ProductListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The issuing bank's branches near the phone, on the map. */
@RunWith(RobolectricTestRunner.class)
public class BranchMapJobsTest {

    private static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void branchesOfTheIssuingBankNearThePhone() throws Exception {
        // the main screen's product list, the detail of 建行乾元90天, then its map icon
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        final ListView list = (ListView) ((ProductListView) main.findViewById(R.id.product_list)).getRefreshableView();
        AppDriver.waitFor(() -> list.getCount() > 2, 15000);
        list.performItemClick(null, 2, 2);
        final FragmentActivity detail = (FragmentActivity) AppDriver.followStartedActivity();
        AppDriver.waitFor(() -> ((TextView) detail.findViewById(R.id.product_name)).getText().length() > 0, 15000);
        detail.findViewById(R.id.detail_image_map).performClick();
        final BFinancingMapActivity map = (BFinancingMapActivity) AppDriver.followStartedActivity();
        assertEquals("建设银行", ((TextView) map.findViewById(R.id.title)).getText().toString());

        // the phone's fix in Hangzhou: the bank's two branches within 5 km are marked
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2595);
        fix.setLongitude(120.1712);
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppDriver.waitFor(() -> map.poiOverlay.items.size() > 0, 15000);
        assertEquals(2, map.poiOverlay.items.size());

        // the map centres on the branches at 100 micro-degrees a pixel: the Jiefang Road branch's marker
        // stands 105 px east and 79 px south of the centre; tapping it shows its name and address
        View mapView = map.findViewById(R.id.mapView);
        int x = mapView.getWidth() / 2;
        int y = mapView.getHeight() / 2;
        tap(mapView, x + 105, y + 79 - 10);
        View popup = map.findViewById(R.id.popup_name);
        assertEquals(View.VISIBLE, ((View) popup.getParent()).getVisibility());
        assertEquals("建设银行杭州分行营业部", ((TextView) popup).getText().toString());
        assertEquals("杭州市上城区解放路100号", ((TextView) map.findViewById(R.id.popup_info)).getText().toString());
        // a tap away from the markers hides them
        tap(mapView, x, y);
        assertEquals(View.GONE, ((View) popup.getParent()).getVisibility());
    }
}
