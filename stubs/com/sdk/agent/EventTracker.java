// Stand-in for the analytics and update-check SDK's EventTracker: records nothing; its update check
// asks the update service (update.example) whether it holds a newer version of the app than the
// installed one and hands the answer to the callback on the main thread: an UpdateInfo, null when
// there is none, onFailed when the service cannot be asked.
package com.sdk.agent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.sdk.agent.model.UpdateInfo;
import com.sdk.agent.update.callback.UpdateCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class EventTracker {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, JSONObject data) {
    }

    public static void onEvent(Context context, JSONObject data) {
    }

    public static void onPause(Context context, String pageId) {
    }

    public static void onPause(Context context, String pageId, JSONObject data) {
    }

    public static void onResume(Context context) {
    }

    public static void postClientData(Context context) {
    }

    public static void createNewSeesion(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void update(final Context context, final UpdateCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateInfo found = null;
                try {
                    PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    InputStream in = new URL("http://update.example/app/update?package=" + app.packageName
                            + "&versionCode=" + app.versionCode).openStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1;) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    JSONObject answer = new JSONObject(body.toString("UTF-8"));
                    if (answer.has("downloadUrl")) {
                        found = new UpdateInfo();
                        found.message = answer.optString("message");
                        found.downloadUrl = answer.getString("downloadUrl");
                    }
                } catch (Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed();
                        }
                    });
                    return;
                }
                final UpdateInfo result = found;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUpdateResult(result);
                    }
                });
            }
        }, "update-check").start();
    }
}
