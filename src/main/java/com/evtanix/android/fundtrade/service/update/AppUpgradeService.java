/*
 * Downloads an APK named in the "download" extra, shows its progress in a notification with id
 * 100, and opens the system installer once the file is ready. onStartCommand chooses the download
 * directory, builds an EQSiteInfoBean and the notification, then starts DownloadThread. That
 * thread either installs a valid APK that is already present or calls startDownload, which hands
 * the job to DownloadManager together with a DownloadCallback. The callback, DownloadThread and
 * UpgradeHandler read and write this service's package-visible fields (notification,
 * pendingIntent, apkFile, lastPercent), so onStartCommand must fill them before the thread starts.
 */
package com.evtanix.android.fundtrade.service.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * App程序下载更新服务
 */
@SuppressLint({ "HandlerLeak", "Registered" })
public class AppUpgradeService extends Service
{

    /**
     * 通知栏消息管理器
     */
    NotificationManager notificationManager = null;

    /**
     * 通知消息
     */
    Notification notification = null;

    /**
     * PendingIntent
     */
    PendingIntent pendingIntent = null;

    /**
     * 下载地址Bean对象
     */
    EQSiteInfoBean downloadInfo;

    /**
     * 下载目录
     */
    File downloadDir = null;

    /**
     * 下载应用
     */
    File apkFile = null;

    /**
     * 格式1-100
     */
    int lastPercent = -1;

    // Created on first use and reused for every later download started by this service instance.
    private DownloadCallback callback;

    /**
     * 通知界面线程
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new UpgradeHandler(this);

    /**
     * 开始下载
     */
    protected final void startDownload(final EQSiteInfoBean downloadInfo)
    {
        if (callback == null)
        {
            callback = new DownloadCallback(this);
        }
        // DownloadManager runs the transfer on its own DownloadTask thread, so this returns
        // without waiting for the download.
        DownloadManager.getInstance().download(downloadInfo, callback);
    }

    /**
     * 安装apk
     * 
     * @param apkFile
     */
    public final void installApk(final File apkFile)
    {
        // Without mounted external storage the APK sits in the app's private files directory, so
        // permissions are widened so the installer can reach it.
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED))
        {// 无SD卡处理
            try
            {
                // 755 on the directory lets other processes traverse it, and 644 on the file lets
                // them read it. The second command uses the apkFile field, which DownloadThread
                // sets to the same file before any install.
                Runtime.getRuntime().exec("chmod 755 " + downloadDir);
                Runtime.getRuntime().exec("chmod 644 " + this.apkFile.getPath());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // A file URI with the package-archive MIME type opens the system installer;
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service context.
        Uri uri = Uri.fromFile(apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    // True only when the package manager can parse the file as a package archive; any exception
    // counts as invalid. DownloadThread and DownloadCallback both use this to decide whether to
    // install.
    public final boolean isValidApk(final String path)
    {
        boolean ret = false;
        try
        {
            ret = getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES) != null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public IBinder onBind(final Intent intent)
    {
        // Not bindable; the service is used only through startService.
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {

        // With no "download" extra, the service logs, stops itself at once and returns
        // START_NOT_STICKY so it is not restarted.
        int result = START_NOT_STICKY;
        String loadUrl = (intent == null || intent.getExtras() == null) ? null : intent.getExtras().getString("download");
        if (loadUrl == null)
        {
            LogUtil.start();
            stopSelf();
        }
        else
        {
            LogUtil.start();
            String status = Environment.getExternalStorageState();
            String downloadPath = null;
            // Uses external storage when it is mounted, otherwise the app files directory;
            // installApk widens permissions for that second case.
            if (Environment.MEDIA_MOUNTED.equals(status))
            {
                downloadPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "fundapp"
                        + File.separator + "bankfinancing" + File.separator + "download";
            }
            else
            {
                downloadPath = this.getFilesDir().getPath() + File.separator + "download";
            }

            File destDir = new File(downloadPath);
            if (!destDir.exists())
            {
                destDir.mkdirs();
            }

            // The file name is the text after the last '/', e.g. ".../files/fund.apk" gives
            // "fund.apk". With no slash it stays null, and DownloadTask then falls back to
            // fundapp.rbd for its progress file.
            String fileName = null;
            int index = loadUrl.lastIndexOf("/");
            if (index != -1)
            {
                fileName = loadUrl.substring(index + 1);
            }

            EQSiteInfoBean info = new EQSiteInfoBean();
            info.setFilePath(downloadPath);
            info.setSiteURL(loadUrl);
            info.setFileName(fileName);
            // Stored in a field because DownloadThread reads the path and name from it.
            downloadInfo = info;

            notificationManager = (NotificationManager) AppUpgradeService.this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // 实例化通知图标
            notification = new Notification();
            // 在点击通知栏时，路由什么页面
            Intent viewIntent = new Intent();
            // 上次已经启动跳到主页的activity，而不是重新启动一个activity
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Tapping the notification brings the app's launcher activity forward; if there is no
            // launch intent, the view intent has no component.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null)
            {
                viewIntent.setComponent(launchIntent.getComponent());
            }
            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code take this
            // intent's contents instead of creating a new one.
            pendingIntent = PendingIntent.getActivity(AppUpgradeService.this, 2131231504, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // One specific download address selects an alternate progress layout and icon; every
            // other address uses the default pair.
            if ("http://download.example/index/download/id/190/stat/index_yhlc".equals(loadUrl))
            {
                notification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.update_progressbar_layout_yu);
                notification.icon = R.drawable.notification_icon_yu;
            }
            else
            {
                notification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.update_progressbar_layout);
                notification.icon = R.drawable.notification_icon;
            }
            notification.tickerText = "开始下载";
            notification.contentIntent = pendingIntent;

            // Starts the bar at 0 of 100; DownloadCallback.onProgress advances it later.
            notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
            notification.contentView.setTextViewText(R.id.value, "0%");

            // 通知手机进行更新
            notificationManager.cancel(100);
            // The notification is cancelled and reposted under id 100, the same id that
            // DownloadCallback updates and UpgradeHandler cancels.
            notificationManager.notify(100, notification);

            // File checks and the download start run off the main thread.
            new DownloadThread(this).start();

            // Returns the base Service result instead of START_NOT_STICKY once a download has been
            // started.
            result = super.onStartCommand(intent, flags, startId);
        }
        return result;
    }

}
