/*
 * Entry screen that shows a three-page swipe guide on first launch and otherwise a splash image
 * that a timed task leaves after three seconds. onCreate also reports the session and asks the
 * launcher, at most once, to add a home-screen shortcut when none is found. It registers a
 * location listener and derives a swipe threshold from the screen width. The page listener keeps
 * currentPage current, and onTouch opens IFundTabActivity after a long leftward drag on the last
 * page. onPause finishes the activity, so leaving it by any route ends it.
 */
package com.evtanix.android.bank;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sdk.agent.EventTracker;
import com.evtanix.fund.bitmap.HexinFundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 启动activity，展示logo
 * 
 */
public class LogoActivity extends BaseActivity implements View.OnTouchListener {
    private ViewPager viewPager; // 默认的ViewPager
    private HexinFundImageView guideImage1; // 引导页1
    private HexinFundImageView guideImage2; // 引导页2
    // 滑动阈值，在最后一页向左滑过此阈值即进入应用
    private int pageSwipeThreshold = 0;
    // 页面是否处于可切页状态
    private boolean navigable = true;
    // 触摸初始X坐标
    private float touchStartX = 0;
    Handler handler = new Handler();
    /**
     * The timer is created only on the splash path; onDestroy cancels it so no scheduled
     * LogoSkipTask fires afterwards.
     */
    Timer  splashTimer = null; // 启动页定时器

    private HexinFundImageView splashImage = null; // 启动页图片
    private SharedPreferences guidePrefs = null;         // 首次运行标记
    /**
     * This stays true when the preference key is absent, so a fresh install shows the guide.
     */
    private boolean isFirstRun = // 默认为首次运行
            true;

    ImageView indicator1, indicator2, indicator3; // 指示器小圆点
    /**
     * Shared with LogoActivity$MyOnPageChangeListener, which updates it on every page selection;
     * onTouch compares it with the last page index.
     */
    int currentPage = 0;// 当前页卡编号
    /**
     * Raw list of the three guide views built in onCreate; its size fixes the last page index at
     * 2.
     */
    List guidePages = null;

    /**
     * 判断桌面是否已有程序快捷方式
     */
    private boolean hasShortcut() {
        // The result stays false unless a favorites query returns at least one row whose
        // iconPackage matches this package name.
        boolean isInstallShortcut = false;
        final ContentResolver cr = getContentResolver();
        String AUTHORITY = "com.android.launcher.settings";
        Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        Cursor c = null;
        try {
            // The classic launcher's favorites are checked first. An exception here returns false
            // immediately, without trying any other source.
            c = cr.query(CONTENT_URI, new String[] { "intent" }, "iconPackage = ?", new String[] { getPackageName() }, null);
            if (c == null) {
                isInstallShortcut = false;
            } else {
                if (c.getCount() <= 0) {
                    isInstallShortcut = false;
                } else {
                    isInstallShortcut = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isInstallShortcut;
        }

        try {
            // The launcher2 authority is tried only when the first query found no row.
            if (!isInstallShortcut) {
                AUTHORITY = "com.android.launcher2.settings";
                CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
                c = cr.query(CONTENT_URI, new String[] { "intent" }, "iconPackage = ?", new String[] { getPackageName() }, null);
                if (c != null && c.getCount() > 0) {
                    isInstallShortcut = true;
                }
            }

            if (!isInstallShortcut) {
                // As a last resort, the installed packages' content providers are scanned for the
                // first one guarded by the launcher READ_SETTINGS permission, either as its read
                // or its write permission. The two authorities already tried are skipped.
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);

                // 查找其他桌面程序的设置 authority，找不到时为 null
                AUTHORITY = null;
                if (packages != null) {
                    search:
                    for (PackageInfo packageInfo : packages) {
                        ProviderInfo[] providers = packageInfo.providers;
                        if (providers != null) {
                            for (ProviderInfo provider : providers) {
                                if ("com.android.launcher.permission.READ_SETTINGS".equals(provider.readPermission)) {
                                    if (!provider.authority.equals("com.android.launcher.settings") && !provider.authority.equals("com.android.launcher2.settings")) {
                                        AUTHORITY = provider.authority;
                                        // The labelled break leaves both loops at the first match,
                                        // so the earliest matching package in the list decides the
                                        // authority.
                                        break search;
                                    }
                                }
                                if ("com.android.launcher.permission.READ_SETTINGS".equals(provider.writePermission)) {
                                    if (!provider.authority.equals("com.android.launcher.settings") && !provider.authority.equals("com.android.launcher2.settings")) {
                                        AUTHORITY = provider.authority;
                                        break search;
                                    }
                                }
                            }
                        }

                    }

                }
                CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
                c = cr.query(CONTENT_URI, new String[] { "intent" }, "iconPackage = ?", new String[] { getPackageName() }, null);
                if (c != null && c.getCount() > 0) {
                    isInstallShortcut = true;
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            // A failure in either fallback keeps whatever result was reached before it.
            e.printStackTrace();
        }
        return isInstallShortcut;
    }
    /**
     * 跳转首页
     */
    public final void goToIFundTab() {
        // Finishing after the start removes this screen from the back stack, so Back from the tabs
        // does not return here.
        Intent intent = new Intent(this, IFundTabActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.postClientData(this);
        EventTracker.createNewSeesion(this);

        // Keeps the display awake while the splash or guide is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 获取手机是否添加快捷方式
        try {
            SharedPreferences saveAppInfoPrefs = getSharedPreferences("_sp_shortcut", MODE_PRIVATE);
            // Because of the &&, hasShortcut runs only while the "add_short_cut" flag is false;
            // once the flag is stored, the whole block is skipped.
            boolean sfFlag = saveAppInfoPrefs.getBoolean("add_short_cut", false);
            if (!sfFlag && !hasShortcut()) {
                // 删除旧的快捷方式
                try {
                    // A shortcut with the same name is removed first. Any failure here is only
                    // printed, so the install request below still goes out.
                    Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
                    Intent cmp = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, cmp);
                    sendBroadcast(shortcut);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // 需要显示的名称
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
                Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.app_icon);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                // "duplicate" set to false asks the launcher not to add a second shortcut with the
                // same name.
                shortcut.putExtra("duplicate", false);
                Intent cmp = getPackageManager().getLaunchIntentForPackage(getPackageName());
                cmp.setAction(Intent.ACTION_MAIN);
                cmp.addCategory(Intent.CATEGORY_LAUNCHER);
                // The shortcut starts the app in its own task and resets that task if needed, just
                // like a launcher icon.
                cmp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, cmp);
                sendBroadcast(shortcut);
                // The flag is committed after the broadcast whether or not the launcher acted on
                // it, so later launches never ask again.
                saveAppInfoPrefs.edit().putBoolean("add_short_cut", true).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断是否首次运行
        guidePrefs = getSharedPreferences("user_guid", MODE_PRIVATE);
        if (null != guidePrefs) {
            isFirstRun = guidePrefs.getBoolean("first", true);
        }
        if (isFirstRun) {
            setContentView(R.layout.guide_pages);
            viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
            // The listener has to be set before paging starts so that the indicators and
            // currentPage track the page that onTouch checks.
            viewPager.setOnPageChangeListener(new LogoActivity$MyOnPageChangeListener(this));
            // 设置onTouch监听器，在最后一页滑动时进入应用
            viewPager.setOnTouchListener(this);
            // 三个小圆点
            indicator1 = (ImageView) findViewById(R.id.indicator1);
            indicator2 = (ImageView) findViewById(R.id.indicator2);
            indicator3 = (ImageView) findViewById(R.id.indicator3);

            LayoutInflater inflater = LayoutInflater.from(this);
            // Both image pages are inflated from the same layout with no parent and then given
            // their own drawable; the last page uses a separate layout.
            guideImage1 = (HexinFundImageView) inflater.inflate(R.layout.guide_page_image, null);
            guideImage1.setImage(R.drawable.guide_page_1);

            guideImage2 = (HexinFundImageView) inflater.inflate(R.layout.guide_page_image, null);
            guideImage2.setImage(R.drawable.guide_page_2);

            // 最后一页
            View view5 = inflater.inflate(R.layout.guide_page_last, null);

            guidePages = new ArrayList();
            guidePages.add(guideImage1);
            guidePages.add(guideImage2);
            guidePages.add(view5);

            LogoPagerAdapter pagerAdapter = new LogoPagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);
        } else {
            setContentView(R.layout.logo_act);
            splashImage = (HexinFundImageView) findViewById(R.id.splashImage);
            splashImage.setBackgroundResource(R.drawable.spalashscreen_320x480);
            
            splashTimer = new Timer();
            // After 3000 ms LogoSkipTask runs with this activity; onDestroy cancels the timer if
            // the activity goes away first.
            splashTimer.schedule(new LogoSkipTask(this), 3000);
        }

        BankFinancingApplication application = (BankFinancingApplication) getApplication();
        // 添加位置监听器
        (application.gpsManager).addBFinancinLocationListener();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The threshold is one fifth of the screen width. For example, a 720 px wide screen gives
        // 144 px, which is the leftward drag needed on the last guide page.
        pageSwipeThreshold = dm.widthPixels / 5;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // 恢复初始化标记
        BankFinancingApplication.hasInitialized = false;
        
        // Each image exists only on its own path: splashImage on the splash path, and guideImage1
        // and guideImage2 on the guide path. The null checks skip whichever path did not run.
        if(null != splashImage){
            splashImage.release();
        }

        if (null != guideImage1) {
            guideImage1.release();
        }

        if (null != guideImage2) {
            guideImage2.release();
        }

        if (null != splashTimer) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The pause is reported to MobclickAgent with a page id string, paired with onResume.
        MobclickAgent.onPause(this, "3007");
        // Finishing on every pause means this screen never resumes; starting the next activity,
        // pressing Home or being interrupted all end it.
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Records where the drag begins; each MOVE event measures its leftward distance from
            // this point.
            touchStartX = event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            float currentX = event.getX();
            // 如果手指的位置距初始位置已经大于阈值，并且当前页面处于最后一页，并且页面处于可切页状态，则进入应用
            if ((touchStartX - currentX) > pageSwipeThreshold && currentPage == guidePages.size() - 1 && navigable) {
                // 停止页面滚动
                navigable = false;

                // The "first" flag is written false only here, so the guide returns on every
                // launch until the user swipes past its last page. For example, with touchStartX
                // at 600 and a threshold of 144, a move to x=450 on page 2 gets here. Because
                // navigable was cleared just above, later MOVE events in the same drag do not
                // start a second activity.
                if (null != guidePrefs) {
                    SharedPreferences.Editor editor = guidePrefs.edit();
                    editor.putBoolean("first", false);
                    editor.commit();
                }

                // 进入应用
                Intent intent = new Intent(this, IFundTabActivity.class);
                startActivity(intent);
                finish();
            }
            break;
        default:
            break;
        }
        // 不消费触摸事件
        return false;
    }
}
