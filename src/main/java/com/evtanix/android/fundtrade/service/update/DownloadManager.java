/*
 * Lazily created single instance that starts one DownloadTask thread per request, with the
 * listener attached before the thread starts. Every task it creates is added to a list that this
 * class never removes from.
 */
package com.evtanix.android.fundtrade.service.update;

import com.evtanix.android.fundtrade.util.LogUtil;

import java.io.IOException;
import java.util.Vector;

/**
 * 下载管理器
 */
public final class DownloadManager
{
    private static DownloadManager instance = null;
    private Vector tasks = new Vector();

    private DownloadManager()
    {

    }

    public static DownloadManager getInstance()
    {
        if (instance == null)
        {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 下载
     */
    public final void download(EQSiteInfoBean info, DownloadListener listener)
    {
        try
        {
            LogUtil.start();
            // The constructor reads saved progress and opens the temp file; if it throws
            // IOException, the trace is printed, no task starts and the listener is not told.
            DownloadTask task = new DownloadTask(info);
            task.setListener(listener);
            // Kept for the lifetime of the manager.
            tasks.add(task);
            task.start();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
