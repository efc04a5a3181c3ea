// Stand-in for the app's servers (content, trade, open-account, map search, downloads): serves every
// request the app sends on 127.0.0.1 from stubs/server/data.json, computing each answer from the request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (trade server, content servers, message centre, push config,
 * web pages): one in-process HTTP server on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, reached
 * through the *.example names of stubs/hosts; start() also starts the push socket end (PushEnd). Answers are computed from the request and the data
 * in stubs/server/data.json, kept in memory (state starts afresh in each JVM).
 */
public final class StandInServer {

    /** A request as the handlers see it. */
    public static final class Req {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<String, String>();
        public final Map<String, String> form = new LinkedHashMap<String, String>();
        public String[] g = new String[0];
        /** The Range header ("bytes=n-"), or null. */
        public String range;

        /** A form field, else a query parameter, else "". */
        public String p(String name) {
            String v = form.get(name);
            if (v == null) {
                v = query.get(name);
            }
            return v == null ? "" : v;
        }

        /** A form field holding a JSON object (the trade actions post one such field). */
        public Map<String, Object> dto(String name) {
            Map<String, Object> m = Json.object(p(name));
            return m == null ? new LinkedHashMap<String, Object>() : m;
        }
    }

    /** A reply other than JSON. */
    public static final class Reply {
        final String type;
        final byte[] body;
        final int status;
        String contentRange;

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(String s) {
            return new Reply(200, "text/plain; charset=UTF-8", s);
        }

        public static Reply html(String title, String body) {
            return new Reply(200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
        }
    }

    public interface Handler {
        /** Returns a Reply, or an object/list that is sent as JSON. */
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String host;
        final Pattern path;
        final Handler h;

        Route(String host, String path, Handler h) {
            this.host = host;
            this.path = Pattern.compile(path);
            this.h = h;
        }
    }

    private static final String RUNNING_MARK = "standin.server.running";
    private static StandInServer running;

    private final List<Route> routes = new ArrayList<Route>();
    private final Store store;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    private StandInServer(Store store) {
        this.store = store;
        ContentHandlers.register(this, store);
        AccountHandlers.register(this, store);
        TradeHandlers.register(this, store);
        DtHandlers.register(this, store);
        SybHandlers.register(this, store);
        OpenAccountHandlers.register(this, store);
    }

    /** Adds a route: host null matches every host; path is a regex over the whole path. */
    void on(String host, String path, Handler h) {
        routes.add(new Route(host, path, h));
    }

    public Store store() {
        return store;
    }

    /**
     * Starts the server once per JVM and returns the running instance. Its threads are daemons
     * (started from a daemon thread), so a JVM whose work is done exits without stop().
     */
    public static synchronized StandInServer start() {
        if (running == null) {
            final File base = new File(System.getProperty("standin.base", "."));
            final StandInServer s = new StandInServer(Store.load(base));
            // A JVM-wide mark: a copy of this class in a second class loader (a test sandbox) must
            // not try to bind the ports again; it gets an instance that does not listen.
            if (System.getProperty(RUNNING_MARK) == null) {
                final Exception[] failure = new Exception[1];
                Thread starter = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            s.listen(base);
                        } catch (Exception e) {
                            failure[0] = e;
                        }
                    }
                }, "standin-start");
                starter.setDaemon(true);
                starter.start();
                try {
                    starter.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (failure[0] != null) {
                    s.stopServers();
                    throw new IllegalStateException("stand-in server could not start: " + failure[0], failure[0]);
                }
                System.setProperty(RUNNING_MARK, s.mark());
                PushEnd.start();
            } else {
                System.err.println("stand-in server already listening in this JVM (other class loader)");
            }
            running = s;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            if (running.mark().equals(System.getProperty(RUNNING_MARK))) {
                running.stopServers();
                System.clearProperty(RUNNING_MARK);
            }
            running = null;
        }
    }

    private void listen(File base) throws Exception {
        pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }
        });
        HttpHandler root = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        };
        InetSocketAddress local = new InetSocketAddress("127.0.0.1", 80);
        http = HttpServer.create(local, 50);
        http.createContext("/", root);
        http.setExecutor(pool);
        http.start();
        File keys = new File(base, "stubs/server/standin.p12");
        if (keys.isFile()) {
            char[] pass = "standin".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(keys);
            try {
                ks.load(in, pass);
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", root);
            https.setExecutor(pool);
            https.start();
        }
    }

    private String mark() {
        return String.valueOf(System.identityHashCode(this));
    }

    private void stopServers() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.toLowerCase();
            int colon = host.indexOf(':');
            r.host = colon >= 0 ? host.substring(0, colon) : host;
            r.path = ex.getRequestURI().getRawPath();
            r.range = ex.getRequestHeaders().getFirst("Range");
            parsePairs(ex.getRequestURI().getRawQuery(), r.query);
            if ("POST".equals(r.method)) {
                parsePairs(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.form);
            }
            Object out = null;
            boolean found = false;
            for (Route rt : routes) {
                if (rt.host != null && !rt.host.equals(r.host)) {
                    continue;
                }
                Matcher m = rt.path.matcher(r.path);
                if (m.matches()) {
                    r.g = new String[m.groupCount() + 1];
                    for (int k = 0; k <= m.groupCount(); k++) {
                        r.g[k] = m.group(k);
                    }
                    synchronized (store) {
                        out = rt.h.handle(r);
                    }
                    found = true;
                    break;
                }
            }
            Reply reply;
            if (!found) {
                System.err.println("stand-in server: no route for " + r.method + " " + r.host + r.path);
                reply = new Reply(404, "text/plain; charset=UTF-8", "no stand-in for " + r.host + r.path);
            } else if (out instanceof Reply) {
                reply = (Reply) out;
            } else {
                reply = new Reply(200, "application/json; charset=UTF-8", Json.write(out));
            }
            send(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e)));
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (reply.contentRange != null) {
            ex.getResponseHeaders().set("Content-Range", reply.contentRange);
        }
        ex.sendResponseHeaders(reply.status, reply.body.length);
        OutputStream os = ex.getResponseBody();
        os.write(reply.body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** k=v&k=v; GET values come unencoded from the app, so a value that fails to decode stays raw. */
    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }
}
