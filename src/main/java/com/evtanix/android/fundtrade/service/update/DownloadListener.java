package com.evtanix.android.fundtrade.service.update;

/**
 * 下载结果回调
 */
public interface DownloadListener
{
    /**
     * 下载完成
     */
    public void onComplete();

    /**
     * 进度
     */
    public void onProgress(long completeSize , long totalSize);

    /**
     * 错误
     */
    public void onError();
}
