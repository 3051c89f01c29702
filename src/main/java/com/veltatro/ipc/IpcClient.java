/*
 * Binds to a service that hosts an IpcServer and talks to it through Messengers. On connection it
 * registers its client id and reply Messenger. Server replies arrive on a private HandlerThread
 * and go to the IpcMessageHandler, and a SERVER_STOP reply makes the client unbind. Callers
 * construct it, call doBind, send with sendMsgToServer and finish with destroy.
 */
package com.veltatro.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.veltatro.utils.LogUtil;
import com.lorvaria.cleaner.utils.LogUtils;

/**
 * IpcClient
 */
public class IpcClient {

    private static final String TAG = "b";

    private Messenger serverMessenger;
    private Messenger replyMessenger;
    private ServiceConnection serviceConnection;
    private Context context;
    /**
     * Set from bindService's result rather than from the connection, so it can be true while
     * serverMessenger is still null.
     */
    private boolean bound;

    private int clientId;

    private HandlerThread handlerThread;

    private Handler handler;

    private IpcMessageHandler messageHandler;


    public IpcClient(IpcMessageHandler messageHandler, int cid) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serverMessenger = new Messenger(service);

                //register client
                try {
                    // Registration runs on every connection, so after a service restart the server
                    // maps clientId to replyMessenger again.
                    Message msg = Message.obtain(null, IIPCConstants.MessageCodes.REGISTER_CLENT);
                    msg.replyTo = replyMessenger;     // 告诉服务器端，信息由 replyMessenger 接收
                    msg.arg1 = clientId;              // 客户端id
                    serverMessenger.send(msg);
                } catch (RemoteException e) {
                    LogUtil.loge(TAG, e);
                } catch (Exception ex) {
                    LogUtil.loge(TAG, ex);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.Logger("LOCK", "onServiceDisconnected");
                // bound stays true here, so sends made before reconnection fail and are only
                // logged.
                serverMessenger = null;
            }
        };

        this.messageHandler = messageHandler;
        this.clientId = cid;
        // init must run before binding so that replyMessenger exists when onServiceConnected
        // attaches it.
        init();
    }

    private void init() {
        handlerThread = new HandlerThread(IpcClient.class.getName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final int what = msg.what;
                // The server's stop notice makes the client unbind itself, and the message is not
                // passed to messageHandler.
                if (what == IIPCConstants.MessageCodes.SERVER_STOP) {
                    unBind();
                } else if (messageHandler != null) {
                    messageHandler.handleIPCMessage(msg);
                }
            }
        };
        replyMessenger = new Messenger(handler);
    }

    public boolean doBind(Class<?> cls, Context context) {
        if (context == null) return false;
        this.context = context;
        bound = context.bindService(new Intent(context, cls), serviceConnection, Context.BIND_AUTO_CREATE);
        return bound;
    }

    public void unBind() {
        if (bound) {
            //反注册Client
            if (serverMessenger != null) {
                // The server is told to drop this client before unbinding, while the connection
                // can still carry the message.
                try {
                    Message msg = Message.obtain(null, IIPCConstants.MessageCodes.UNREGISTER_CLENT);
                    msg.replyTo = replyMessenger;     // 告诉服务器端，信息由 replyMessenger 接收
                    msg.arg1 = clientId;              // 客户端id
                    serverMessenger.send(msg);
                } catch (RemoteException e) {
                    LogUtil.loge(TAG, e);
                } catch (Exception ex) {
                    LogUtil.loge(TAG, ex);
                }
            }

            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
            }

        }
        // Reset even when not bound, so a second call skips the unregister and unbind steps.
        bound = false;
    }

    /**
     * 发送消息给服务器
     */
    public void sendMsgToServer(Message msg) {
        if (!bound) return;
        try {
            // If the client is bound but not yet connected, serverMessenger is null; the resulting
            // exception is logged and the message is dropped.
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtil.loge(TAG, e);
        } catch (Exception ex) {
            LogUtil.loge(TAG, ex);
        }
    }

    public void destroy() {
        // A client that was never bound with a context has none here, so unBind is skipped.
        if (context != null) {
            unBind();
            context = null;
        }

        replyMessenger = null;
        serverMessenger = null;
        messageHandler = null;
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handlerThread = null;
        handler = null;
    }

    public boolean isBind() {
        return bound;
    }
}
