/*
 * Callbacks through which DownloadThread reports completion, byte progress and failure.
 */
package com.evtanix.android.service.update;

public interface DownloadListener {
    void onComplete();
    void onProgress(long downloaded, long fileSize);
    void onError();
}
