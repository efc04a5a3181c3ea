/*
 * Service that downloads a new APK and offers it for installation, showing progress in a
 * notification. onStartCommand reads the URL from the download extra, builds the target directory
 * and file name, posts notification 100 with an empty progress bar, and starts an
 * UpgradeDownloadThread. Downloads run through downloadFiles with an UpgradeProgressListener, and
 * UpgradeHandler is built around this service; the package-visible fields hold the shared download
 * state. The static threadFlag stops later start requests from beginning another download once it
 * is set.
 */
package com.evtanix.android.manager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evtanix.android.bank.R;
import com.evtanix.android.util.AppLog;
import com.evtanix.android.fundtrade.service.update.EQSiteInfoBean;
import com.evtanix.android.service.update.FileDownloader;

import java.io.File;
import java.io.IOException;

/**
 * 下载并安装新版本apk的服务
 */
@SuppressLint("HandlerLeak")
public class AppUpgradeService extends Service {

	/** 下载通知的id */
	public static final int mNotificationId = 100;
	public static final int APP_VERSION_LATEST = 0;// 当前客户端版本为最新版本。
	public static final int APP_VERSION_OLDER = 1;// 当前客户端版本为旧版本。
	/** 下载地址 */
	private static final String IJIJIN_DOWNLOAD_URL = "http://download.example/index/download/id/190/stat/index_yhlc";
	/** 网站信息 */
	EQSiteInfoBean siteInfoBean;

	/** 通知栏有关变量 */
	NotificationManager mNotificationManager = null;
	Notification mNotification = null;
	PendingIntent mPendingIntent = null;

	/** 更新过程中异常标志：-1表示升级过程中下载新版本失败 */
	private static final int DOWNLOAD_FAIL = -1;
	/** 更新过程中异常标志：0表示升级过程中下载新版本成功 */
	private static final int DOWNLOAD_SUCCESS = 0;
	/**
	 * chmodeFile reads both paths.
	 */
	File destDir = null;
	File destFile = null;

	/** 用于记录当前下载标志，避免多次下载情况发生 */
	public static boolean threadFlag = false;

	/** 处理线程回调命令类 */
	Handler mHandler = new UpgradeHandler(this);

	/** 下载,NotifyDownloadListener的对象 */
	private UpgradeProgressListener notifyDownloadListener;
	/** 用来保存前进度条的百分比,如果和之前的进度比没有变化则不刷新 */
	int preProgress = -1;

	/**
	 * 通过网址构建EQSiteInfoBean(网站信息)
	 * 
	 * @param url
	 *            下载网址
	 * @return EQSiteInfoBean 网站信息
	 */
	private EQSiteInfoBean buildEQSiteInfoBean(String url) {
		// Uses external storage when it is mounted, otherwise the app's private files dir; with a
		// mounted card the path is <external>/hexin/bankfinancing/download. mkdirs creates any
		// missing parents.
		String filePath = null;
		// 该路径是SD卡的固定路径，
		if (Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState())) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "hexin" + File.separator
					+ "bankfinancing" + File.separator + "download";
		} else {
			// 该路径为手机内部存储空间路径，并非sdk
			filePath = getFilesDir().getPath() + File.separator + "download";
		}
		File dirFile = new File(filePath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		// The file name is the text after the last slash, so a URL ending in / gives an empty name
		// and one with no slash gives null.
		String fileName = analysisURL(url);

		EQSiteInfoBean _siteInfoBean = new EQSiteInfoBean();
		_siteInfoBean.setFilePath(filePath);
		_siteInfoBean.setSiteURL(url);
		_siteInfoBean.setFileName(fileName);

		return _siteInfoBean;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound.
		return null;
	}

	/**
	 * 当启动服务的时候调用 intent为启动服务时存储的数据
	 */
	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 待更新app的下载url
		String url = null;
		// A null intent, missing extras or a missing download URL stops the service and returns
		// START_NOT_STICKY, so the system does not restart it.
		if (intent == null) {
			AppUpgradeService.class.getName();
			AppLog.logInfo();
			stopSelf();
		} else {
			Bundle extras = intent.getExtras();
			if (extras == null) {
				AppUpgradeService.class.getName();
				AppLog.logInfo();
				stopSelf();
			} else {
				url = extras.getString("download");
				if (url == null) {
					AppUpgradeService.class.getName();
					AppLog.logInfo();
					stopSelf();
				} else {
					// 仅在未处于下载过程中时开始下载
					if (!threadFlag) {
						AppUpgradeService.class.getName();
						String logMessage = "loadUrl = " + url;
						AppLog.logInfo();
						// Runs only while threadFlag is false; otherwise the request falls through
						// to START_NOT_STICKY without stopping the service.
						siteInfoBean = buildEQSiteInfoBean(url);
						// 获取当前的通知管理器
						mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						// 生成一个通知对象
						mNotification = new Notification();
						// 准备要跳转的Intent
						Intent nfIntent = new Intent();
						// A tap targets the app's launcher activity when one exists, and
						// SINGLE_TOP avoids a duplicate if that activity is already on top.
						nfIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Intent launchIntent = getPackageManager()
								.getLaunchIntentForPackage(getPackageName());
						if (launchIntent != null) {
							nfIntent.setComponent(launchIntent.getComponent());
						}
						// The resource id of app_name is reused as the request code.
						mPendingIntent = PendingIntent.getActivity(this,
								R.string.app_name, nfIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						// The one fixed download URL gets its own layout and icon; any other URL
						// uses the fund layout and launcher icon.
						if (IJIJIN_DOWNLOAD_URL.equals(url)) {
							mNotification.contentView = new RemoteViews(
									getApplication().getPackageName(),
									R.layout.realtime_download);
							mNotification.icon = R.drawable.technology_notify_icon;
						} else {
							mNotification.contentView = new RemoteViews(
									getApplication().getPackageName(),
									R.layout.fund_download);
							mNotification.icon = R.drawable.ic_launcher;
						}
						mNotification.tickerText = "开始下载";// 通知bar显示的信息
						mNotification.contentIntent = mPendingIntent;
						// A bar maximum of 100 makes progress a percentage, starting at 0%.
						mNotification.contentView.setProgressBar(
								R.id.download_progressbar, 100, 0, false);
						mNotification.contentView.setTextViewText(R.id.bytes,
								"0%");
						// Cancelling first means any earlier notification with id 100 is replaced
						// by a fresh one.
						mNotificationManager.cancel(mNotificationId);
						mNotificationManager
								.notify(mNotificationId, mNotification);
						// 启动线程
						new UpgradeDownloadThread(this).start();
						// Being static, the flag is shared by every instance of this service in
						// the process.
						threadFlag = true;
						// A started download returns the default start mode from super instead of
						// START_NOT_STICKY.
						return super.onStartCommand(intent, flags, startId);
					}
				}
			}
		}
		return START_NOT_STICKY;
	}

	/**
	 * 适用于普通下载文件的下载
	 * 
	 * @param downLoadFileInfo
	 *            需要下载的文件信息
	 */
	protected void downloadFiles(EQSiteInfoBean downLoadFileInfo) {
		// The listener is created lazily, once, and reused for later downloads by this service
		// instance.
		if (this.notifyDownloadListener == null) {
			this.notifyDownloadListener = new UpgradeProgressListener(this);
		}
		FileDownloader.getInstance().download(downLoadFileInfo, this.notifyDownloadListener);
	}

	/**
	 * 通过网址解析文件字名
	 * 
	 * @param siteUrl
	 *            地址
	 * @return 文件名称
	 */
	private String analysisURL(String siteUrl) {
		String result = null;
		int index = siteUrl.lastIndexOf("/");
		if (index != -1) {
			result = siteUrl.substring(index + 1);
		}
		return result;
	}

	/**
	 * 
	 * 函数名称 : install 函数功能 : 安装 输入参数 : File dest 返回类型 : void
	 */
	public void install(File dest) {
		// 授予文件读取属性
		chmodeFile();
		// Permissions are relaxed first so the installer can read a file in private storage;
		// NEW_TASK is required because startActivity is called from a Service context.
		Uri uri = Uri.fromFile(dest);
		Intent installAPPIntent = new Intent(Intent.ACTION_VIEW);
		installAPPIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installAPPIntent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		startActivity(installAPPIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 未挂载SD卡时，将目录与文件的读取属性授予全部，写属性仅保留给本应用
	 */
	private void chmodeFile() {
		// Only for internal storage, where files under getFilesDir are private: the directory gets
		// 755 and the APK 644 so another process can read them.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				Runtime.getRuntime().exec("chmod 755 " + destDir);
				Runtime.getRuntime().exec("chmod 644 " + destFile.getPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断apk文件是否可以安装
	 * 
	 * @param path
	 *            文件
	 * @return 可以安装的，true； 不可以安装的，false。
	 */
	public boolean checkApkFile(String path) {
		boolean result = false;
		PackageManager pm = getPackageManager();
		try {
			// getPackageArchiveInfo returns null for a file that cannot be parsed as an APK; any
			// exception is printed and also yields false.
			PackageInfo info = pm.getPackageArchiveInfo(path,
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
