/*
 * Wraps a RandomAccessFile opened read-write and positioned at a start offset, so DownloadTask can
 * write downloaded chunks from a resume point. write and close are synchronized on the instance.
 */
package com.evtanix.android.fundtrade.service.update;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class EQFileAccess implements Serializable
{
    RandomAccessFile oSavedFile;
    long nPos;

    public EQFileAccess() throws IOException
    {
        this("", 0);
    }

    public EQFileAccess(String sName, long nPos) throws IOException
    {
        oSavedFile = new RandomAccessFile(sName, "rw");
        this.nPos = nPos;
        // Seeks to the start offset; if that offset is past the current end, later writes extend
        // the file.
        oSavedFile.seek(nPos);

    }

    public synchronized void close()
    {
        try
        {
            oSavedFile.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The third argument is a length passed to RandomAccessFile.write; the method returns that
     * length on success and -1 on an IOException.
     */
    public synchronized int write(byte[] btBuf, int nStart, int nEnd)
    {
        int bytes = -1;
        try
        {
            oSavedFile.write(btBuf, nStart, nEnd);
            bytes = nEnd;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bytes;
    }
}
