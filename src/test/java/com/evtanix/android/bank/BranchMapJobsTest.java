package com.evtanix.android.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.evtanix.android.AppDriver;
import com.evtanix.android.manager.ProductListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** J13 the issuing bank's branches near the phone, on the map. */
@RunWith(RobolectricTestRunner.class)
public class BranchMapJobsTest {

    @Test
    public void branchesOfTheIssuingBankNearThePhone() throws Exception {
        StandInServer.start();
        // the detail screen as the product list opens it, then its map icon
        ProductListItem item = new ProductListItem();
        item.setId("P240602");
        item.setBcode("03134029");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ProductListItem", item);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.detail_image_map).performClick();
        final BFinancingMapActivity map = (BFinancingMapActivity) AppDriver.followStartedActivity();
        assertEquals("建设银行", ((TextView) map.findViewById(R.id.title)).getText().toString());

        // the phone's fix in Hangzhou: the bank's branches within 5 km are marked
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2595);
        fix.setLongitude(120.1712);
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return map.poiOverlay.items.size() > 0;
            }
        }, 15000);
        assertEquals(2, map.poiOverlay.items.size());
        OverlayItem first = (OverlayItem) map.poiOverlay.items.get(0);
        assertEquals("建设银行杭州分行营业部", first.getTitle());
        assertEquals("建设银行西湖支行", ((OverlayItem) map.poiOverlay.items.get(1)).getTitle());

        // tapping a marker shows its name and address; tapping elsewhere hides them
        MapView mapView = (MapView) map.findViewById(R.id.mapView);
        map.poiOverlay.onTap(new GeoPoint(30256100, 120169000), mapView);
        View popup = map.findViewById(R.id.popup_name);
        assertEquals(View.VISIBLE, ((View) popup.getParent()).getVisibility());
        assertEquals("建设银行杭州分行营业部", ((TextView) popup).getText().toString());
        assertEquals("杭州市上城区解放路100号", ((TextView) map.findViewById(R.id.popup_info)).getText().toString());
        map.poiOverlay.onTap(new GeoPoint(30300000, 120200000), mapView);
        assertEquals(View.GONE, ((View) popup.getParent()).getVisibility());
    }
}
