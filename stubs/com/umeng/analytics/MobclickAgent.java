// Stand-in for Umeng analytics' MobclickAgent: records nothing, lets the app's calls run.
package com.umeng.analytics;

import android.content.Context;

import org.json.JSONObject;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, JSONObject data) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPause(Context context, String pageId) {
    }

    public static void onResume(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
