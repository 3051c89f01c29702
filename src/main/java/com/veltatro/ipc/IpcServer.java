/*
 * Server side of the Messenger IPC. A service hands getBinder to clients, REGISTER and UNREGISTER
 * messages maintain a map from client id to reply Messenger, and other incoming messages go to the
 * IpcMessageHandler. Messages for a client that has not registered can be queued per id and are
 * delivered when it registers. After destroy the maps are null and every send method returns
 * early.
 */
package com.veltatro.ipc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import com.veltatro.utils.LogUtil;

import java.util.ArrayList;

/**
 * IpcServer
 */
public class IpcServer {

    private static final String TAG = "c";

    private Messenger messenger;

    private HandlerThread handlerThread;

    private Handler handler;

    private IpcMessageHandler messageHandler;

    /**
     * Maps each client id to the reply Messenger from its latest registration; registering again
     * with the same id replaces the earlier entry.
     */
    private SparseArray<Messenger> clientMessengers;

    /**
     * Holds, per client id, the messages kept by sendMsgToClient with preserve true until that id
     * registers.
     */
    private SparseArray<ArrayList<Message>> pendingMessages;

    public IpcServer(IpcMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        clientMessengers = new SparseArray<>();
        pendingMessages = new SparseArray<>();
        init();
    }

    private void init() {
        handlerThread = new HandlerThread(IpcServer.class.getName());
        handlerThread.start();
        // Bound to the main looper, so incoming messages, registration and the pending-queue flush
        // all run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case IIPCConstants.MessageCodes.REGISTER_CLENT:
                        if (clientMessengers != null) {
                            int cid = msg.arg1;
                            final Messenger msger = msg.replyTo;
                            clientMessengers.put(cid, msger);
                            ArrayList<Message> messages = pendingMessages.get(cid);
                            // Queued messages go out in the order they were queued; a failed send
                            // is logged and the rest are still sent.
                            if (messages != null && !messages.isEmpty()) {
                                for (Message message : messages) {
                                    try {
                                        msger.send(message);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                        LogUtil.loge(TAG, ex);
                                    }
                                }
                                messages.clear();
                                // Removed after flushing so that a later re-registration does not
                                // resend them.
                                pendingMessages.remove(cid);
                            }
                        }
                        break;
                    case IIPCConstants.MessageCodes.UNREGISTER_CLENT:
                        if (clientMessengers != null) {
                            clientMessengers.remove(msg.arg1);
                        }
                        break;
                    // Any other what value goes to messageHandler, if it is still set.
                    default:
                        if (messageHandler != null) {
                            messageHandler.handleIPCMessage(msg);
                        }
                }
            }
        };
        messenger = new Messenger(handler);
    }

    /**
     * 获取IBinder对象给Client
     */
    public IBinder getBinder() {
        return messenger.getBinder();
    }

    /**
     * 发消息给所有客户端
     */
    public void sendMsgToAllClient(Message msg) {

        if (clientMessengers == null) {
            return;
        }
        for (int i = 0; i < clientMessengers.size(); i++) {
            Messenger messenger = clientMessengers.valueAt(i);
            try {
                // The same Message object is sent to each registered client; a failure to one
                // client is logged and the loop continues.
                messenger.send(msg);
            } catch (RemoteException e) {
                LogUtil.loge(TAG, e);
            } catch (Exception ex) {
                LogUtil.loge(TAG, ex);
            }
        }

    }

    /**
     * 发消息给客户端，客户端未注册且 preserve 为 true 时暂存消息，注册后再发送
     */
    public void sendMsgToClient(Message msg, Integer cid, boolean preserve) {

        if (clientMessengers == null) {
            return;
        }

        // cid is unboxed here, so it must not be null.
        Messenger ms = clientMessengers.get(cid);
        if (ms != null) {
            try {
                ms.send(msg);
            } catch (RemoteException e) {
                LogUtil.loge(TAG, e);
            } catch (Exception ex) {
                LogUtil.loge(TAG, ex);
            }
        } else if (preserve) {
            // Reached only with preserve true and no registered client; without preserve, such a
            // message is dropped.
            ArrayList<Message> messages = pendingMessages.get(cid);
            if (messages == null) {
                messages = new ArrayList<>();
            }
            messages.add(msg);
            // For example, two preserved messages for unregistered id 3 build a list of two, sent
            // in that order when client 3 registers.
            pendingMessages.put(cid, messages);
        }
    }

    /**
     * 发消息给客户端
     */
    public void sendMsgToClient(Message msg, Integer cid) {
        sendMsgToClient(msg, cid, false);
    }

    /**
     * 停止服务
     */
    public void stopServer() {
        // Clients that receive SERVER_STOP unbind themselves; the server's own state is left to
        // destroy.
        Message msg = Message.obtain(null, IIPCConstants.MessageCodes.SERVER_STOP);
        sendMsgToAllClient(msg);
    }

    public void destroy() {
        if (clientMessengers != null) {
            clientMessengers.clear();
            clientMessengers = null;
        }

        if (pendingMessages != null) {
            pendingMessages.clear();
            pendingMessages = null;
        }

        messenger = null;
        messageHandler = null;
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handlerThread = null;
        handler = null;

    }

}
