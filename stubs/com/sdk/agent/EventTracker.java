// Stand-in for the analytics and update-check SDK's EventTracker: records nothing, and its update
// check, having no update server, answers "no update" (a null UpdateInfo) on the main thread.
package com.sdk.agent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.agent.update.callback.UpdateCallback;

import org.json.JSONObject;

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

    public static void update(Context context, final UpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateResult(null);
            }
        });
    }
}
