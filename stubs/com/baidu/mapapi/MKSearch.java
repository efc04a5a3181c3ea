// Stand-in for the Baidu map SDK's MKSearch: a place search near a point. It asks the map
// service's place search (host map.example, served by the stand-in server) for places whose name
// holds the keyword within the radius, and hands the places to the listener on the main thread.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MKSearch {
    private MKSearchListener listener;

    public boolean init(MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int poiSearchNearBy(final String key, final GeoPoint center, final int radius) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MKPoiResult result = new MKPoiResult();
                int error = 0;
                try {
                    URL url = new URL("http://map.example/place/search?query=" + URLEncoder.encode(key, "UTF-8")
                            + "&location=" + center.getLatitudeE6() / 1E6 + "," + center.getLongitudeE6() / 1E6
                            + "&radius=" + radius);
                    HttpURLConnection c = (HttpURLConnection) url.openConnection();
                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    JSONArray places = new JSONObject(out.toString("UTF-8")).getJSONArray("results");
                    for (int i = 0; i < places.length(); i++) {
                        JSONObject p = places.getJSONObject(i);
                        MKPoiInfo info = new MKPoiInfo();
                        info.name = p.getString("name");
                        info.address = p.getString("address");
                        JSONObject at = p.getJSONObject("location");
                        info.pt = new GeoPoint((int) Math.round(at.getDouble("lat") * 1E6), (int) Math.round(at.getDouble("lng") * 1E6));
                        result.getAllPoi().add(info);
                    }
                } catch (Exception e) {
                    error = 1;
                }
                final int err = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Here the result type is always 0 and any failure gives error 1, whereas
                        // the SDK passes a type such as MKSearch.TYPE_POI_LIST and separate error
                        // codes.
                        listener.onGetPoiResult(err == 0 ? result : null, 0, err);
                    }
                });
            }
        }).start();
        return 0;
    }
}
