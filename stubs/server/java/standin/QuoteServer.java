/*
 * Stand-in for the app's quote server, written for this project.
 * The binary quote socket the app's SocketClient/DllCall talk to. One TCP connection per client,
 * one thread per connection; each request frame gets at most one answer frame.
 *
 * Frame: a 12-byte header, little-endian like every number on this wire,
 *   u16 cmd | u16 attr | i32 len (body bytes) | i32 expandInfo
 * followed by len body bytes. An answer echoes cmd and expandInfo, always has attr 0 (no zip,
 * no compression) and is written header and body in a single write. The heartbeat 0x80E8 is
 * echoed with len 0. An unknown command gets the error frame 0x8002 with body {2, 1} (error
 * code, server type "quotes"). Idle connections are never closed.
 *
 * Standalone: java standin.QuoteServer [--port N] (default 5168); it stops at the end of stdin.
 */
package standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class QuoteServer {

    static final int CMD_ALIVE = 0x80E8;
    static final int CMD_ERR = 0x8002;
    /** CLIENT_ERR_NOLABEL, answered for unknown commands. */
    private static final int ERR_UNKNOWN = 2;
    /** CLIENT_ERR_PARAM, answered for a request body that does not parse. */
    private static final int ERR_PARAM = 6;
    /** SERVER_TYPE_HQ. */
    private static final int SERVER_TYPE = 1;
    private static final int MAX_CONNECTIONS = 64;
    /** A client never sends more; anything longer is not this protocol. */
    private static final int MAX_BODY = 1 << 20;

    private final World world;
    private final QuoteAnswers answers;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final Set<Socket> deadLinks = ConcurrentHashMap.newKeySet();
    private ServerSocket server;
    private ThreadPoolExecutor pool;
    private volatile boolean running;

    public QuoteServer(World world) {
        this.world = world;
        this.answers = new QuoteAnswers(world.market());
    }

    /** Listens on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public synchronized int start(int port) {
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        } catch (IOException e) {
            throw new UncheckedIOException("quote stand-in cannot listen on port " + port, e);
        }
        pool = new ThreadPoolExecutor(0, MAX_CONNECTIONS, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        running = true;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "quote-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    /** Closes the listener and every connection. */
    public synchronized void stop() {
        running = false;
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket s : clients) {
            closeQuietly(s);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    /**
     * The connections open now get no more answers, as a link that died on the way (the client
     * finds out only by its heartbeat going unanswered); connections made later are answered.
     */
    public void stopAnswering() {
        deadLinks.addAll(clients);
    }

    private void acceptLoop() {
        while (running) {
            final Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                if (running) {
                    System.err.println("quote stand-in: accept failed: " + e);
                }
                return;
            }
            try {
                clients.add(socket);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (RejectedExecutionException e) {
                clients.remove(socket);
                closeQuietly(socket);
            }
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(0);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[12];
            while (running) {
                try {
                    in.readFully(head);
                } catch (EOFException e) {
                    return;
                }
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int cmd = h.getShort() & 0xFFFF;
                h.getShort();
                int len = h.getInt();
                int expand = h.getInt();
                if (len < 0 || len > MAX_BODY) {
                    System.err.println("quote stand-in: bad length " + len + " for cmd 0x" + Integer.toHexString(cmd));
                    return;
                }
                byte[] body = new byte[len];
                in.readFully(body);
                Reply reply = dispatch(cmd, body);
                if (reply != null && !deadLinks.contains(socket)) {
                    out.write(frame(reply.cmd, expand, reply.body));
                    out.flush();
                    if (QuoteTrade.bulk(expand)) {
                        QuoteTrade.quiet();
                    }
                }
            }
        } catch (IOException e) {
            // The client went away.
        } finally {
            clients.remove(socket);
            deadLinks.remove(socket);
            closeQuietly(socket);
        }
    }

    /** One answer frame: its command and body. */
    static final class Reply {
        final int cmd;
        final byte[] body;

        Reply(int cmd, byte[] body) {
            this.cmd = cmd;
            this.body = body;
        }
    }

    private Reply dispatch(int cmd, byte[] body) {
        if (cmd == CMD_ALIVE) {
            return new Reply(cmd, new byte[0]);
        }
        if (cmd >= 34000 && cmd < 35000) {
            // Account commands (0x84DB..0x84F0): QuoteAccounts, on the World's AccountStore.
            byte[] account = QuoteAccounts.answer(world.accounts(), cmd, body, world.now());
            return account == null ? error(ERR_UNKNOWN) : new Reply(cmd, account);
        }
        if (cmd >= 39000 && cmd < 39100) {
            // Trade commands (0x9859..0x9864): QuoteTrade, on the World's TradeStore. Ranking queries
            // (expandInfo 39000506..39000509) are read by the app as a bulk stream: serve() pauses
            // after their answer, so that it is the last thing written for a while.
            byte[] trade = QuoteTrade.answer(world, cmd, body);
            // Follows and fans (0x985F, 0x9864, query type 16): QuoteFollows.
            trade = trade != null ? trade : QuoteFollows.answer(world, cmd, body);
            return trade == null ? error(ERR_UNKNOWN) : new Reply(cmd, trade);
        }
        try {
            byte[] answer = answers.answer(cmd, body, world.now() / 1000);
            return answer == null ? error(ERR_UNKNOWN) : new Reply(cmd, answer);
        } catch (BufferUnderflowException e) {
            return error(ERR_PARAM);
        } catch (RuntimeException e) {
            System.err.println("quote stand-in: cmd 0x" + Integer.toHexString(cmd) + " failed");
            e.printStackTrace();
            return error(ERR_PARAM);
        }
    }

    private static Reply error(int code) {
        return new Reply(CMD_ERR, new byte[]{(byte) code, (byte) SERVER_TYPE});
    }

    /** Header and body in one array, so that they go out in one write. */
    static byte[] frame(int cmd, int expand, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) cmd);
        b.putShort((short) 0);
        b.putInt(body.length);
        b.putInt(expand);
        b.put(body);
        return b.array();
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 5168;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            }
        }
        QuoteServer server = new QuoteServer(new World());
        int bound = server.start(port);
        System.out.println("quote stand-in listening on 127.0.0.1:" + bound);
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
        while (stdin.readLine() != null) {
            // Runs until stdin ends.
        }
        server.stop();
    }
}
