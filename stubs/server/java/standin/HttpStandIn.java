/*
 * Stand-in for the app's HTTP backends, written for this project.
 * The app's HTTP goes through the JVM proxy setting to this server on 127.0.0.1, which answers
 * for every host the app calls, dispatching on host and path.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP/1.1 server on a plain socket (com.sun.net.httpserver answers 400 to the raw '{' and '"'
 * the app puts in its queries). It takes absolute-form request lines
 * ("GET http://host/path?query HTTP/1.1") as a proxy does, and origin-form with a Host header.
 *
 * Dispatch: CONNECT gets 405; an image URL (or any GET on an image host) gets the placeholder
 * PNG; otherwise the host is mapped to its group and the lower-cased path to a route. A path no
 * route answers gets 404, which the app takes as its error path.
 */
public class HttpStandIn {

    /** One endpoint. Returning null means "not served here", which gives 404. */
    public interface Route {
        HttpResponse handle(HttpRequest req) throws Exception;
    }

    private static final int MAX_THREADS = 64;
    /** An idle keep-alive connection is closed after this many ms. */
    private static final int IDLE_TIMEOUT_MS = 15000;

    /** Host name (lower case, no port) to its host groups, asked in the order given. */
    private final Map<String, List<String>> hostGroups = new HashMap<>();
    /** Files the app uploaded, by "host/path" of the URL they are served at. */
    private final Map<String, HttpResponse> uploads = new ConcurrentHashMap<>();
    /** "group path" (path in lower case) to route. */
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes chosen by path prefix and suffix, tried in order after the exact ones. */
    private final List<Object[]> patternRoutes = new ArrayList<>();

    private final HttpGoldContent goldContent = new HttpGoldContent();
    private final HttpNewsFeeds newsFeeds = new HttpNewsFeeds();
    private final HttpCollections collections = new HttpCollections();

    private final Set<Socket> openSockets = ConcurrentHashMap.newKeySet();
    private volatile ServerSocket serverSocket;
    private volatile ThreadPoolExecutor pool;
    private volatile boolean running;

    /** The state shared with the quote server (accounts, the market model). */
    final World world;

    public HttpStandIn() {
        this(new World());
    }

    public HttpStandIn(World world) {
        this.world = world;
        goldContent.clock = world::now;
        newsFeeds.clock = world::now;
        hosts("goldinfo", "www.goldinfo.example", "goldinfo.example");
        hosts("app", "app.investapp.example", "app.analyst-service.example", "app.expert-live.example");
        hosts("feeds", "web.investapp-net.example", "web.investsite.example", "news.example", "stocknews.example");
        hosts("newsint", "api.investapp-net.example");
        hosts("images", "www.images.example", "images.example", "www.app-host.example", "www.app-server.example",
                "www.goldapp.example", "www.gold-app.example", "www.news-host.example", "id.userhost.example",
                "id.chatapp.example", "js.investapp.example");

        // Gold content: www.goldinfo.example/Ashx/LXHJInfo.ashx (also written lxhjinfo.ashx).
        route("goldinfo", "/ashx/lxhjinfo.ashx", goldContent::lxhjInfo);
        // Calendar, nonfarm and video list: app.investapp.example/AjaxAppApi/*.cspx.
        route("app", "/ajaxappapi/getcalendar.cspx", goldContent::calendar);
        route("app", "/ajaxappapi/getnonfarm.cspx", goldContent::nonfarm);
        route("app", "/ajaxappapi/getvedio.cspx", goldContent::videoList);
        // XML news feeds: hjwh.xml and every HDRoot/*.xml (MoreNewsListActivity asks any *.xml).
        routePattern("feeds", "/", ".xml", newsFeeds::feed);
        // Collections read by NewsDetailActivity (and MyCollectionActivity).
        route("newsint", "/app/newsint/collection/add", collections::add);
        route("newsint", "/app/newsint/collection/getstae", collections::state);
        route("newsint", "/app/newsint/collection/del", collections::delete);
        route("newsint", "/app/newsint/collection/get", collections::list);
        // Gold accounts (zbsinfo.ashx) and SMS codes (lxhjinfo.ashx?type=getnote).
        HttpGoldAccount goldAccount = new HttpGoldAccount(this, world);
        route("goldinfo", "/ashx/zbsinfo.ashx", goldAccount::zbsInfo);
        route("goldinfo", "/ashx/lxhjinfo.ashx", goldAccount::lxhjInfo);
        // Analyst live rooms and the notes sent to them (zbsinfo.ashx).
        route("goldinfo", "/ashx/zbsinfo.ashx", new HttpGoldLive(world, goldContent)::zbsInfo);
        // K accounts: OAuthServer (mobireg, oauth, sign, avatar) and the cloud login and push poll.
        hosts("oauth", "172.16.250.21");
        hosts("cloud", "appts.investapp-net.example");
        new HttpCloud(world).register(this);
        // User centre: feedback with pictures (feedbackin.php), text feedback and the thread.
        hosts("usercenter", "id.investapp-net.example");
        new HttpFeedback(this, world).register();
        // Notes, price warnings and the message centre (after HttpCloud: it checks the poll first).
        HttpAlertPool alertPool = new HttpAlertPool(world);
        alertPool.register(this);
        // The help centre's articles.
        route("app", "/wap/apphelp.shtml", new HttpHelp()::help);
        // The stock detail's F10 and finance pages (Jiankuang.html, caiwu.html).
        hosts("stockpages", "api.service.example");
        new HttpStockPages(world).register(this);
        // The old home, research and watch-list news; the stock analysts' rooms; the update check.
        HttpStockHome stockHome = new HttpStockHome(world);
        stockHome.register(this);
        new HttpExperts(world).register(this);
        hosts("updates", "updates.example");
        new HttpUpdates(world).register(this);
        // Trade notes, their pictures, likes and comments (172.16.250.23:82).
        hosts("tradenotes", "172.16.250.23");
        new HttpTradeNotes(this, world).register();
        // The pages the app's WebViews open: the web quote lists, the static pages, and the topic,
        // video and news pages that the answers above link to.
        new HttpWebPages(world, goldContent, newsFeeds, stockHome, alertPool).register(this);
    }

    private void hosts(String group, String... names) {
        for (String n : names) {
            List<String> groups = hostGroups.computeIfAbsent(n, k -> new ArrayList<>());
            if (!groups.contains(group)) {
                groups.add(group);
            }
        }
    }

    /** Registers a route for an exact path (compared in lower case). */
    public void route(String group, String path, Route route) {
        // A second route on a path is asked first; when it answers null the earlier one is asked.
        routes.merge(group + " " + path.toLowerCase(Locale.ROOT), route, (old, r) -> req -> {
            HttpResponse resp = r.handle(req);
            return resp != null ? resp : old.handle(req);
        });
    }

    /** Registers a route for every path with the given prefix and suffix (lower case). */
    public void routePattern(String group, String prefix, String suffix, Route route) {
        patternRoutes.add(new Object[]{group, prefix.toLowerCase(Locale.ROOT), suffix.toLowerCase(Locale.ROOT), route});
    }

    // ------------------------------------------------------------------ lifecycle

    /** Listens on 127.0.0.1:port (0 = any free port) and returns the port. */
    public synchronized int start(int port) {
        if (running) {
            return serverSocket.getLocalPort();
        }
        try {
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 128);
            serverSocket = ss;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        final AtomicInteger n = new AtomicInteger();
        pool = new ThreadPoolExecutor(1, MAX_THREADS, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                r -> {
                    Thread t = new Thread(r, "http-standin-" + n.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "http-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    /** Stops listening and closes every open connection. */
    public synchronized void stop() {
        running = false;
        ServerSocket ss = serverSocket;
        if (ss != null) {
            try {
                ss.close();
            } catch (IOException e) {
                // already closed
            }
        }
        for (Socket s : openSockets) {
            closeQuietly(s);
        }
        openSockets.clear();
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    private void acceptLoop() {
        ServerSocket ss = serverSocket;
        while (running) {
            final Socket s;
            try {
                s = ss.accept();
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                }
                continue;
            }
            openSockets.add(s);
            try {
                pool.execute(() -> serve(s));
            } catch (RejectedExecutionException e) {
                openSockets.remove(s);
                closeQuietly(s);
            }
        }
    }

    /** Serves requests on one connection until it closes, asks to close, or idles out. */
    private void serve(Socket s) {
        try {
            s.setSoTimeout(IDLE_TIMEOUT_MS);
            s.setTcpNoDelay(true);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (running) {
                HttpRequest req;
                try {
                    req = HttpRequest.read(in, out);
                } catch (SocketTimeoutException e) {
                    break;
                } catch (SocketException e) {
                    break;
                } catch (IOException e) {
                    HttpResponse.error(400, "bad request\n").write(out, true);
                    break;
                }
                if (req == null) {
                    break;
                }
                HttpResponse resp = dispatch(req);
                boolean close = req.wantsClose() || resp.closes();
                resp.write(out, close);
                if (close) {
                    break;
                }
            }
        } catch (IOException e) {
            // peer went away
        } finally {
            openSockets.remove(s);
            closeQuietly(s);
        }
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one request; never throws. */
    public HttpResponse dispatch(HttpRequest req) {
        HttpResponse resp;
        try {
            resp = route(req);
        } catch (Exception e) {
            log("error on " + req + ": " + e);
            resp = HttpResponse.error(500, "server error\n");
        }
        StringBuilder files = new StringBuilder();
        for (HttpRequest.Part p : req.files()) {
            files.append(files.length() == 0 ? " files:" : ",").append(' ').append(p.name)
                    .append('(').append(p.fileName).append(", ").append(p.data.length).append(" bytes)");
        }
        log(req + (req.body().length > 0 ? " body " + req.body().length + " bytes, params " + req.params().keySet() : "")
                + files + " -> " + resp.status());
        return resp;
    }

    private HttpResponse route(HttpRequest req) throws Exception {
        if ("CONNECT".equals(req.method())) {
            // Only WebViews tunnel https; the stand-in does not.
            return HttpResponse.error(405, "CONNECT is not supported\n").header("Allow", "GET, POST");
        }
        List<String> groups = hostGroups.getOrDefault(req.host(), new ArrayList<>());
        String lpath = req.lowerPath();
        HttpResponse kept = "GET".equals(req.method()) ? uploads.get(req.host() + req.path()) : null;
        if (kept != null) {
            return kept;
        }
        if (isImagePath(lpath) || (groups.contains("images") && "GET".equals(req.method()))) {
            return HttpResponse.png();
        }
        if (groups.isEmpty()) {
            return HttpResponse.error(404, "unknown host " + req.host() + "\n");
        }
        HttpResponse resp = null;
        for (int i = 0; i < groups.size() && resp == null; i++) {
            String group = groups.get(i);
            Route r = routes.get(group + " " + lpath);
            if (r == null) {
                for (Object[] p : patternRoutes) {
                    if (group.equals(p[0]) && lpath.startsWith((String) p[1]) && lpath.endsWith((String) p[2])) {
                        r = (Route) p[3];
                        break;
                    }
                }
            }
            resp = r == null ? null : r.handle(req);
        }
        if (resp == null) {
            return HttpResponse.error(404, "not found: " + req.path() + "\n");
        }
        return resp;
    }

    /**
     * Keeps an uploaded file and serves it, as it came, at http://host + path (a path the app's
     * image URLs can point at). Returns that URL.
     */
    public String keepUpload(String host, String path, HttpRequest.Part file) {
        HttpResponse r = HttpResponse.bytes(file.contentType == null ? "application/octet-stream" : file.contentType, file.data);
        uploads.put(host.toLowerCase(Locale.ROOT) + path, r);
        return "http://" + host + path;
    }

    private static boolean isImagePath(String lpath) {
        return lpath.endsWith(".png") || lpath.endsWith(".jpg") || lpath.endsWith(".jpeg")
                || lpath.endsWith(".gif") || lpath.endsWith(".bmp") || lpath.endsWith(".webp");
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /** -Dstandin.quiet=true turns the request log off. */
    private static final boolean QUIET = Boolean.getBoolean("standin.quiet");

    static void log(String msg) {
        if (!QUIET) {
            System.err.println("[http-standin] " + msg);
        }
    }

    // ------------------------------------------------------------------ main

    /** Runs the stand-in: {@code --port N} (default 8899); stops when stdin reaches EOF. */
    public static void main(String[] args) throws IOException {
        int port = 8899;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if (args[i].startsWith("--port=")) {
                port = Integer.parseInt(args[i].substring("--port=".length()));
            }
        }
        HttpStandIn server = new HttpStandIn();
        int bound = server.start(port);
        System.out.println("http stand-in listening on 127.0.0.1:" + bound);
        System.out.flush();
        byte[] buf = new byte[256];
        while (System.in.read(buf) >= 0) {
            // wait for EOF
        }
        server.stop();
    }
}
