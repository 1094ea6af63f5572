/*
 * Keeps one TCP link to a quote server and drives its reconnect cycle. link() starts a connect
 * task on a fresh thread pool. When it succeeds, the handler gets message 2, and socketConnected()
 * marks the state OK and starts the receive loop and the 15-second liveness check. Failures post
 * message 0 after 5 s, which forces a relink. Outgoing bytes go through sendNetAsk() to a
 * single-thread executor, and incoming data goes to the listener given to setDllCall(). shutDown()
 * sets WAIT, and tryReLink() does nothing until retryLink() or message 0 moves the state off WAIT.
 */
package com.talranix.investnurse.netSocket;

import android.os.Handler;
import android.os.Message;

import com.zenratra.library.util.Log;
import com.zenratra.library.util.NetworkUtils;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.ISocketListener;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.ottoBus.NetWorkStateChangeEvent;
import com.squareup.otto.Bus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import struct.StructException;

public class SocketClient {

    /**
     * Single shared client, built lazily by getInstance() and cleared by onDestroy().
     */
    private static SocketClient instance;
    // The settings quote.host and quote.port point the link at another server.
    private static String ip = System.getProperty("quote.host", "203.0.113.41");
    private static int port = Integer.getInteger("quote.port", 5168);

    private Bus bus = BusProvider.getInstance();

    /**
     * Set only by updateLastRecvTime(). Until then it is 0, so the first liveness check sees a
     * very large gap and sends a probe.
     */
    protected long lastRecvTime;
    private WeakReference<Socket> mSocket;
    // Keeps the connected socket reachable for as long as mSocket points at it.
    private Socket linkedSocket;
    // Runs writes one at a time, in the order they were submitted.
    private ExecutorService sendExecutor;
    /**
     * True once checkAlive() has sent a probe. If it is still true at the next 15-second check,
     * the link is rebuilt. clearKeepAlive() resets it.
     */
    private boolean sendKeepAlive = false;
    private SendAskRunnable sendAskRunnable;
    private ISocketListener dllCall;

    public static final int DLL_RET_SUCCESS = 0;
    public static final int DLL_RET_INITIALFAIL = 1;
    public static final int DLL_RET_INITIAL = 2;
    public static final int DLL_RET_STOP = 3;
    public static final int DLL_RET_PARAMERR = 4;
    /**
     * Each link() builds a new pool with no core threads and a SynchronousQueue, so each task gets
     * its own thread. After shutdownNow(), further tasks are silently discarded.
     */
    private ThreadPoolExecutor executorService;

    class SendAskRunnable implements Runnable {
        private byte[] datas;

        public void setDatas(byte[] datas) {
            this.datas = datas;
        }

        @Override
        public void run() {
            DataOutputStream dos = null;
            try {
                // Writes only while the state is OK and the socket is still open for output;
                // otherwise the bytes are dropped without notice.
                if (datas != null && mSocket != null) {
                    Socket socket = mSocket.get();
                    if (state == SocketState.OK && socket != null) {
                        if (!socket.isClosed() && !socket.isOutputShutdown()) {
                            dos = new DataOutputStream(socket.getOutputStream());
                            dos.write(datas);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (dos != null) {
                        // The stream is flushed but not closed, because closing a socket's output
                        // stream closes the socket.
                        dos.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void clearKeepAlive() {
        this.sendKeepAlive = false;
    }

    public void updateLastRecvTime() {
        this.lastRecvTime = System.currentTimeMillis();
    }

    public static SocketClient getInstance() {
        if (instance == null) {
            synchronized (SocketClient.class) {
                if (instance == null) {
                    instance = new SocketClient();
                }
            }
        }
        return instance;
    }

    public void retryLink(String ip, int port) {
        SocketClient.ip = ip;
        SocketClient.port = port;
        // The state must move off WAIT first, because tryReLink() does nothing while the state is
        // WAIT, and shutDown() leaves it there.
        state = SocketState.NO_LINK;
        tryReLink();
    }

    public void setDllCall(DllCallInterface dllCall) {
        this.dllCall = dllCall;
    }

    private synchronized void link() {
        executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        executorService.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        // A new send executor replaces the one shutDown() dropped, so it is non-null whenever
        // executorService is, which sendNetAsk() relies on.
        sendExecutor = Executors.newSingleThreadExecutor();
        executorService.execute(connectRunnable);
    }

    private synchronized void retryLater(ThreadPoolExecutor owner) {
        // Only the attempt whose pool is still current schedules a retry. Once shutDown() nulls
        // executorService or link() replaces it, stale attempts schedule nothing, so retries do
        // not pile up.
        if (owner != null && owner == executorService) {
            handler.sendEmptyMessageDelayed(SocketState.NO_LINK.getValue(), 5 * 1000);
        }
    }

    /**
     * 连接
     */
    Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            // With no network, or on any connect error, a NO_LINK retry is scheduled 5 s later,
            // unless this attempt's executor has since been replaced or cleared.
            final ThreadPoolExecutor owner = executorService;
            if (NetworkUtils.isNetworkConnected()) {
                try {
                    Socket socket = new Socket();
                    socket.setTrafficClass(0x14);
                    socket.setOOBInline(true);
                    socket.setReuseAddress(true);
                    socket.setKeepAlive(true);
                    socket.setSoTimeout(60 * 1000);
                    socket.setReceiveBufferSize(1024 * 80);
                    socket.setSendBufferSize(10 * 1024);
                    SocketAddress socketAddress = new InetSocketAddress(ip, port);
                    // Connect waits at most 30 s. Reads later time out after 60 s, and the receive
                    // loop treats that as a dead link.
                    socket.connect(socketAddress, 30 * 1000);
                    socket.setTcpNoDelay(true);
                    synchronized (SocketClient.this) {
                        // If shutDown() or another link() ran during the connect, this socket is
                        // closed instead of published.
                        if (owner == null || owner != executorService) {
                            socket.close();
                            return;
                        }
                        // A strong reference is kept beside the weak one, so the socket cannot be
                        // collected while connected.
                        linkedSocket = socket;
                        mSocket = new WeakReference<Socket>(socket);
                        handler.sendEmptyMessage(SocketState.OK.getValue());
                    }
                } catch (IOException | NullPointerException e1) {
                    e1.printStackTrace();
                    retryLater(owner);
                }
            } else {
                retryLater(owner);
            }

        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 is NO_LINK's value. The state is set to FAIL first so that
                    // tryReLink() is not blocked by WAIT.
                    state = SocketState.FAIL;
                    tryReLink();
                    break;
                // Message 2 is OK's value. A rejection from a pool that is shutting down is
                // ignored.
                case 2:
                    try {
                        socketConnected(new NetWorkStateChangeEvent(SocketState.OK));
                    } catch (RejectedExecutionException e) {
                    }
                    break;
            }
        }
    };

    Runnable receiveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mSocket != null) {
                    Socket s = mSocket.get();
                    if (s != null) {
                        // Loops while the state is OK, handing the same input stream to the
                        // listener on each pass.
                        while (state == SocketState.OK) {
                            if (s != null && !s.isClosed() && !s.isInputShutdown()) {
                                if (dllCall != null) {
                                    InputStream inputStream = s.getInputStream();
                                    dllCall.receiveData(inputStream);
                                }
                            }
                        }
                    }
                }
            } catch (SocketTimeoutException e) {
                // No data for 60 s, the socket's read timeout, means the link is rebuilt.
                tryReLink();
            } catch (StructException | IOException | NullPointerException | OutOfMemoryError e) {
                e.printStackTrace();
                // Other read or parse errors go to the listener as message 0 with no payload. The
                // loop then ends without relinking here.
                if (dllCall != null)
                    dllCall.sendMessage((short) 0, null);
            }
        }
    };
    /**
     * 検測接続是否存活
     */
    Runnable checkAliveRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSocket == null) {
                tryReLink();
            } else {
                Socket s = mSocket.get();
                if (s != null) {
                    if (!sendKeepAlive) {
                        // Example: a last receive 20 000 ms ago gives 20 s, which is at least 15,
                        // so a probe goes out and the flag is set. If nothing clears the flag
                        // before the next run 15 s later, the else branch relinks.
                        long time = System.currentTimeMillis() - lastRecvTime;
                        if (time / 1000 >= 15) {
                            if (dllCall != null) {
                                dllCall.checkAlive();
                                sendKeepAlive = true;
                            }
                        } else {
                            Log.i("网络通讯中");
                        }
                        // The first run is on the pool. Later runs are posted to the handler every
                        // 15 s until shutDown() removes them.
                        handler.postDelayed(checkAliveRunnable, 15 * 1000);
                    } else {
                        tryReLink();
                    }

                } else {
                    tryReLink();
                }
            }
        }
    };

    /**
     * Socket連接狀態
     */
    public enum SocketState {
        /**
         * NO_LINK (0) and OK (2) double as handler message codes.
         */
        NO_LINK(0),
        LINKING(1),
        OK(2),
        RECONN_OK(3),
        CLOSE(4),
        FAIL(5),
        NO_NETWORK(6),
        WAIT(7);

        private int value;

        SocketState(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public SocketState state = SocketState.NO_LINK;

    public SocketClient() {
        bus.register(this);
    }

    public void onDestroy() {

        if (instance != null) {
            // Clearing instance makes the next getInstance() build a new client, which registers
            // on the bus again.
            instance = null;
        }
        try {
            bus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shutDown();
    }

    public synchronized void shutDown() {
        // WAIT blocks tryReLink() until something sets another state.
        state = SocketState.WAIT;

        clearKeepAlive();
        handler.removeCallbacks(checkAliveRunnable);
        // Pending retries and connect notices from the old link are removed so they cannot act on
        // the next one.
        handler.removeMessages(SocketState.NO_LINK.getValue());
        handler.removeMessages(SocketState.OK.getValue());
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        if (sendExecutor != null) {
            sendExecutor.shutdownNow();
            sendExecutor = null;
        }

        if (mSocket != null) {
            try {
                Socket socket = mSocket.get();
                if (socket != null && !socket.isClosed()) {
                    try {
                        // Input and output are shut down before close. A failure there still lets
                        // close() run.
                        socket.shutdownInput();
                        socket.shutdownOutput();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    socket.close();
                }
                mSocket = null;
                linkedSocket = null;
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void sendNetAsk(byte[] datas) {
        // Sends are dropped unless the link is OK and a pool exists.
        if (state == SocketState.OK && executorService != null) {
            // Each submit gets its own SendAskRunnable, so a send that has not run yet keeps its data.
            sendAskRunnable = new SendAskRunnable();
            sendAskRunnable.setDatas(datas);
            sendExecutor.submit(sendAskRunnable);
        }
    }

    public void socketConnected(NetWorkStateChangeEvent event) {
        // Runs on the handler after a connect. The guard skips it if shutDown() ran in the
        // meantime.
        if (event.getState() == SocketState.OK && executorService != null && !executorService.isShutdown()) {
            state = SocketState.OK;
            executorService.execute(receiveRunnable);
            executorService.execute(checkAliveRunnable);
            // Drops any retry still queued, since the link is up.
            handler.removeMessages(SocketState.NO_LINK.getValue());
            bus.post(new NetWorkStateChangeEvent(SocketState.OK));
            Log.i("socket 启动成功");
        }
    }

    public synchronized void tryReLink() {
        // The old pools and socket are torn down before link(). Because shutDown() sets WAIT, a
        // second call before the new connect succeeds does nothing.
        if (state != SocketState.WAIT) {
            shutDown();
            link();
            Log.i("Socket", "重连");
        }
    }

}
