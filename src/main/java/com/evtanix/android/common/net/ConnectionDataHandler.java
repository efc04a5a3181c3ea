/*
 * Bridges a Session's data events back to its ConnectionManager. Received bytes are parsed into a
 * StuffBaseStruct with the manager's parser and forwarded to its received-data handler. Send or
 * receive failures tear the session down through disconnectServer.
 */
package com.evtanix.android.common.net;

import com.evtanix.android.common.logging.Logcat;

final class ConnectionDataHandler implements SessionDataHandler {
    final ConnectionManager manager;

    ConnectionDataHandler(ConnectionManager manager)
    {
        this.manager = manager;
    }

    //收到socket数据包
    @Override
    public final void dataReceived(byte[] data, int offset, int length, int flag) {
        Logcat.d("ConnectionManager", "收到socket数据包");
        StuffBaseStruct stuffBaseStruct = manager.mReceiveDataParser.parse(data, offset, length);
        // Parsing happens even with no handler set; the result is then dropped.
        if (manager.mReceivedDataHandler != null) {
            Logcat.d("ConnectionManager","传递数据包");
            manager.mReceivedDataHandler.handleReceveData(stuffBaseStruct);
        }

    }

    //数据状态变化
    @Override
    public final void dataStatusChange(int status) {
        // Statuses other than 9 and 10 are ignored.
        switch (status) {
            case 9:
                Logcat.d("ConnectionManager", "数据发送失败");
                // 继续执行接收失败的处理，断开session
            case 10:
                Logcat.d("ConnectionManager","接收数据失败");
                Logcat.d("ConnectionManager", "断开session");
                manager.disconnectServer();
                break;
        }
    }
}
