/*
 * Callback that receives the IPC messages that IpcClient or IpcServer do not consume themselves.
 */
package com.veltatro.ipc;

import android.os.Message;

public interface IpcMessageHandler {
    void handleIPCMessage(Message message);
}
