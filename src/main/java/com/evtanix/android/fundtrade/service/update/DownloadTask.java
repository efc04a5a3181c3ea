/*
 * Downloads siteInfo's URL into "<name>.tmp" in the target directory, resuming from two byte
 * counts kept in a ".rbd" progress file, and renames the temp file to its final name once every
 * byte has arrived. The constructor reads the progress file and opens the temp file at the saved
 * offset. run asks the server for the size, reconciles it with the saved state, then downloadLoop
 * sends Range requests, writes each chunk and saves progress after each connection. The listener
 * gets onProgress per chunk, onComplete after the rename and onError on failures. resumable is
 * true for a fresh start and false when usable saved progress exists.
 */
package com.evtanix.android.fundtrade.service.update;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public final class DownloadTask extends Thread
{
    private EQSiteInfoBean siteInfo;
    private DataOutputStream outputStream;

    private long downloadedBytes = 0;
    private long totalBytes = 0;
    private File rbdFile;
    private boolean resumable = true;
    private EQFileAccess fileAccess;// 保存文件

    private DownloadListener listener;

    private volatile boolean stopped;// 下载是否停止

    public DownloadTask(EQSiteInfoBean info) throws IOException
    {
        this.siteInfo = info;

        // 创建续点信息文件
        String dataFile = this.siteInfo.getFileName();
        // A null or empty file name uses the fixed progress file fundapp.rbd in the download
        // directory.
        if ((dataFile == null) || ("".equals(dataFile)))
        {
            rbdFile = new File(this.siteInfo.getFilePath() + File.separator + "fundapp.rbd");
        }
        else
        {
            // The extension is replaced, so "fund.apk" gives "fund.rbd"; a name without a dot
            // leaves rbdFile null and no saved progress is read.
            int pos = dataFile.lastIndexOf('.');
            if (pos != -1)
            {
                dataFile = dataFile.substring(0, pos);
                rbdFile = new File(this.siteInfo.getFilePath() + File.separator + dataFile + ".rbd");
            }
        }

        if ((rbdFile != null) && (rbdFile.exists()))
        {
            try
            {
                DataInputStream oSavedStream = new DataInputStream(new FileInputStream(rbdFile));
                try
                {
                    // Two longs, downloaded bytes and then total bytes, in the same order
                    // saveProgress writes them.
                    downloadedBytes = oSavedStream.readLong();
                    totalBytes = oSavedStream.readLong();
                }
                finally
                {
                    oSavedStream.close();
                }
            }
            catch (IOException e)
            {

                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Saved data is usable only when the total is known and the download is unfinished,
            // e.g. 300000 of 1000000 resumes at 300000. A total of 0, or 1000000 of 1000000,
            // instead deletes the progress and temp files.
            if ((totalBytes > 0) && (downloadedBytes < totalBytes))//续点条件有效
            {
                resumable = false;
            }
            else//清除无效续点信息
            {
                cleanupTempFiles();
            }
        }

        //初始化文件变量
        String saveFile = this.siteInfo.getFilePath() + File.separator + this.siteInfo.getFileName() + ".tmp";
        // The temp file is opened read-write and positioned at downloadedBytes so new data
        // continues after the saved bytes.
        fileAccess = new EQFileAccess(saveFile, downloadedBytes);
    }

    private void cleanupTempFiles()
    {
        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException localInterruptedException)
        {
        }
        if ((this.rbdFile != null) && (this.rbdFile.exists()))
            this.rbdFile.delete();
        // The temp file is deleted too, so a restart does not keep stale bytes.
        String saveFile = this.siteInfo.getFilePath() + File.separator + this.siteInfo.getFileName() + ".tmp";
        File tmpFile = new File(saveFile);
        if (tmpFile.exists()) 
            tmpFile.delete();
    }

    /**
     * 设置回调
     */
    public final void setListener(DownloadListener listener)
    {
        this.listener = listener;
    }

    /**
     * 下载执行方法
     */
    @Override
    public final void run()
    {
        // Returns 0 when the request fails or the status is not 200, and -1 when the server gives
        // no length; both count as an unknown size below.
        long siteFileSize = fetchContentLength();

        // Fresh start: with an unknown size the task closes the file and ends without any
        // callback; otherwise it records the size and writes the progress file before downloading.
        if (resumable)
        {
            if (siteFileSize <= 0)
            {
                // 获取不到文件大小则不下载
                this.fileAccess.close();
                return;
            }
            totalBytes = siteFileSize;
            saveProgress();
        }
        else if ((totalBytes != 0) && (siteFileSize != totalBytes))
        {
            // Resuming, but the server size differs from the saved total (e.g. saved 1000000,
            // server 1200000): files are deleted, the temp file is reopened at 0 and the new total
            // is saved. An unknown server size ends the task. When the sizes match, downloading
            // continues from the saved offset.
            this.fileAccess.close();
            if (siteFileSize <= 0)
            {
                return;
            }
            // 续点信息与文件大小不一致，清除后重新下载
            cleanupTempFiles();

            downloadedBytes = 0;
            try
            {
                String saveFile = this.siteInfo.getFilePath() + File.separator + this.siteInfo.getFileName() + ".tmp";
                fileAccess = new EQFileAccess(saveFile, downloadedBytes);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            totalBytes = siteFileSize;
            saveProgress();
        }

        // Blocks this thread until the byte counts meet, the task is stopped or a request fails.
        downloadLoop();
        // Completion requires an exact match of the counts: the file is closed, the progress file
        // deleted, any existing final file removed and the temp file renamed in its place.
        if (totalBytes == downloadedBytes)
        {
            this.fileAccess.close();
            if (rbdFile != null)
                rbdFile.delete();

            String realFile = this.siteInfo.getFilePath() + File.separator + this.siteInfo.getFileName();
            String tmpFile = realFile+ ".tmp";
            File oTmpFile = new File(tmpFile);
            File oRealFile = new File(realFile);
            if (oRealFile.exists())
                oRealFile.delete();
            oTmpFile.renameTo(oRealFile);
            // onComplete fires only on this path, after the rename.
            if (this.listener != null)
            {
                this.listener.onComplete();
            }
        }
        else
        {
            // Unfinished download: the file is closed and the progress file keeps the counts for a
            // later resume.
            this.fileAccess.close();
            if ((totalBytes > downloadedBytes) && (this.listener != null))
                ;
        }
    }

    /**
     * Each pass of the outer loop opens a fresh connection starting at the current offset and
     * continues until the totals match or stopped is set.
     */
    private synchronized void downloadLoop()
    {
        while ((downloadedBytes < totalBytes) && (!stopped))
        {
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            boolean succeeded = false;
            try
            {
                httpURLConnection = (HttpURLConnection) new URL(this.siteInfo.getSiteURL()).openConnection();

                // Requests the rest of the file, e.g. offset 300000 sends "bytes=300000-".
                httpURLConnection.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-");
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(30000);

                // A status above 400 ends the method; the finally block still calls onError
                // because succeeded is false.
                if (httpURLConnection.getResponseCode() > 400)
                {
                    return;
                }
                // A 200 reply to a request with a nonzero offset means the server sent the whole
                // file, so the temp file is reopened at 0 and counting restarts.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK && downloadedBytes > 0)
                {
                    this.fileAccess.close();
                    downloadedBytes = 0;
                    fileAccess = new EQFileAccess(this.siteInfo.getFilePath() + File.separator + this.siteInfo.getFileName() + ".tmp", downloadedBytes);
                }

                inputStream = httpURLConnection.getInputStream();
                byte[] btBuf = new byte[4096];
                int nRead = 0;
                // Reads 4096-byte chunks until the stream ends, the total is reached or the task
                // is stopped.
                while (((nRead = inputStream.read(btBuf, 0, 4096)) > 0) && (downloadedBytes < totalBytes)
                        && (!stopped))
                {
                    int written = fileAccess.write(btBuf, 0, nRead);
                    // The count advances by what EQFileAccess.write reports and is passed to the
                    // listener after every chunk.
                    downloadedBytes += written;

                    if (this.listener != null)
                    {
                        this.listener.onProgress(downloadedBytes, totalBytes);
                    }
                }
                // Progress is saved after each connection so an interrupted run can resume from
                // this offset.
                saveProgress();
                succeeded = true;
            }
            catch (IOException e)
            {
                // An IOException saves progress and leaves the loop; any other exception saves
                // progress and leaves the method. The finally block reports the error in both
                // cases.
                saveProgress();
                e.printStackTrace();
                break;
            }
            catch (Exception e)
            {
                saveProgress();
                e.printStackTrace();
                return;
            }
            finally
            {
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (httpURLConnection != null)
                {
                    httpURLConnection.disconnect();
                }
                // onError fires once for each failed attempt, including a status above 400.
                if (!succeeded && (this.listener != null))
                {
                    this.listener.onError();
                }
            }
        }
    }

    /**
     * Probes the size with a plain request and a 10-second connect timeout, then disconnects in
     * every case. Only a 200 reply yields a length. Each caught exception calls reportError and
     * returns 0, so run treats it as an unknown size.
     */
    private long fetchContentLength()
    {
        long length = 0;
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(siteInfo.getSiteURL()).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.connect();
            if (connection.getResponseCode() == 200)
            {
                length = connection.getContentLength();
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            reportError();
            length = 0;
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            reportError();
            length = 0;
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
            reportError();
            length = 0;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            reportError();
            length = 0;
        }
        catch (Exception e)
        {
            reportError();
            e.printStackTrace();
            length = 0;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        return length;
    }

    private void reportError()
    {
        // DownloadManager sets the listener before starting the thread, so calls made from run
        // find one.
        listener.onError();
    }

    /**
     * Overwrites the progress file on every call with the current downloaded and total byte
     * counts; any failure is printed and ignored.
     */
    private synchronized void saveProgress()
    {
        try
        {
            this.outputStream = new DataOutputStream(new FileOutputStream(this.rbdFile));
            this.outputStream.writeLong(this.downloadedBytes);
            this.outputStream.writeLong(this.totalBytes);
            this.outputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
