/*
 * Turns an incoming push payload into a PushItem and shows it once. pushNotify parses the JSON,
 * keeps only messages whose APPID is "100", copies the fields for the ACT code, then checks the
 * database for the id. A new item is saved first, then shown as a notification when another app is
 * on top, or as a dialog over the current BaseActivity otherwise. showNotification builds a
 * notification whose tap opens IFundTabActivity with the push id and message as extras.
 */
package com.evtanix.android.manager;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.BaseActivity;
import com.evtanix.android.bank.IFundTabActivity;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.pushservice.message.PushMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    /**
     * These codes match the ACT values that pushNotify compares as literals; PushProtocol uses
     * ACTION_DOWNLOAD_STR.
     */
    public static final String ACTION_DOWNLOAD_STR = "50";
    public static final String ACTION_GOTOAPP_STR = "40";
    public static final String ACTION_GOTOEXTURL_STR = "30";
    public static final String ACTION_GOTOINTURL_STR = "20";
    public static final String ACTION_GOTOPAGE_STR = "10";
    /**
     * Vibration pattern: wait 1000 ms, then vibrate for 1000 ms.
     */
    private static final long[] VIBRATE = {1000L, 1000L};

    /**
     * Asks for the single most recent task. The app counts as in the background when no task is
     * reported or the top activity belongs to another package; the app's own package on top
     * returns false.
     */
    private boolean isAppInBackground(Context context) {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        if (!(runningTasks == null || runningTasks.isEmpty() || !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName()))) {
            return false;
        }
        return true;
    }

    /**
     * Nothing is shown when the current activity is not a BaseActivity, though the item has
     * already been saved by then.
     */
    private void showDialog(PushItem pushItem) {
        if (BankFinancingApplication.instance.getCurrentActivity() instanceof BaseActivity) {
            MiddleProxy.showPush(pushItem);
        }
    }

    public void pushNotify(String str, Context context, PushMessage pushMessage) {
        PushItem pushItem = new PushItem();
        try {
            JSONObject json = new JSONObject(str);
            String appId = json.optString("APPID");
            // optString returns "" for a missing key, so a message without APPID fails this check
            // and is ignored.
            if (appId == null || !"100".equals(appId)) {
                return;
            }
            pushItem.setSound(json.optString("sound"));
            pushItem.setBadge(json.optString("badge"));
            pushItem.setAlert(json.optString("DESC"));
            pushItem.setId(json.optString("ID"));
            pushItem.setTipType(json.optString("TIPTYPE"));
            pushItem.setPustTitle(json.optString("TITLE"));
            // getJSONObject throws when APPMSG is missing or not an object; the catch below then
            // leaves type null, so the check that follows drops the item.
            JSONObject appMessage = json.getJSONObject("APPMSG");
            if (appMessage != null) {
                String act = appMessage.optString("ACT");
                // An ACT outside "10" to "50" sets no type, which also drops the item.
                if ("10".equals(act)) {
                    pushItem.setType("10");
                    pushItem.setCode(appMessage.optString("code"));
                    pushItem.setName(appMessage.optString("name"));
                    pushItem.setAction(appMessage.optString("action"));
                    pushItem.setUrl(appMessage.optString("url"));
                } else if ("20".equals(act)) {
                    pushItem.setType("20");
                    pushItem.setUrl(appMessage.optString("url"));
                } else if ("30".equals(act)) {
                    pushItem.setType("30");
                    pushItem.setUrl(appMessage.optString("url"));
                } else if ("40".equals(act)) {
                    pushItem.setType("40");
                    pushItem.setMainPackage(appMessage.optString("mainPackage"));
                    pushItem.setMainActivity(appMessage.optString("mainActivity"));
                } else if ("50".equals(act)) {
                    pushItem.setType("50");
                    pushItem.setUrl(appMessage.optString("url"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only notify once per push id: already stored items are skipped
        if (pushItem.getId() != null && !"".equals(pushItem.getId()) && pushItem.getAlert() != null && !"".equals(pushItem.getAlert()) && pushItem.getType() != null && !"".equals(pushItem.getType()) && ((PushItem) MiddleProxy.fundDataBase.getObject("financing", pushItem, pushItem.getId())) == null) {
            // Because the item is saved before display, a repeat of this id finds the stored copy
            // and is skipped even if showing it fails.
            MiddleProxy.fundDataBase.saveObjectToDb("financing", pushItem, pushItem.getId());
            // In the foreground the push shows as a dialog on the current screen, else as a notification
            if (isAppInBackground(context)) {
                showNotification(context, pushItem, pushMessage);
            } else {
                showDialog(pushItem);
            }
        }
    }

    /**
     * synchronized on the PushManager instance, so calls on one instance build and post one
     * notification at a time.
     */
    public synchronized void showNotification(Context context, PushItem pushItem, PushMessage pushMessage) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Notification notification = new Notification();
        notification.icon = 2130837517;
        // pushNotify never passes an empty alert, so the string resource fallback applies only to
        // direct callers.
        notification.tickerText = "".equals(pushItem.getAlert()) ? context.getResources().getString(2131231504) : pushItem.getAlert();
        notification.when = System.currentTimeMillis();
        // 16 and 1 are the platform's auto-cancel and show-lights flags: the notification clears
        // when tapped and may use the LED.
        notification.flags |= 16;
        notification.flags |= 1;
        notification.defaults = 4;
        notification.ledARGB = -16776961;
        notification.ledOnMS = 5000;
        notification.defaults = 1;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 1000;
        notification.vibrate = VIBRATE;
        // IFundTabActivity receives push_id, from="push" and the original PushMessage as extras.
        Intent intent = new Intent(context, IFundTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("push_id", pushItem.getId());
        bundle.putString("from", "push");
        bundle.putParcelable("push_message", pushMessage);
        intent.putExtras(bundle);
        // The id doubles as request code and notification id: " 42 " becomes 42, while a
        // non-numeric id such as "a1" throws, is printed, and falls back to 0.
        int requestCode = 0;
        try {
            requestCode = Integer.parseInt(pushItem.getId().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 134217728 is FLAG_UPDATE_CURRENT, so an existing pending intent with the same request
        // code gets the new extras instead of keeping the old ones.
        PendingIntent activity = PendingIntent.getActivity(context, requestCode, intent, 134217728);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2130903206);
        remoteViews.setTextViewText(2131034172, pushItem.getPustTitle());
        remoteViews.setTextViewText(2131034152, pushItem.getAlert());
        notification.contentIntent = activity;
        notification.setLatestEventInfo(context, pushItem.getPustTitle(), pushItem.getAlert(), activity);
        // This is set after setLatestEventInfo, which installs its own standard view, so the
        // custom layout with title and alert is the one displayed.
        notification.contentView = remoteViews;
        // A later notification with the same numeric id replaces this one; all non-numeric ids
        // share 0 and replace each other.
        notificationManager.notify(requestCode, notification);
    }
}
